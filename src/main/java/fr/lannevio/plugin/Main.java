/*
 * Entry point of the plugin. On enable it sets up the FileManager settings, registers listeners
 * and writes a console notice; on disable it saves the settings. onCommand handles a reload
 * command and five time and weather commands. Each command checks its own niceweather permission,
 * then acts either on the player's own world or on a world named by a single argument, and hands
 * the change to Effects. The static helpers put the configured plugin name in front of every chat
 * line, and Effects uses them for its announcements too.
 */
package fr.lannevio.plugin;

import fr.lannevio.plugin.Utils.FileManager;
import fr.lannevio.plugin.Utils.Methods;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener
{

	/**
	 * Read by every message helper and by onCommand for its strings, so it has to be set up before
	 * any message is sent.
	 */
	public static FileManager settings = FileManager.getInstance();

	public final Methods methods = new Methods(this);
	
	public final FileManager filemanager = new FileManager();

	/**
	 * Built in the field initialiser, so Effects receives this plugin before onEnable runs.
	 */
	public final Effects fx = new Effects(this);
	
	public void onEnable()
	{

		// Runs first so the strings are available, including plugin.console, which consoleMessage
		// reads a few lines below.
		settings.setup(this);
		this.getConfig().options().copyDefaults(true);
		this.getServer().getPluginManager().registerEvents(this.fx, this);
		this.getServer().getPluginManager().registerEvents(this, this);

		consoleMessage(" Enabling...");

		saveDefaultConfig();
	}

	public void onDisable() {

		consoleMessage(" Disabling...");


		settings.save();
		
	}

	@Override
	public boolean onCommand ( CommandSender sender, Command cmd, String label, String[] args )
	{

		// Only players are handled here. Console and other senders skip every branch and reach the
		// final return false.
		if(sender instanceof Player) {

			Player player = (Player)sender;
			// Used only for the anvil sound on wrong usage.
			Location loc = player.getLocation();

			// The reload command matches only with no arguments. With any argument it falls
			// through every block and the method returns false.
			if(cmd.getName().equalsIgnoreCase("niceweatherreload") && args.length == 0)
			{
				if (!sender.hasPermission("niceweather.reload")) 
				{
					sendMessage(player,ChatColor.RED + settings.getConfigConfig().getString("error.permission").replaceAll("&", "§"));
					return true;
				}
				
				// Reloads the settings, so the confirmation below and all later messages use the
				// new strings.
				settings.reloadConfig();
				sendMessage(player,ChatColor.WHITE + settings.getConfigConfig().getString("plugin.reload").replaceAll("&", "§"));
				return true;
			}

			/////////////////// Night ///////////////////

			if(cmd.getName().equalsIgnoreCase("night"))
			{
				if (!sender.hasPermission("niceweather.night"))
				{
				sendMessage(player,ChatColor.RED + settings.getConfigConfig().getString("error.permission").replaceAll("&", "§"));
				return true;
				}
				// With no argument the sender's own world is used, and the method returns straight
				// after.
				if(args.length == 0)
				{
			
				fx.night(player,player.getWorld());	
				return true;
			}
				
				World world = null;
				
				if(args.length > 0)
				{
					// Bukkit.getWorld returns null when no loaded world has this name.
					world = Bukkit.getWorld(args[0]);
				}
				
				if(args.length == 1)
				{
					
					if(world != null)
					{
						if(world != player)
						{
							fx.night(player,world);
							// This confirmation is sent after fx.night, even when fx.night only
							// sent night.done because it was already night there.
							sendMessage(player, ChatColor.WHITE + "Night " + ChatColor.GRAY + settings.getConfigConfig().getString("night.world").replaceAll("&", "§") + " " + ChatColor.WHITE + world.getName());
							return true;
						}
						
						else
						{
							fx.night(player,world);
						}
					}
					
					else
					{
					// An unknown name gets error.world-not-found with the name in red. Control
					// then leaves this block and the method ends by returning false.
					sendMessage(player, ChatColor.WHITE + settings.getConfigConfig().getString("error.world-not-found").replaceAll("&", "§") + " " + ChatColor.RED + args[0]);
					}
				}
				
				else if(args.length > 1)
				{
					// Two or more arguments get an anvil sound and a usage line, and also end in
					// false.
					player.playSound(loc, Sound.BLOCK_ANVIL_FALL, 1f, 1f);
					sendMessage(player, ChatColor.GRAY + "Usage: " + ChatColor.RED + "/night <worldname>");	
				}
			}

			/////////////////// day ///////////////////

			if(cmd.getName().equalsIgnoreCase("day"))
			{
				// Follows the same steps as the night block: permission check, own world with no
				// argument, named world with one, usage line otherwise.
				if (!sender.hasPermission("niceweather.day"))
				{
				sendMessage(player,ChatColor.RED + settings.getConfigConfig().getString("error.permission").replaceAll("&", "§"));
				return true;
				}
				if(args.length == 0)
				{
			
				fx.day(player,player.getWorld());	
				return true;
			}
				
				World world = null;
				
				if(args.length > 0)
				{
					world = Bukkit.getWorld(args[0]);
				}
				
				if(args.length == 1)
				{
					
					if(world != null)
					{
						if(world != player)
						{
							fx.day(player,world);
							// As with night, the day.world confirmation follows even when fx.day
							// only reported day.done.
							sendMessage(player, ChatColor.WHITE + "Day " + ChatColor.GRAY + settings.getConfigConfig().getString("day.world").replaceAll("&", "§") + " " + ChatColor.WHITE + world.getName());
							return true;
						}
						
						else
						{
							fx.day(player,world);
						}
					}
					
					else
					{
						sendMessage(player, ChatColor.WHITE + settings.getConfigConfig().getString("error.world-not-found").replaceAll("&", "§") + " " + ChatColor.RED + args[0]);
					}
				}
				
				else if(args.length > 1)
				{
					player.playSound(loc, Sound.BLOCK_ANVIL_FALL, 1f, 1f);
					sendMessage(player, ChatColor.GRAY + "Usage: " + ChatColor.RED + "/day <worldname>");	
				}	
			}

			/////////////////// Storm ///////////////////

			if(cmd.getName().equalsIgnoreCase("storm"))
			{
				if (!sender.hasPermission("niceweather.storm"))
				{
				sendMessage(player,ChatColor.RED + settings.getConfigConfig().getString("error.permission").replaceAll("&", "§"));
				return true;
				}
				if(args.length == 0)
				{
			
				fx.storm(player,player.getWorld());	
				return true;
			}
				
				World world = null;
				
				if(args.length > 0)
				{
					world = Bukkit.getWorld(args[0]);
				}
				
				if(args.length == 1)
				{
					
					if(world != null)
					{
						if(world != player)
						{
							// Effects.storm heals the player passed in, so the caller is healed
							// even when the storm goes to another world.
							fx.storm(player,world);
							sendMessage(player, ChatColor.WHITE + "Storm " + ChatColor.GRAY + settings.getConfigConfig().getString("storm.world").replaceAll("&", "§") + " " + ChatColor.WHITE + world.getName());
							return true;
						}
						
						else
						{
							fx.storm(player,world);
						}
					}
					
					else
					{
						sendMessage(player, ChatColor.WHITE + settings.getConfigConfig().getString("error.world-not-found").replaceAll("&", "§") + " " + ChatColor.RED + args[0]);
					}
				}
				
				else if(args.length > 1)
				{
					player.playSound(loc, Sound.BLOCK_ANVIL_FALL, 1f, 1f);
					sendMessage(player, ChatColor.GRAY + "Usage: " + ChatColor.RED + "/storm <worldname>");	
				}	
			}

			/////////////////// Sun ///////////////////

			if(cmd.getName().equalsIgnoreCase("sun"))
			{
				if (!sender.hasPermission("niceweather.sun"))
				{
				sendMessage(player,ChatColor.RED + settings.getConfigConfig().getString("error.permission").replaceAll("&", "§"));
				return true;
				}
				if(args.length == 0)
				{
			
				// Sun never checks the current weather, so it announces and clears the weather
				// every time.
				fx.sun(player,player.getWorld());	
				return true;
			}
				
				World world = null;
				
				if(args.length > 0)
				{
					world = Bukkit.getWorld(args[0]);
				}
				
				if(args.length == 1)
				{
					
					if(world != null)
					{
						if(world != player)
						{
							fx.sun(player,world);
							sendMessage(player, ChatColor.WHITE + "Sun " + ChatColor.GRAY + settings.getConfigConfig().getString("sun.world").replaceAll("&", "§") + " " + ChatColor.WHITE + world.getName());
							return true;
						}
						
						else
						{
							fx.sun(player,world);
						}
					}
					
					else
					{
						sendMessage(player, ChatColor.WHITE + settings.getConfigConfig().getString("error.world-not-found").replaceAll("&", "§") + " " + ChatColor.RED + args[0]);
					}
				}
				
				else if(args.length > 1)
				{
					player.playSound(loc, Sound.BLOCK_ANVIL_FALL, 1f, 1f);
					sendMessage(player, ChatColor.GRAY + "Usage: " + ChatColor.RED + "/sun <worldname>");	
				}	
			}

			/////////////////// Rain ///////////////////

			if(cmd.getName().equalsIgnoreCase("rain"))
			{
				if (!sender.hasPermission("niceweather.rain"))
				{
				sendMessage(player,ChatColor.RED + settings.getConfigConfig().getString("error.permission").replaceAll("&", "§"));
				return true;
				}
				if(args.length == 0)
				{
			
				fx.rain(player,player.getWorld());	
				return true;
			}
				
				World world = null;
				
				if(args.length > 0)
				{
					world = Bukkit.getWorld(args[0]);
				}
				
				if(args.length == 1)
				{
					
					if(world != null)
					{
						if(world != player)
						{
							fx.rain(player,world);
							sendMessage(player, ChatColor.WHITE + "Rain " + ChatColor.GRAY + settings.getConfigConfig().getString("rain.world").replaceAll("&", "§") + " " + ChatColor.WHITE + world.getName());
							return true;
						}
						
						else
						{
							fx.rain(player,world);
						}
					}
					
					else
					{
						sendMessage(player, ChatColor.WHITE + settings.getConfigConfig().getString("error.world-not-found").replaceAll("&", "§") + " " + ChatColor.RED + args[0]);
					}
				}
				
				else if(args.length > 1)
				{
					player.playSound(loc, Sound.BLOCK_ANVIL_FALL, 1f, 1f);
					sendMessage(player, ChatColor.GRAY + "Usage: " + ChatColor.RED + "/rain <worldname>");	
				}	
			}
		}
		// Reached by non-players and by any path above that did not return true. Bukkit then shows
		// the command's usage text.
		return false;
	}
	
	//Send Messages to Player

	public static void sendMessage(Player player, String Message){
		// Only the plugin.name prefix goes through the & to § conversion here. ChatColor.WHITE
		// resets the colour before the message, and callers convert the message text themselves.
		player.sendMessage(settings.getConfigConfig().getString("plugin.name").replaceAll("&", "§") + ChatColor.WHITE + Message);
	}

	public static void sendTitle(Player player, String TopMessage, String BottomMessage){
		// Timings are in ticks: 10 to fade in, 70 shown, 20 to fade out. That is 100 ticks, or
		// five seconds at 20 ticks per second.
		player.sendTitle(TopMessage, BottomMessage, 10, 70, 20);
	}

	//Broadcast Message to all players in the given world

	@SuppressWarnings("deprecation")
	public static void BroadcastMessage(World world, String Message)
	{
		// Every online player is checked, and the message goes only to those whose current world
		// equals the target. Players in other worlds see nothing.
		for(Player all : Bukkit.getServer().getOnlinePlayers())
		{
			if(all.getWorld().equals(world))
			{
				
				all.sendMessage(settings.getConfigConfig().getString("plugin.name").replaceAll("&", "§") + ChatColor.WHITE + Message);
			}
		}
	}

	//Send Messages to Console

	public static void consoleMessage( String Message )
	{
		// Unlike the chat helpers, the plugin.console prefix is sent as is, without the & to §
		// conversion.
		Bukkit.getConsoleSender().sendMessage(settings.getConfigConfig().getString("plugin.console") + ChatColor.WHITE + Message);
	}

}
