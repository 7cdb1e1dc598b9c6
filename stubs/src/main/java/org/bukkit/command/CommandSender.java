/* Stand-in for the Bukkit API, not the real library: only the members NiceWeather calls. */
package org.bukkit.command;

public interface CommandSender
{
	void sendMessage(String message);

	boolean hasPermission(String name);
}
