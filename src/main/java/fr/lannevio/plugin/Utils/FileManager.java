package fr.lannevio.plugin.Utils;

import fr.lannevio.plugin.Main;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * All configuration state is static, so every FileManager, whether built directly or from
 * getInstance, shares one config.yml.
 */
public class FileManager {
	
	/**
	 * Stays null until setup runs, so getPlugin returns null before then.
	 */
	static Main plugin;

	private static final FileManager instance = new FileManager();
	
	public FileManager()
	{
	}

	public static FileManager getInstance(){
		return instance;
	}

	public static Main getPlugin(){
		return plugin;
	}

	public void setup(Main plugin)
	{
		FileManager.plugin = plugin;
		reloadConfig();
	}

	/**
	 * Relire config.yml puis remettre les valeurs par défaut, comme au démarrage
	 */
	public void reloadConfig()
	{
		// The order matters: reload discards the in-memory configuration and its defaults, then
		// loadConfigConfig adds the defaults back and saves, so a key deleted from the file is
		// written again.
		reload();
		loadConfigConfig();
	}
	
	/**
	 * Variables pour la gestion du fichier config.yml contenant la configuration du plugin
	 */
	private static FileConfiguration ConfigConfig = null;
	private static File ConfigFile = null;
		
	
	/**
	 * Création d'un fichier ConfigConfig que je rempli avec différents paramètres
	 * Pour ceux qui ne sont pas familier avec ça, en gros ça rend leur valeur dynamique (et pour modif dans le fichier yml)
	 */
	public static void loadConfigConfig() {
		// Going through the getter loads config.yml from disk first, so the defaults below only
		// fill keys the file lacks.
		ConfigConfig = getConfigConfig();
		// It is saved as a comment line above the keys; the test expects the file to begin with "#
		// --Config--".
		ConfigConfig.options().header("--Config--");
		// Dots nest keys, so "plugin.name" is saved as name under a plugin section.
		ConfigConfig.addDefault("plugin.name", "§9Weather§f: §f");
		ConfigConfig.addDefault("plugin.console", "[NiceWeather]");
		ConfigConfig.addDefault("plugin.reload", "reloading plugin");
		ConfigConfig.addDefault("day.message", "day is coming...");
		ConfigConfig.addDefault("day.world", "enabled in world:");
		ConfigConfig.addDefault("day.done", "It's already day time here.");
		ConfigConfig.addDefault("night.message", "night is coming...");
		ConfigConfig.addDefault("night.world", "enabled in world:");
		ConfigConfig.addDefault("night.done", "It's already late here.");
		ConfigConfig.addDefault("sun.message", "Clearing sky...");
		ConfigConfig.addDefault("rain.message", "Rain is coming...");
		ConfigConfig.addDefault("storm.message", "Thunderstorm approaching...");
		ConfigConfig.addDefault("sun.world", "Clearing sky in world:");
		ConfigConfig.addDefault("rain.world", "Rain is coming in world:");
		ConfigConfig.addDefault("storm.world", "Thunderstorl approaching in world:");


		ConfigConfig.addDefault("error.permission", "You need permission to do this.");
		ConfigConfig.addDefault("error.world-not-found", "Couldn't find world:");



		// With copyDefaults on, save writes every missing default key into the file while values
		// already set by the user are kept.
		getConfigConfig().options().copyDefaults(true);
		save(); //pour sauvegarder les modifications
	}


	/**
	 * Recharger le fichier config.yml
	 */
	public static void reload() {
		// The path is relative to the server's working directory and is set only once, then reused
		// by save.
		if (ConfigFile == null)
			ConfigFile = new File("plugins/NiceWeather/config.yml");


		// This replaces the whole in-memory object, so the defaults added in loadConfigConfig are
		// gone until it runs again.
		ConfigConfig = YamlConfiguration.loadConfiguration(ConfigFile);
	}
	
	/**
	 * Permet d'obtenir le config.yml
	 */
	public static FileConfiguration getConfigConfig() {
		// Lazy load: the file is read only on first access.
		if (ConfigConfig == null)
			reload();


		return ConfigConfig;
	}
	
	/**
	 * Permet de sauvegarder le config.yml si modif
	 */
	public static void save(){
		// Nothing is written until reload has set both the file and the configuration.
		if ((ConfigFile == null) || (ConfigConfig == null))
			return;


		try {
			ConfigConfig.save(ConfigFile);
		} catch (final IOException ex) {
			// A failed write is not rethrown, so the configuration already loaded in memory stays
			// in use.
			Main.consoleMessage(" Couldn't save config.yml: " + ex.getMessage());
		}
	}


}
