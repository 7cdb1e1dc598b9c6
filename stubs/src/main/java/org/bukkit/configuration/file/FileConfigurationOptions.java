/* Stand-in for the Bukkit API, not the real library: only the members NiceWeather calls. */
package org.bukkit.configuration.file;

public class FileConfigurationOptions
{
	String header;
	boolean copyDefaults;

	public FileConfigurationOptions header(String header)
	{
		this.header = header;
		return this;
	}

	public FileConfigurationOptions copyDefaults(boolean value)
	{
		copyDefaults = value;
		return this;
	}
}
