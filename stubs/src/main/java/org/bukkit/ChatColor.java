/* Stand-in for the Bukkit API, not the real library: only the members NiceWeather calls. */
package org.bukkit;

public enum ChatColor
{
	RED('c'), WHITE('f'), GRAY('7');

	private final char code;

	ChatColor(char code)
	{
		this.code = code;
	}

	@Override
	public String toString()
	{
		return "\u00a7" + code;
	}
}
