/*
 * Tests the plugin end to end: each test scripts actions as lines of text, runs them against a
 * temporary server folder and asserts on the printed transcript, where every message a player or
 * the console receives appears as "[name] text" with colour codes removed. Tests can preset files
 * under plugins/PSAdmin before a run, read them back afterwards, and run the same folder twice to
 * see what persists.
 */
package Core;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Console;

/** Each test runs actions through the stand-in server's console, as the README's start does. */
class Core_2Test
{
	/**
	 * JUnit fills this field with a temporary directory and deletes it afterwards; every file the
	 * server writes goes under it.
	 */
	@TempDir
	File root;

	/**
	 * Hands the actions to Console.run as the lines of one reader, together with the root folder,
	 * and returns everything printed meanwhile, encoded and decoded as UTF-8 on both ends.
	 */
	String run(String... actions) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// a "wait" line lets real time pass before the next action
		BufferedReader in = new BufferedReader(new StringReader(String.join("\n", actions))) {
			public String readLine() throws IOException
			{
				String line = super.readLine();
				if ("wait".equals(line)) {
					try {
						// 1100 ms is over one second, so a time written to whole seconds differs
						// between the actions before and after the wait.
						Thread.sleep(1100);
					} catch (InterruptedException e) {
						throw new IOException(e);
					}
					// An empty line, not null, because null from readLine signals end of input.
					return "";
				}
				return line;
			}
		};
		Console.run(in, new PrintStream(out, true, "UTF-8"), this.root);
		return out.toString("UTF-8");
	}

	Path data(String file)
	{
		return this.root.toPath().resolve("plugins/PSAdmin/" + file);
	}

	void write(String file, String text) throws Exception
	{
		// Creating the folder first lets a test place files before any run has made it.
		Files.createDirectories(data(""));
		Files.writeString(data(file), text);
	}

	String log() throws Exception
	{
		return Files.readString(data("staff-logs.txt"));
	}

	@Test
	void enableWritesFilesAndConfigDefaults() throws Exception
	{
		// An empty script still starts the plugin, which must create both data files and write the
		// config defaults.
		run();
		assertTrue(Files.exists(data("staff-logs.txt")));
		assertTrue(Files.exists(data("banned-players.txt")));
		String config = Files.readString(data("config.yml"));
		assertTrue(config.contains("ban-message: You are banned from this server!"), config);
		assertTrue(config.contains("custom-death-messages: true"), config);
	}

	@Test
	void bannedNameIsRefusedWhateverItsCase() throws Exception
	{
		write("banned-players.txt", "steve\n");
		// The list holds lowercase steve while the joining name is Steve, so the refusal shows the
		// lookup ignores case.
		String out = run("join Steve", "join Alex");
		assertTrue(out.contains("[Steve] refused: You are banned from this server!"), out);
		assertTrue(out.contains("[Alex] Alex joined the game"), out);
		assertFalse(out.contains("Steve joined"), out);
	}

	@Test
	void psaAloneShowsHelp() throws Exception
	{
		// Alex is not op here, so bare /psa needs no permission.
		String out = run("join Alex", "Alex /psa");
		assertTrue(out.contains("[Alex] PSA >> Plugin Developed By: SampleAuthor"), out);
		assertTrue(out.contains("[Alex] 8 > /psa bcm <player> <message> > Send message from one server to another."), out);
		assertTrue(out.contains("[Alex] 10 > /psa kick <player> <reason> > Kick the kid with a reason."), out);
	}

	@Test
	void bcmReachesPlayerOnAnotherServerOnly() throws Exception
	{
		write("config.yml", "bungeeEnabled: true\n");
		// Carl is added only as a player on a server named Survival; Nobody is neither local nor
		// remote and is reported missing.
		String out = run("join Alex op", "remote Carl Survival", "Alex /psa bcm Carl hello there", "Alex /psa bcm Nobody hi");
		assertTrue(out.contains("[Carl@Survival] Message: hello there"), out);
		assertTrue(out.contains("[Alex] PSA >> Your message has been sent to Carl"), out);
		assertTrue(out.contains("[Alex] Error: Could not find player Nobody"), out);
	}

	@Test
	void serverChangerSendsInspectedPlayerToSurvival() throws Exception
	{
		// Slot 47 of Bob's inspect view opens the server changer for Bob, and slot 3 of that menu
		// sends him to Survival.
		String out = run("join Alex op", "join Bob", "Alex /psa inspect Bob", "click Alex 47", "click Alex 3");
		assertTrue(out.contains("[Alex] Server Changer : Bob"), out);
		assertTrue(out.contains("[Bob] moved to server Survival"), out);
	}

	@Test
	void toggleTurnsJoinAndQuitNoticesOffAndOn() throws Exception
	{
		// The setting survives a quit and rejoin, since Bob's second toggle turns notices back ON;
		// his later quit notice must follow that, and "left the game" never appears at all.
		String out = run("join Alex", "join Bob", "Bob /psa toggle", "quit Bob", "join Bob", "Bob /psa toggle", "quit Bob", "join Bob op");
		assertTrue(out.contains("[Bob] PSA >> Notifications: OFF"), out);
		assertTrue(out.indexOf("[Alex] Player >> [-] Bob") > out.indexOf("[Bob] PSA >> Notifications: ON"), out);
		assertTrue(out.contains("[Alex] Staff >> [+] Bob"), out);
		assertFalse(out.contains("Bob left the game"), out);
	}

	@Test
	void mutedChatIsBlockedUnlessBypassed() throws Exception
	{
		// Cara's psa.chat.bypass lets her talk while chat is muted; the second mutechat lifts the
		// mute, so Bob's last line gets through.
		String out = run("join Alex op", "join Bob", "join Cara psa.chat.bypass", "Alex /psa mutechat", "chat Bob hi fuck", "chat Cara hello", "Alex /psa mutechat", "chat Bob back");
		assertTrue(out.contains("[Bob] PSA >> Chat has been muted by Alex"), out);
		assertTrue(out.contains("[Bob] PSA >> Chat is currently muted!"), out);
		assertFalse(out.contains("<Bob> hi"), out);
		assertTrue(out.contains("[Alex] <Cara> hello"), out);
		assertTrue(out.contains("[Alex] <Bob> back"), out);
	}

	@Test
	void filterReplacesCapitalisedSwearingAndBlocksIp() throws Exception
	{
		// The swear word is capitalised yet still replaced, while a line naming the ip is dropped
		// with a warning.
		String out = run("join Alex", "chat Alex Shit happens", "chat Alex what is the ip");
		assertTrue(out.contains("[Alex] <Alex> poo happens"), out);
		assertTrue(out.contains("[Alex] Do not advertise!"), out);
		assertFalse(out.contains("<Alex> what"), out);
	}

	@Test
	void clearchatClearsAndLogsItsTime() throws Exception
	{
		String out = run("join Alex op", "Alex /psa clearchat", "wait", "Alex /psa clearchat");
		// Fifty lines holding a single space come straight before the notice.
		assertTrue(out.contains("[Alex]  \n".repeat(50) + "[Alex] PSA >> Chat cleared by Alex"), out);
		String[] lines = log().split("\n");
		assertTrue(lines[0].startsWith("Chat Cleared By: Alex | Time: "), lines[0]);
		// Both lines name the same clearer, so only their times can differ, which the wait
		// ensures.
		assertNotEquals(lines[0], lines[1]);
	}

	@Test
	void sendstaffReachesOnlyStaff() throws Exception
	{
		// Only Cara holds psa.staff.recieve; Bob has no permission and must not get the message.
		String out = run("join Alex op", "join Bob", "join Cara psa.staff.recieve", "Alex /psa sendstaff meeting now");
		assertTrue(out.contains("[Cara] PSA >> Staff Message from: Alex.\n[Cara] meeting now"), out);
		assertTrue(out.contains("[Alex] PSA >> Your message has been sent!"), out);
		assertFalse(out.contains("[Bob] PSA >> Staff"), out);
	}

	@Test
	void inspectShowsThePlayer() throws Exception
	{
		// The view lists filled slots in order, so the cake line right after the title and the
		// first pane at 36 mean slots 1 to 35 are empty.
		String out = run("join Alex op", "join Bob", "give Bob CAKE", "wear Bob DIAMOND_HELMET enchanted", "Alex /psa inspect Bob");
		assertTrue(out.contains("[Alex] Inspecting : Bob\n[Alex]   0 CAKE\n[Alex]   36 STAINED_GLASS_PANE"), out);
		assertTrue(out.contains("[Alex]   47 COMPASS IP:  [127.0.0.1]"), out);
		assertTrue(out.contains("[Alex]   49 ARMOR_STAND Clothing:  [Helmet: diamond_helmet, Chest: EMPTY, Leggings: EMPTY, Boots: EMPTY]"), out);
		assertTrue(out.contains("[Alex]   50 GRASS Current Gamemode:  [SURVIVAL, Click Me: Modify player gamemode!]"), out);
		assertTrue(log().contains("Inspected: Bob | Inspector: Alex | Time: "));
	}

	@Test
	void inspectClicksTeleportFlyOpAndHint() throws Exception
	{
		// Slot 48 moves Alex to Bob's coordinates; the view is opened again before slots 45 and
		// 52; Bob ends op and flying, which needs flight allowed first, as Player.setFlying throws
		// otherwise.
		String out = run("join Alex op", "join Bob", "move Bob 10 70 -5", "Alex /psa inspect Bob", "click Alex 48", "state Alex", "click Alex 53", "click Alex 46",
				"Alex /psa inspect Bob", "click Alex 45", "Alex /psa inspect Bob", "click Alex 52", "state Bob");
		assertTrue(out.contains("[Alex] state: SURVIVAL, op true, flying false, at world 10,70,-5"), out);
		assertTrue(out.contains("[Alex] PSA >> Sucessfully turned flying on for Bob"), out);
		assertTrue(out.contains("[Alex] PSA >> Sucessfully opped Bob"), out);
		assertTrue(out.contains("[Alex] Please use: /psa ban Bob <reason>\n"), out);
		assertTrue(out.contains("[Alex] Please use: /psa freeze Bob <reason>\n"), out);
		assertTrue(out.contains("[Bob] state: SURVIVAL, op true, flying true"), out);
		assertTrue(log().contains("Fly On: Bob | By: Alex"));
		assertTrue(log().contains("Opped: Bob | By: Alex"));
	}

	@Test
	void gamemodeGuiSetsCreative() throws Exception
	{
		// Slot 50 of the inspect view opens the gamemode menu, where slot 6 picks Creative.
		String out = run("join Alex op", "join Bob", "Alex /psa inspect Bob", "click Alex 50", "click Alex 6", "state Bob");
		assertTrue(out.contains("[Alex] PSA >> You updated Bob's gamemode to Creative!"), out);
		assertTrue(out.contains("[Bob] PSA >> Your gamemode has been updated by: Alex"), out);
		assertTrue(out.contains("[Bob] state: CREATIVE"), out);
		assertTrue(log().contains("Gamemode Changed: Creative | Changed: Bob  | Changed by: Alex"));
	}

	@Test
	void frozenPlayerCannotMoveOrChatUntilUnfrozen() throws Exception
	{
		// While frozen Dan's move and chat are refused, so he stays at spawn 0,64,0; a second
		// freeze unfreezes him and the same move then works.
		String out = run("join Alex op", "join Dan", "Alex /psa freeze Dan hacking", "move Dan 5 5 5", "chat Dan let me go", "state Dan",
				"Alex /psa freeze Dan sorry", "move Dan 5 5 5", "state Dan");
		assertTrue(out.contains("[Dan] You are frozen!"), out);
		assertFalse(out.contains("<Dan> let me go"), out);
		assertTrue(out.contains("[Dan] state: SURVIVAL, op false, flying false, at world 0,64,0"), out);
		assertTrue(out.contains("[Dan] PSA >> You have been unfrozen by Alex."), out);
		assertTrue(out.contains("at world 5,5,5"), out);
		assertTrue(log().contains("Froze: Dan | Freezer: Alex | Reason: hacking"));
		assertTrue(log().contains("Unfroze: Dan | Freezer: Alex | Reason: sorry"));
	}

	@Test
	void banKicksListsAndRefusesRejoin() throws Exception
	{
		// The ban kicks Bob, so bobb matches only Bobby by prefix; both are refused on joining.
		String out = run("join Alex op", "join Bob", "Alex /psa ban Bob cheating", "join Bob", "join Bobby", "Alex /psa ban bobb spam", "join Bobby");
		assertTrue(out.contains("[Bob] kicked: cheating"), out);
		assertTrue(out.contains("[Alex] Bob has been banned from the server!"), out);
		assertTrue(out.contains("[Bob] refused: You are banned from this server!"), out);
		assertTrue(out.contains("[Bobby] refused: You are banned from this server!"), out);
		assertTrue(Files.readString(data("banned-players.txt")).contains("Bob"));
		assertTrue(log().contains("Banned: Bob | Banner: Alex | Reason: cheating"));
	}

	@Test
	void kickKicksAndLetsRejoin() throws Exception
	{
		// A kicked player may rejoin at once, and the console can kick too, logged as CONSOLE.
		String out = run("join Alex op", "join Bob", "Alex /psa kick Bob spam", "join Bob", "CONSOLE /psa kick Bob afk");
		assertTrue(out.contains("[Bob] kicked: spam"), out);
		assertTrue(out.contains("[Alex] Bob has been kicked from the server!"), out);
		assertTrue(out.contains("[Alex] Player >> [+] Bob"), out);
		assertTrue(log().contains("Kicked: Bob | Kicker: Alex | Reason: spam"));
		assertTrue(log().contains("Kicked: Bob | Kicker: CONSOLE | Reason: afk"));
	}

	@Test
	void banAndKickCommandsPointAtPsa() throws Exception
	{
		// For an op, bare /ban and /kick only point at the /psa forms; Bob is refused outright.
		String out = run("join Alex op", "join Bob", "Alex /ban", "Alex /kick", "Bob /ban");
		assertTrue(out.contains("[Alex] Please use: /psa ban <player> <reason>"), out);
		assertTrue(out.contains("[Alex] Please use: /psa kick <player> <reason>"), out);
		assertTrue(out.contains("[Bob] Insufficient permissions!"), out);
	}

	@Test
	void deathMessagesFollowTheConfig() throws Exception
	{
		String out = run("join Alex", "die Alex DROWNING", "die Alex ENTITY_ATTACK ZOMBIE");
		assertTrue(out.contains("[Alex] Alex forgot their scuba gear and drowned!"), out);
		assertTrue(out.contains("[Alex] Guess who got killed by a ZOMBIE, Alex did!"), out);
		assertFalse(out.contains("Alex died"), out);
		// This overwrites the config written by the first run, keeping only the flag off; the next
		// run in the same folder prints the plain death message.
		write("config.yml", "custom-death-messages: false\n");
		assertTrue(run("join Alex", "die Alex FALL").contains("[Alex] Alex died"));
	}

	@Test
	void commandsRefuseMissingPermissionArgumentsOrPlayer() throws Exception
	{
		// Each action fails one check: no permission, missing arguments, an offline player, or bcm
		// with bungeeEnabled off; Bob still chats afterwards, and the console may not inspect.
		String out = run("join Alex op", "join Bob", "Bob /psa inspect Alex", "Bob /psa mutechat", "Alex /psa inspect", "Alex /psa ban Bob",
				"Alex /psa freeze Zed hacking", "Alex /psa bcm Bob hi", "chat Bob still here", "CONSOLE /psa inspect Bob");
		assertTrue(out.contains("[Bob] PSA >> Insufficient permissions!\n[Bob] PSA >> Insufficient permissions!"), out);
		assertTrue(out.contains("[Alex] PSA >> Usage: /psa inspect <player>"), out);
		assertTrue(out.contains("[Alex] PSA >> Usage: /psa ban <player> <reason>"), out);
		assertTrue(out.contains("[Alex] PSA >> Cannot find ZED"), out);
		assertTrue(out.contains("[Alex] PSA >> Please set bungeeEnabled in the config to true!"), out);
		assertTrue(out.contains("[Alex] <Bob> still here"), out);
		assertTrue(out.contains("[CONSOLE] You cannot use this command!"), out);
	}
}
