package com.beltadex;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Server;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts OreCrops in the stand-in server on a temporary folder, as the README's start command
 * does, and feeds it the server's own lines.
 */
abstract class ServerTest {
	@TempDir
	File folder;

	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private Server server;

	/** Starts the server; returns what it printed. */
	String start() throws Exception {
		server = new Server(folder, new PrintStream(output, true, StandardCharsets.UTF_8));
		server.start();
		return run();
	}

	/** Runs the lines; returns what they printed. */
	String run(String... lines) {
		for (String line : lines) {
			server.run(line);
		}
		String printed = output.toString(StandardCharsets.UTF_8);
		output.reset();
		return printed;
	}

	File dataFile(String name) {
		return new File(folder, "plugins/OreCrops/" + name);
	}

	/** Writes a file of the data folder before the start. */
	void write(String name, String content) throws IOException {
		dataFile(name).getParentFile().mkdirs();
		Files.writeString(dataFile(name).toPath(), content);
	}

	/** Writes the bundled file, with text replaced. */
	void writeBundled(String name, String text, String replacement) throws IOException {
		try (InputStream in = getClass().getResourceAsStream("/" + name)) {
			write(name, new String(in.readAllBytes(), StandardCharsets.UTF_8).replace(text, replacement));
		}
	}

	/** Plants a coal seed on new farmland at x 64 z, from a stack of five. */
	String plant(String player, int x, int z) {
		return run("orecrops give coal 5 " + player, "setblock " + x + " 64 " + z + " FARMLAND", "use " + player + " " + x + " 64 " + z);
	}

	/** The ids of the crop stands, in the order that entities lists them. */
	List<Integer> stands() {
		return Pattern.compile("#(\\d+) ArmorStand").matcher(run("entities")).results().map(match -> Integer.parseInt(match.group(1))).toList();
	}

	/** How many times the pattern occurs in the text. */
	static int count(String text, String regex) {
		return (int) Pattern.compile(regex).matcher(text).results().count();
	}

	/** The slot of the open menu that holds one of the item. */
	int slot(String player, String item) {
		Matcher matcher = Pattern.compile("(\\d+): 1 " + Pattern.quote(item) + "(,|\\R)").matcher(run("inv " + player));
		assertTrue(matcher.find(), item + " in the menu");
		return Integer.parseInt(matcher.group(1));
	}
}
