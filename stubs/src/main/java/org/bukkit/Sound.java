/* Stand-in for the Bukkit API, not the real library: only the members NiceWeather calls. */
package org.bukkit;

public enum Sound
{
	BLOCK_NOTE_BLOCK_BASEDRUM, BLOCK_ANVIL_FALL
}
