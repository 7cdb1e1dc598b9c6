/*
 * Stand-in for a Minecraft server, not the real one: it loads the plug-in that plugin.yml names, enables it,
 * and runs the lines typed on standard input, printing what players and the console receive.
 */
package standin;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Worlds world and world_nether; Steve (an op, who types the / lines) in world, Alex in world_nether.
 * Other lines are the console's: time set N, op, deop, stop.
 */
public class StandInServer implements Server, PluginManager
{
	private final PrintStream out;
	private final Map<String, Map<String, Object>> commands;
	private final Map<String, Map<String, Object>> permissions;
	private final Map<String, Place> worlds = new LinkedHashMap<>();
	private final Someone steve;
	private final Collection<Someone> players;
	private final Console console = new Console();
	private final JavaPlugin plugin;

	@SuppressWarnings("unchecked")
	public StandInServer(PrintStream out) throws ReflectiveOperationException
	{
		this.out = out;
		worlds.put("world", new Place("world"));
		worlds.put("world_nether", new Place("world_nether"));
		steve = new Someone("Steve", worlds.get("world"));
		steve.op = true;
		players = Arrays.asList(steve, new Someone("Alex", worlds.get("world_nether")));
		Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		commands = (Map<String, Map<String, Object>>) description.get("commands");
		permissions = (Map<String, Map<String, Object>>) description.get("permissions");
		Bukkit.setServer(this);
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception
	{
		StandInServer server = new StandInServer(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		do
			line = in.readLine();
		while (server.run(line == null ? "stop" : line));
	}

	/** Runs one typed line, then prints each world's state; false once the server has stopped. */
	public boolean run(String line)
	{
		String typed = line.trim();
		String[] words = typed.split("\\s+");
		if (typed.isEmpty())
			return true;
		if (words[0].startsWith("/"))
		{
			String label = words[0].substring(1).toLowerCase();
			// Only plugin.yml's command list is checked here, and the line goes straight to
			// onCommand, unlike Bukkit, which first tests a command's declared permission and
			// sends its permission message.
			Map<String, Object> command = commands.get(label);
			if (command == null)
				steve.sendMessage("Unknown command. Type \"/help\" for help.");
			else if (!plugin.onCommand(steve, new Command(label) {}, label, Arrays.copyOfRange(words, 1, words.length)))
				steve.sendMessage(String.valueOf(command.get("usage")).replace("<command>", label));
		}
		else if (words.length == 3 && words[0].equals("time") && words[1].equals("set"))
		{
			for (Place world : worlds.values())
				world.setTime(Long.parseLong(words[2]));
		}
		else if (typed.equals("op") || typed.equals("deop"))
		{
			steve.op = typed.equals("op");
			console.sendMessage("Steve is " + (steve.op ? "" : "no longer ") + "a server operator");
		}
		else if (typed.equals("stop"))
		{
			plugin.onDisable();
			return false;
		}
		else
			console.sendMessage("Unknown command: " + typed);
		for (Place world : worlds.values())
			out.println(world.name + ": time " + world.time + ", storm " + world.storm + ", thundering " + world.thundering);
		return true;
	}

	private void print(String who, String what)
	{
		out.println("[" + who + "] " + what);
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers()
	{
		return players;
	}

	@Override
	public PluginManager getPluginManager()
	{
		return this;
	}

	@Override
	public World getWorld(String name)
	{
		return worlds.get(name);
	}

	@Override
	public ConsoleCommandSender getConsoleSender()
	{
		return console;
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin)
	{
		// This stand-in fires no events, so a listener has nothing to be called for.
	}

	private class Console implements ConsoleCommandSender
	{
		@Override
		public void sendMessage(String message)
		{
			print("CONSOLE", message);
		}

		@Override
		public boolean hasPermission(String name)
		{
			// Always true here, whereas in Bukkit the console counts as an op and is refused a
			// permission whose default is false.
			return true;
		}
	}

	private class Someone implements Player
	{
		final String name;
		final Location location;
		boolean op;

		Someone(String name, World world)
		{
			this.name = name;
			location = new Location(world, 0, 64, 0);
		}

		@Override
		public void sendMessage(String message)
		{
			print(name, message);
		}

		/** A permission's default in plugin.yml decides, and one not declared there is for ops. */
		@Override
		public boolean hasPermission(String permission)
		{
			Map<String, Object> declared = permissions.get(permission);
			// Only the exact text "not op" is read as that default here, while Bukkit also accepts
			// other spellings such as notop and !op.
			switch (String.valueOf(declared == null ? "op" : declared.get("default")))
			{
				case "true":
					return true;
				case "false":
					return false;
				case "not op":
					return !op;
				default:
					return op;
			}
		}

		@Override
		public Location getLocation()
		{
			return location;
		}

		@Override
		public World getWorld()
		{
			return location.getWorld();
		}

		@Override
		public void playSound(Location location, Sound sound, float volume, float pitch)
		{
			print(name, "sound " + sound);
		}

		@Override
		public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut)
		{
			print(name, "title " + title + " / " + subtitle);
		}

		@Override
		public void setHealth(double health)
		{
			print(name, "health " + health);
		}
	}

	private class Place implements World
	{
		final String name;
		long time;
		boolean storm;
		boolean thundering;

		Place(String name)
		{
			this.name = name;
		}

		@Override
		public String getName()
		{
			return name;
		}

		@Override
		public long getTime()
		{
			return time;
		}

		@Override
		public void setTime(long time)
		{
			this.time = time % 24000;
		}

		@Override
		public void setStorm(boolean storm)
		{
			this.storm = storm;
		}

		@Override
		public void setThundering(boolean thundering)
		{
			this.thundering = thundering;
		}

		@Override
		public void playSound(Location location, Sound sound, float volume, float pitch)
		{
			print(name, "sound " + sound);
		}

		@Override
		public void playEffect(Location location, Effect effect, int data)
		{
			print(name, "effect " + effect);
		}

		@Override
		public LightningStrike strikeLightning(Location location)
		{
			// Only a line is printed; unlike a real strike, nothing near the spot is damaged or
			// set on fire.
			print(name, "lightning");
			return new LightningStrike() {};
		}
	}
}
