/* Stand-in for the Bukkit API, not the real library: only the members NiceWeather calls. */
package org.bukkit;

import org.bukkit.entity.LightningStrike;

public interface World
{
	String getName();

	long getTime();

	void setTime(long time);

	void setStorm(boolean hasStorm);

	void setThundering(boolean thundering);

	void playSound(Location location, Sound sound, float volume, float pitch);

	void playEffect(Location location, Effect effect, int data);

	LightningStrike strikeLightning(Location location);
}
