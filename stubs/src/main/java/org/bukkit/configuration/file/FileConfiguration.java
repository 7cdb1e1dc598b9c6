/* Stand-in for the Bukkit API, not the real library: only the members NiceWeather calls. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Values and defaults as nested maps: each dot of a path goes one section deeper.
 */
public abstract class FileConfiguration
{
	final Map<String, Object> values = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	public FileConfigurationOptions options()
	{
		return options;
	}

	public String getString(String path)
	{
		Object value = get(values, path);
		if (value == null)
			value = get(defaults, path);
		return value == null ? null : value.toString();
	}

	@SuppressWarnings("unchecked")
	public void addDefault(String path, Object value)
	{
		Map<String, Object> section = defaults;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++)
			section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());
		section.put(keys[keys.length - 1], value);
	}

	public void save(File file) throws IOException
	{
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.write(file.toPath(), saveToString(options.copyDefaults ? merge(values, defaults) : values).getBytes(StandardCharsets.UTF_8));
	}

	abstract String saveToString(Object content);

	private static Object get(Object section, String path)
	{
		for (String key : path.split("\\."))
			section = section instanceof Map ? ((Map<?, ?>) section).get(key) : null;
		return section;
	}

	/** The values over the defaults, in the defaults' order, section by section. */
	@SuppressWarnings("unchecked")
	private static Object merge(Object value, Object fallback)
	{
		if (!(value instanceof Map) || !(fallback instanceof Map))
			return value == null ? fallback : value;
		Map<String, Object> all = new LinkedHashMap<>((Map<String, Object>) fallback);
		for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet())
			all.put(entry.getKey(), merge(entry.getValue(), all.get(entry.getKey())));
		return all;
	}
}
