/* Stand-in for the Bukkit API, not the real library: only the members NiceWeather calls. */
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;

public final class Bukkit
{
	private static Server server;

	public static Server getServer()
	{
		return server;
	}

	public static void setServer(Server server)
	{
		// Replaces any server; Bukkit refuses a second.
		Bukkit.server = server;
	}

	public static World getWorld(String name)
	{
		return server.getWorld(name);
	}

	public static ConsoleCommandSender getConsoleSender()
	{
		return server.getConsoleSender();
	}
}
