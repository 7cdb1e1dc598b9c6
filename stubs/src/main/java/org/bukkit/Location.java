/* Stand-in for the Bukkit API, not the real library: only the members NiceWeather calls. */
package org.bukkit;

public class Location
{
	private final World world;

	/**
	 * Coordinates dropped here.
	 */
	public Location(World world, double x, double y, double z)
	{
		this.world = world;
	}

	public World getWorld()
	{
		return world;
	}
}
