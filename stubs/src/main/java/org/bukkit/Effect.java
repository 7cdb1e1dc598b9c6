/* Stand-in for the Bukkit API, not the real library: only the members NiceWeather calls. */
package org.bukkit;

public enum Effect
{
	LAVA_INTERACT, PORTAL_TRAVEL
}
