/*
 * Drives the NiceWeather plug-in end to end on StandInServer: each test types console and / lines
 * through type and asserts on the printed text. That text is "[who] message" for whatever a
 * player, a world or the console receives, plus one state line per world after most lines. Tests
 * share the config file on disk, so each one starts without it.
 */
package fr.lannevio.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

/**
 * Each job as Steve types it on the stand-in server, which creates Main from plugin.yml.
 */
class NiceWeatherTest
{
	/**
	 * Assertions match "[name] " plus this text, so it must equal the plug-in's message prefix
	 * character for character.
	 */
	private static final String PREFIX = "§9Weather§f: §f§f";
	private static final String[] COMMANDS = { "day", "night", "sun", "rain", "storm" };
	private final Path config = Paths.get("plugins/NiceWeather/config.yml");
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	/**
	 * JUnit makes a new instance for each test method, so each test gets its own server.
	 */
	private StandInServer server;

	@BeforeEach
	void removeConfig() throws Exception
	{
		// A stopped server saves this file, so without the deletion one test's values would carry
		// into the next.
		Files.deleteIfExists(config);
	}

	private String start() throws Exception
	{
		server = new StandInServer(new PrintStream(printed, true, "UTF-8"));
		return printed.toString("UTF-8");
	}

	/** What the lines print, on a server started first if it isn't yet. */
	private String type(String... lines) throws Exception
	{
		if (server == null)
			start();
		// Drops the start-up output too, so only the output of these lines is returned; type()
		// with no lines just starts the server.
		printed.reset();
		for (String line : lines)
			server.run(line);
		return printed.toString("UTF-8");
	}

	private String configText() throws Exception
	{
		return new String(Files.readAllBytes(config), StandardCharsets.UTF_8);
	}

	@Test
	void enableWritesTheDefaultsUnderTheHeaderKeepingTheFilesValuesAndDisableSaves() throws Exception
	{
		Files.createDirectories(config.getParent());
		Files.write(config, "night:\n  message: Dusk\n".getBytes(StandardCharsets.UTF_8));
		assertTrue(start().contains("[CONSOLE] [NiceWeather]§f Enabling..."));
		String written = configText();
		assertTrue(written.startsWith("# --Config--\n"));
		assertTrue(written.contains("message: Dusk"));
		assertTrue(written.contains("done: It's already late here."));
		assertTrue(written.contains("permission: You need permission to do this."));

		Files.delete(config);
		assertTrue(type("stop").contains("[CONSOLE] [NiceWeather]§f Disabling..."));
		assertTrue(Files.exists(config));
	}

	@Test
	void dayComesFrom13000OnToTheWorldsPlayersOnly() throws Exception
	{
		String day = type("time set 13000", "/day");
		assertTrue(day.contains("[Steve] " + PREFIX + "day is coming..."));
		assertFalse(day.contains("[Alex]"));
		assertTrue(day.contains("[world] sound BLOCK_NOTE_BLOCK_BASEDRUM"));
		// The trailing comma ends the number, so a longer time that begins with these digits would
		// not match.
		assertTrue(day.contains("world: time 23998,"));

		// One tick earlier is refused and the time is left unchanged, which puts the boundary for
		// day at 13000.
		String early = type("time set 12999", "/day");
		assertTrue(early.contains("[Steve] " + PREFIX + "It's already day time here."));
		assertTrue(early.contains("world: time 12999,"));
	}

	@Test
	void nightComesUpTo13000() throws Exception
	{
		String night = type("/night");
		assertTrue(night.contains("[Steve] " + PREFIX + "night is coming..."));
		assertTrue(night.contains("world: time 12999,"));

		String late = type("time set 13001", "/night");
		assertTrue(late.contains("[Steve] " + PREFIX + "It's already late here."));
		assertTrue(late.contains("world: time 13001,"));
	}

	@Test
	void sunClearsTheSky() throws Exception
	{
		type("/storm");
		String sun = type("/sun");
		assertTrue(sun.contains("[world] effect LAVA_INTERACT"));
		assertTrue(sun.contains("[Steve] " + PREFIX + "Clearing sky..."));
		assertTrue(sun.contains("world: time 0, storm false, thundering false"));
	}

	@Test
	void rainBringsAStormWithoutThunder() throws Exception
	{
		type("/storm");
		String rain = type("/rain");
		assertTrue(rain.contains("[world] effect PORTAL_TRAVEL"));
		assertTrue(rain.contains("[Steve] " + PREFIX + "Rain is coming..."));
		assertTrue(rain.contains("world: time 0, storm true, thundering false"));
	}

	@Test
	void stormStrikesAndHealsThePlayer() throws Exception
	{
		String storm = type("/storm");
		assertTrue(storm.contains("[world] lightning"));
		assertTrue(storm.contains("[Steve] " + PREFIX + "Thunderstorm approaching..."));
		assertTrue(storm.contains("world: time 0, storm true, thundering true"));
		assertTrue(storm.contains("[Steve] health 20.0"));
	}

	@Test
	void aNamedWorldIsChangedAndToldWhileUnknownWorldsAndExtraArgumentsAreRefused() throws Exception
	{
		// Columns are a console line run first (an empty one does nothing), the command, Steve's
		// confirmation, the message that world_nether's players get, and world_nether's state
		// afterwards. Rows share one server, so the last three rows keep the 12999 that night
		// left.
		String[][] jobs = {
			{ "time set 13000", "day", "Day §7enabled in world:", "day is coming...", "time 23998, storm false, thundering false" },
			{ "time set 0", "night", "Night §7enabled in world:", "night is coming...", "time 12999, storm false, thundering false" },
			{ "", "storm", "Storm §7Thunderstorl approaching in world:", "Thunderstorm approaching...", "time 12999, storm true, thundering true" },
			{ "", "rain", "Rain §7Rain is coming in world:", "Rain is coming...", "time 12999, storm true, thundering false" },
			{ "", "sun", "Sun §7Clearing sky in world:", "Clearing sky...", "time 12999, storm false, thundering false" } };
		for (String[] job : jobs)
		{
			String done = type(job[0], "/" + job[1] + " world_nether");
			assertTrue(done.contains("[Steve] " + PREFIX + "§f" + job[2] + " §fworld_nether"), job[1]);
			// Alex is the only player in world_nether, so that world's message reaches him and not
			// Steve, who is in world.
			assertTrue(done.contains("[Alex] " + PREFIX + job[3]), job[1]);
			assertFalse(done.contains("[Steve] " + PREFIX + job[3]), job[1]);
			assertTrue(done.contains("world_nether: " + job[4]), job[1]);
		}
		for (String command : COMMANDS)
		{
			assertTrue(type("/" + command + " nowhere").contains("[Steve] " + PREFIX + "§fCouldn't find world: §cnowhere"), command);
			String extra = type("/" + command + " world world_nether");
			assertTrue(extra.contains("[Steve] sound BLOCK_ANVIL_FALL"), command);
			// The prefix shows that the plug-in itself answered; the server's own usage line,
			// printed when onCommand returns false, has no prefix.
			assertTrue(extra.contains("[Steve] " + PREFIX + "§7Usage: §c/" + command + " <worldname>"), command);
		}
	}

	@Test
	void withoutPermissionNothingChangesInAnyWorld() throws Exception
	{
		// One refused line prints the refusal, then both worlds still at their starting state;
		// exact equality also rules out any sound, effect or title.
		String refused = "[Steve] " + PREFIX + "§cYou need permission to do this.\n"
			+ "world: time 0, storm false, thundering false\nworld_nether: time 0, storm false, thundering false\n";
		// Steve then holds only permissions that plugin.yml gives a default of true or not op, as
		// the server's hasPermission decides.
		type("deop");
		for (String command : COMMANDS)
			assertEquals(refused + refused, type("/" + command, "/" + command + " world_nether"), command);
		assertEquals(refused, type("/niceweatherreload"));
	}

	@Test
	void reloadReadsEditedMessagesAndBringsBackDeletedDefaults() throws Exception
	{
		type();
		String edited = configText().replace("night is coming...", "Dusk falls").replace("  message: day is coming...\n", "");
		// Checks that the edit took effect; otherwise the checks below on restoring the default
		// would pass without any default missing.
		assertFalse(edited.contains("day is coming..."));
		Files.write(config, edited.getBytes(StandardCharsets.UTF_8));

		assertTrue(type("/niceweatherreload").contains("[Steve] " + PREFIX + "§freloading plugin"));
		assertTrue(type("/night").contains("[Steve] " + PREFIX + "Dusk falls"));
		// With its line deleted, day falls back to the default message, and the reload has already
		// written that default back to the file.
		assertTrue(type("time set 13000", "/day").contains("[Steve] " + PREFIX + "day is coming..."));
		assertTrue(configText().contains("message: day is coming..."));
		type("stop");
		assertTrue(configText().contains("Dusk falls"));
	}
}
