/* Stand-in for the Bukkit API, not the real library: only the members NiceWeather calls. */
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server
{
	Collection<? extends Player> getOnlinePlayers();

	PluginManager getPluginManager();

	World getWorld(String name);

	ConsoleCommandSender getConsoleSender();
}
