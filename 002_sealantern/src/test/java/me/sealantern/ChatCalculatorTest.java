/*
 * Tests the permission-checked calculator and its persistent count of calculations. Results and
 * the division-by-zero error each add one to the count, refused or invalid input adds none, and
 * /calculations reports the total. The count is written to config.yml under the plugins folder, so
 * a fresh ConsoleServer over the same folder reads it back, which the restart test relies on. Each
 * ConsoleServer constructor enables the plugin and disable() calls onDisable, and the logging test
 * watches both ends of that cycle.
 */
package me.sealantern;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;
import org.bukkit.plugin.java.ConsoleServer;
import org.bukkit.plugin.java.ConsoleServer.ConsolePlayer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Loads the plugin from its plugin.yml as the server does and types its commands as a player. */
class ChatCalculatorTest {

    /**
     * Permission node checked by /calculate; without it the player is told they lack permission.
     */
    private static final String CALCULATE = "chatcalculator.calculate";
    /**
     * Permission node for /calculations; a player lacking it gets only the usage from plugin.yml.
     */
    private static final String TOTAL = "chatcalculator.total";

    @TempDir
    Path plugins;

    private ConsoleServer server;

    @BeforeEach
    void load() throws Exception {
        server = new ConsoleServer(Path.of("target/classes"), plugins);
    }

    /**
     * Permissions go into Set.of, which throws on duplicates, so pass each node at most once.
     */
    private List<String> type(String line, String... permissions) {
        List<String> replies = new ArrayList<>();
        server.dispatch(new ConsolePlayer(Set.of(permissions), replies::add), line);
        return replies;
    }

    /**
     * Expected /calculations reply; note the space right after §b.
     */
    private String total(int count) {
        return "§3[Calculator]  §b The total amount of calculations done on this server is: " + count + "!";
    }

    @Test
    void eachResultRepliesAndAddsOneToTheCount() {
        assertEquals(List.of("§3[Calculator]  §b2.0 plus 3.0 equals: 5.0"), type("/calculate 2 plus 3", CALCULATE));
        // The times reply ends with a space, unlike the others.
        assertEquals(List.of("§3[Calculator]  §b6.0 times 7.0 equals: 42.0 "), type("/calculate 6 * 7", CALCULATE));
        assertEquals(List.of("§3[Calculator]  §b5.0 minus 8.0 equals: -3.0"), type("/calculate 5 - 8", CALCULATE));
        assertEquals(List.of("§3[Calculator]  §b9.0 devided by 2.0 equals: 4.5"), type("/calculate 9 / 2", CALCULATE));
        assertEquals(List.of("§3[Calculator]  §b2.0 to the power of 10.0 equals: 1024.0"), type("/calculate 2 ttpowerof 10", CALCULATE));
        assertEquals(List.of("§3[Calculator]  §bsquare root of 9.0 equals: 3.0"), type("/calculate 9 sqroot", CALCULATE));
        // Six results so far, all from this test, because the plugins folder starts empty.
        assertEquals(List.of(total(6)), type("/calculations", TOTAL));
        // The error still counts, so the total goes from 6 to 7.
        assertEquals(List.of("§3[Calculator]  §c1.0 devided by 0.0 causes a devided by 0 error "), type("/calculate 1 devby 0", CALCULATE));
        assertEquals(List.of(total(7)), type("/calculations", TOTAL));
    }

    @Test
    void countIsSavedAndShownAfterARestart() throws Exception {
        type("/calculate 1 + 1", CALCULATE);
        type("/calculate 2 x 2", CALCULATE);
        // The count is already on disk before disable() is called, saved as a block-style YAML
        // key.
        assertEquals("total calculations: 2\n", Files.readString(plugins.resolve("ChatCalculator/config.yml")));
        server.disable();
        // A new server over the same plugins folder loads config.yml on the first getConfig call,
        // so it starts from 2.
        server = new ConsoleServer(Path.of("target/classes"), plugins);
        assertEquals(List.of(total(2)), type("/calculations", TOTAL));
    }

    @Test
    void enableLogsItsVersionAndDisableSavesTheConfig() throws Exception {
        List<String> logged = new ArrayList<>();
        // getLogger returns the logger named after the plugin, so this is the plugin's logger. The
        // filter records each message and still lets it through, because List.add returns true.
        Logger logger = Logger.getLogger("ChatCalculator");
        logger.setFilter(record -> logged.add(record.getMessage()));
        try {
            server = new ConsoleServer(Path.of("target/classes"), plugins);
        } finally {
            // The logger is global, so the filter is removed in finally to keep later tests from
            // adding to this list.
            logger.setFilter(null);
        }
        // Enabling the plugin logs exactly this one line.
        assertEquals(List.of("running ChatCalculator AQUA v1.3 in bukkit ant decoder"), logged);
        server.disable();
        // After disable() the file exists even though no calculation was typed.
        assertTrue(Files.exists(plugins.resolve("ChatCalculator/config.yml")));
    }

    @Test
    void refusedOrInvalidInputIsNotCounted() {
        // Holding only the total node, /calculate is refused and not counted.
        assertEquals(List.of("§cyou do not have the permission to do that"), type("/calculate 1 + 1", TOTAL));
        assertEquals(List.of("§cyour input was not a valid number"), type("/calculate two + 2", CALCULATE));
        // Neither line above changed the count.
        assertEquals(List.of(total(0)), type("/calculations", TOTAL));
    }

    @Test
    void calculationsWithoutPermissionBringsTheServerUsage() {
        // Without the total node, onCommand returns false and the only reply is the plugin.yml
        // usage for calculations.
        assertEquals(List.of("/calculations"), type("/calculations", CALCULATE));
    }
}
