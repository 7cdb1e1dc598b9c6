/*
 * Carries out the time and weather changes behind the plugin's commands on a given world. Each
 * change is announced to the players in that world through Main's broadcast helper, and a bass
 * drum sound plays at the caller's location. Day and night first check which half of the cycle the
 * world is in; if it is already the wanted half, only the caller gets a message and nothing
 * changes. Sun, rain and storm always act. Every message text is read from the FileManager config,
 * with & turned into the § colour marker.
 */
package fr.lannevio.plugin;

import fr.lannevio.plugin.Utils.FileManager;

import org.bukkit.Effect;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class Effects implements Listener 
{

	Main plugin;
	
	public static FileManager settings = FileManager.getInstance();
	
	public Effects(Main plugin) 
	{
		
	    this.plugin = plugin;
	}
	
		//--------------------Day-----------------------------------------//
	
	public void day(Player player,World world)
	{
			// Times below 13000 count as day already, so only day.done goes to the caller and the
			// clock is left alone.
			if(world.getTime() < 13000){
				Main.sendMessage(player, settings.getConfigConfig().getString("day.done").replaceAll("&", "§"));
			return;
		}
		Main.BroadcastMessage(world, settings.getConfigConfig().getString("day.message").replaceAll("&", "§"));
		world.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASEDRUM, 1f, 1f);
		// Steps the clock forward 0.07 at a time, truncating each value to a long, while it stays
		// in 13000 to 23998. Starting from 13000 that is about 157,000 setTime calls, all inside
		// this one call, and it ends at 23998.
		for (double i = world.getTime();i >= 13000 && i < 23999;i+=0.07){
			world.setTime((long) i);
	    }
	}
	
	//--------------------Night---------------------------------------//
	
	public void night(Player player,World world)
	{
		// At exactly 13000 this branch is taken but the loop body never runs, so the announcement
		// and sound go out with the time unchanged.
		if(world.getTime() <= 13000){
		Main.BroadcastMessage(world, settings.getConfigConfig().getString("night.message").replaceAll("&", "§"));
		world.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASEDRUM, 1f, 1f);
		// Climbs from the current time in steps of 0.07 and ends at 12999. Starting from 0 that is
		// about 185,700 setTime calls.
		for (double i = world.getTime();i < 13000;i+=0.07){
			world.setTime((long) i);
		}
		return;
	}
		Main.sendMessage(player, settings.getConfigConfig().getString("night.done").replaceAll("&", "§"));
	}
	
		//--------------------Sun-----------------------------------------//
	
	public void sun(Player player,World world)
	{
		world.playEffect(player.getLocation(), Effect.LAVA_INTERACT, 0);
		Main.BroadcastMessage(world, settings.getConfigConfig().getString("sun.message").replaceAll("&", "§"));
		world.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASEDRUM, 1f, 1f);
	    // Both flags are cleared, so neither rain nor thunder remains.
	    world.setStorm(false);
	    world.setThundering(false);
	}
	
		//--------------------Rain----------------------------------------//
	
	public void rain(Player player,World world)
	{
		world.playEffect(player.getLocation(), Effect.PORTAL_TRAVEL, 0);
		Main.BroadcastMessage(world, settings.getConfigConfig().getString("rain.message").replaceAll("&", "§"));
		world.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASEDRUM, 1f, 1f);
	    // Rain keeps thunder off; storm below is the only method here that turns it on.
	    world.setStorm(true);
	    world.setThundering(false);
	}
	
		//--------------------Storm---------------------------------------//
	
	public void storm(Player player,World world)
	{
		world.strikeLightning(player.getLocation());
		Main.BroadcastMessage(world, settings.getConfigConfig().getString("storm.message").replaceAll("&", "§"));
		world.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASEDRUM, 1f, 1f);
		world.setStorm(true);
		world.setThundering(true);
		// The heal runs after the strike, on the calling player even when the world acted on is a
		// different one.
		player.setHealth(20); //soigner le joueur
	}

}
