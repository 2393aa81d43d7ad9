package Core;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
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
	@TempDir
	File root;

	String run(String... actions) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Console.run(new BufferedReader(new StringReader(String.join("\n", actions))), new PrintStream(out, true, "UTF-8"), this.root);
		return out.toString("UTF-8");
	}

	Path data(String file)
	{
		return this.root.toPath().resolve("plugins/PSAdmin/" + file);
	}

	void write(String file, String text) throws Exception
	{
		Files.createDirectories(data(""));
		Files.writeString(data(file), text);
	}

	@Test
	void enableWritesFilesAndConfigDefaults() throws Exception
	{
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
		String out = run("join Steve", "join Alex");
		assertTrue(out.contains("[Steve] refused: You are banned from this server!"), out);
		assertTrue(out.contains("[Alex] Alex joined the game"), out);
		assertFalse(out.contains("Steve joined"), out);
	}

	@Test
	void psaAloneShowsHelp() throws Exception
	{
		String out = run("join Alex", "Alex /psa");
		assertTrue(out.contains("[Alex] PSA >> Plugin Developed By: SampleAuthor"), out);
		assertTrue(out.contains("[Alex] 10 > /psa kick <player> <reason> > Kick the kid with a reason."), out);
	}

	@Test
	void bcmReachesPlayerOnAnotherServerOnly() throws Exception
	{
		write("config.yml", "bungeeEnabled: true\n");
		String out = run("join Alex op", "remote Carl Survival", "Alex /psa bcm Carl hello there", "Alex /psa bcm Nobody hi");
		assertTrue(out.contains("[Carl@Survival] Message: hello there"), out);
		assertTrue(out.contains("[Alex] PSA >> Your message has been sent to Carl"), out);
		assertTrue(out.contains("[Alex] Error: Could not find player Nobody"), out);
	}

	@Test
	void serverChangerSendsInspectedPlayerToSurvival() throws Exception
	{
		String out = run("join Alex op", "join Bob", "Alex /psa inspect Bob", "click Alex 47", "click Alex 3");
		assertTrue(out.contains("[Alex] Server Changer : Bob"), out);
		assertTrue(out.contains("[Bob] moved to server Survival"), out);
	}
}
