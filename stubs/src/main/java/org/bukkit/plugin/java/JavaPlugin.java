/* Stand-in for the Bukkit API, not the real library: only the members NiceWeather calls. */
package org.bukkit.plugin.java;

import java.io.File;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin
{
	private final File configFile;
	private FileConfiguration config;

	public JavaPlugin()
	{
		// As on a server, the plug-in's folder is plugins/ and the name in its own plugin.yml.
		Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		configFile = new File(new File("plugins", String.valueOf(description.get("name"))), "config.yml");
	}

	public void onEnable()
	{
	}

	public void onDisable()
	{
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		return false;
	}

	public Server getServer()
	{
		return Bukkit.getServer();
	}

	public FileConfiguration getConfig()
	{
		if (config == null)
			config = YamlConfiguration.loadConfiguration(configFile);
		return config;
	}

	public void saveDefaultConfig()
	{
		// An existing file is left alone; the plug-in jar holds no config.yml to copy otherwise.
		if (!configFile.exists())
			throw new IllegalArgumentException("The embedded resource 'config.yml' cannot be found");
	}
}
