/* Stand-in for the Bukkit API, not the real library: only the members NiceWeather calls. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration
{
	/** A missing or unreadable file gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file)
	{
		YamlConfiguration config = new YamlConfiguration();
		try
		{
			Map<String, Object> loaded = new Yaml().load(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
			if (loaded != null)
				config.values.putAll(loaded);
		}
		catch (IOException | YAMLException e)
		{
		}
		return config;
	}

	@Override
	String saveToString(Object content)
	{
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		String header = options().header == null ? "" : "# " + options().header.replace("\n", "\n# ") + "\n";
		return header + new Yaml(dumper).dump(content);
	}
}
