// Stand-in for the Bukkit server API: only the members that ChatCalculator and the host call.
package org.bukkit.command;

/** A command that a plugin declares in its plugin.yml. */
public class Command {
    private final String name;
    private final String usage;

    public Command(String name, String usage) {
        this.name = name;
        this.usage = usage;
    }

    public String getName() {
        return name;
    }

    /** The usage from plugin.yml, sent by the server when onCommand returns false. */
    public String getUsage() {
        return usage;
    }
}
