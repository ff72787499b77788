// Stand-in for a Bukkit server: loads one plugin jar and lets one player type its commands.
package org.bukkit.plugin.java;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.yaml.snakeyaml.Yaml;

/**
 * Does for one plugin what a server does: reads its plugin.yml, creates and enables its main
 * class, hands it the commands it declares, and disables it at the end.
 *
 * Usage: java -jar bukkit-stub.jar PLUGIN_JAR [PERMISSION ...]; each line on standard input is a
 * chat command of a player who holds exactly those permissions.
 */
public final class ConsoleServer {
    private static final Logger LOGGER = Logger.getLogger("Server");

    private final JavaPlugin plugin;
    private final Map<String, Command> commands = new HashMap<>();

    /** Loads the plugin from a jar (or classes folder), with its data folder in pluginsFolder. */
    @SuppressWarnings("unchecked")
    public ConsoleServer(Path pluginJar, Path pluginsFolder) throws IOException, ReflectiveOperationException {
        URLClassLoader loader = new URLClassLoader(new URL[] {pluginJar.toUri().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
        declared.forEach((command, properties) -> commands.put(command.toLowerCase(Locale.ROOT), new Command(command, (String) properties.get("usage"))));
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(name, pluginsFolder.resolve(name).toFile());
        plugin.onEnable();
    }

    /** Runs one chat line, such as "/calculate 1 + 1", as a command of sender. */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.replaceFirst("^/", "").trim().split(" +");
        Command command = commands.get(words[0].toLowerCase(Locale.ROOT));
        if (command == null) {
            sender.sendMessage("Unknown command");
            return;
        }
        try {
            if (!plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
                sender.sendMessage(command.getUsage().replace("<command>", words[0]));
            }
        } catch (RuntimeException e) {
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
            LOGGER.log(Level.SEVERE, "Unhandled exception executing '" + line + "'", e);
        }
    }

    public void disable() {
        plugin.onDisable();
    }

    /** A player who holds the given permissions and whose messages go to chat. */
    public record ConsolePlayer(Set<String> permissions, Consumer<String> chat) implements Player {
        @Override
        public void sendMessage(String message) {
            chat.accept(message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return permissions.contains(permission);
        }
    }

    public static void main(String[] args) throws Exception {
        ConsoleServer server = new ConsoleServer(Path.of(args[0]), Path.of("plugins"));
        Player player = new ConsolePlayer(Set.of(Arrays.copyOfRange(args, 1, args.length)), System.out::println);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            server.dispatch(player, line);
        }
        server.disable();
    }
}
