/*
 * Tests the calculator command end to end. Each test builds a ConsoleServer from target/classes,
 * which reads plugin.yml, creates and enables the main class, and then dispatches chat lines as a
 * player whose replies are collected in order. The expected strings pin the exact colour codes,
 * spelling and spacing the plugin sends, so any change to its wording breaks these tests. The last
 * test shows that a sender that is not a Player gets only the plugin.yml usage, which means
 * onCommand returned false.
 */
package me.sealantern;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.ConsoleServer;
import org.bukkit.plugin.java.ConsoleServer.ConsolePlayer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Loads the plugin from its plugin.yml as the server does and types /calculate as a player. */
class ChatCalculatorTest {

	/**
	 * Must match the usage declared for calculate in plugin.yml, which dispatch sends whenever
	 * onCommand returns false.
	 */
	private static final String USAGE = "/calculate <1st number> <operator> [2nd number]";

	/**
	 * JUnit gives each test a fresh empty folder to use as the plugins folder.
	 */
	@TempDir
	Path plugins;

	private ConsoleServer server;

	@BeforeEach
	void load() throws Exception {
		// Rebuilt before each test, so every test starts with a newly enabled plugin.
		server = new ConsoleServer(Path.of("target/classes"), plugins);
	}

	private List<String> type(String line) {
		List<String> replies = new ArrayList<>();
		// The player holds no permissions, and replies::add keeps each message in the order sent,
		// so a two-item list means two sendMessage calls.
		server.dispatch(new ConsolePlayer(Set.of(), replies::add), line);
		return replies;
	}

	@Test
	void eachOperatorRepliesWithItsResult() {
		// Operands come back as doubles, so 2 shows as 2.0; symbols and words both select an
		// operator, for example x gives times.
		assertEquals(List.of("§3[Calculator]  §b2.0 plus 3.0 equals: 5.0"), type("/calculate 2 + 3"));
		assertEquals(List.of("§3[Calculator]  §b6.0 times 7.0 equals: 42.0"), type("/calculate 6 x 7"));
		assertEquals(List.of("§3[Calculator]  §b5.0 minus 8.0 equals: -3.0"), type("/calculate 5 minus 8"));
		assertEquals(List.of("§3[Calculator]  §b9.0 devided by 2.0 equals: 4.5"), type("/calculate 9 devby 2"));
		assertEquals(List.of("§3[Calculator]  §b2.0 to the power of 10.0 equals: 1024.0"), type("/calculate 2 ^ 10"));
		// sqroot takes no second number.
		assertEquals(List.of("§3[Calculator]  §bsquare root of 9.0 equals: 3.0"), type("/calculate 9 sqroot"));
	}

	@Test
	void divisionByZeroRepliesWithTheError() {
		// Dividing by zero yields this red (§c) message instead of a result, and the trailing
		// space is part of it.
		assertEquals(List.of("§3[Calculator]  §c1.0 devided by 0.0 causes a devided by 0 error "), type("/calculate 1 / 0"));
	}

	@Test
	void usageReplies() {
		// The same reply covers too few words, an unknown operator such as %, and a first operand
		// that is not a number.
		String general = "§cusage: /calculate <1st number> < + / - / * or x / ^ > <2nd number>";
		assertEquals(List.of(general), type("/calculate 1"));
		assertEquals(List.of(general), type("/calculate 1 % 2"));
		assertEquals(List.of(general), type("/calculate two + 2"));
		// A known operator without its second number gets its own usage line; only x and - also
		// return false.
		assertEquals(List.of("§cusage: /calculate <1st numeber> <+> <2nd number>"), type("/calculate 1 +"));
		// x and - return false, so the server adds the usage from plugin.yml
		assertEquals(List.of("§cusage: /calculate <1st numeber> <x/*> <2nd number>", USAGE), type("/calculate 1 x"));
		assertEquals(List.of("§cusage: /calculate <1st numeber> <-> <2nd number>", USAGE), type("/calculate 1 -"));
	}

	@Test
	void senderThatIsNotAPlayerGetsOnlyTheServerUsage() {
		List<String> replies = new ArrayList<>();
		server.dispatch(new CommandSender() {
			@Override
			public void sendMessage(String message) {
				replies.add(message);
			}

			@Override
			public boolean hasPermission(String permission) {
				return true;
			}
		}, "/calculate 2 + 3");
		assertEquals(List.of(USAGE), replies);
	}
}
