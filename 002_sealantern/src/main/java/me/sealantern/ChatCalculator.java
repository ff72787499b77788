/*
 * Provides a chat calculator: players run /calculate with one or two numbers and an operator word
 * or symbol, and the result comes back to them as a colored chat message. Each finished
 * calculation increments a counter kept in the plugin config under "total calculations" and saves
 * it at once, and /calculations reads that counter back. onCommand handles both commands, onEnable
 * only logs, and onDisable saves the config again on shutdown. Malformed numbers are caught in one
 * place and answered with a chat message instead of an error.
 */
package me.sealantern;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit instantiates this JavaPlugin subclass and calls its lifecycle and command methods.
 */
public class ChatCalculator extends JavaPlugin {

    @Override
    public void onEnable() {
        getLogger().info("running ChatCalculator AQUA v1.3 in bukkit ant decoder");
    }

    @Override
    public void onDisable() {

        // Writes the in-memory config, including the counter, to the plugin's config file,
        // although each calculation already saves it.
        saveConfig();

    }

    /**
     * Returns true when a reply was sent. Returning false makes Bukkit show the command's usage
     * text, which happens for non-player senders, for wrong argument counts with minus or times,
     * and for /calculations without permission.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {


        // The catch blocks below answer the sender directly instead of letting the exception reach
        // Bukkit.
        try {

            if (cmd.getName().equalsIgnoreCase("calculate")) {
                if (sender instanceof Player) {

                    Player player = (Player) sender;

                    // Two arguments fit sqroot and three fit the binary operators; each operator
                    // branch then checks the exact count it needs.
                    if (args.length >= 2 && args.length <= 3) {

                        String oldnum1 = args[0];

                        // single-operand operations such as sqroot have no second number
                        String oldnum2 = args.length == 3 ? args[2] : "0";

                        // Parsing runs before the permission check, so a malformed number gets the
                        // invalid-number reply even from a player without the permission.
                        // Double.parseDouble also accepts forms such as 1e3, NaN or Infinity.
                        double num1 = Double.parseDouble(oldnum1);

                        double num2 = Double.parseDouble(oldnum2);

                        // getInt returns 0 when the key is absent, so the first calculation stores
                        // 1.
                        int totalcalc = getConfig().getInt("total calculations");

                        if (player.hasPermission("chatcalculator.calculate")) {


                            // Operators are tested as negated checks nested in the order plus,
                            // times, minus, divide, power, sqroot. A match runs the else branch of
                            // its check, so the operators' code appears further down in reverse
                            // order. Matching ignores case, so X and PLUS also work.
                            if (!(args[1].equalsIgnoreCase("+") || args[1].equalsIgnoreCase("plus"))) {

                                if (!(args[1].equalsIgnoreCase("*") || args[1].equalsIgnoreCase("x") || args[1].equalsIgnoreCase("times"))) {

                                    if (!(args[1].equalsIgnoreCase("-") || args[1].equalsIgnoreCase("minus"))) {

                                        if (!(args[1].equalsIgnoreCase("/") || args[1].equalsIgnoreCase("devby"))) {

                                            if (!(args[1].equalsIgnoreCase("^") || args[1].equalsIgnoreCase("ttpowerof"))) {

                                                if (args[1].equalsIgnoreCase("sqroot")) {

                                                    // Example: /calculate 9 sqroot gives two arguments,
                                                    // num2 defaults to 0 and is ignored, and the reply
                                                    // reports 3.0. A negative input yields NaN from
                                                    // Math.sqrt.
                                                    if (args.length == 2) {

                                                        double outp = Math.sqrt(num1);

                                                        player.sendMessage(ChatColor.DARK_AQUA + "[Calculator]  " + ChatColor.AQUA + "square root of " + num1 + " equals: " + outp);

                                                        // Each successful branch repeats this step: it
                                                        // stores the count read earlier plus one, then saves
                                                        // it straight to disk.
                                                        getConfig().set("total calculations", totalcalc + 1);
                                                        saveConfig();

                                                        return true;

                                                    } else {

                                                        player.sendMessage(ChatColor.RED + "usage: /calculate <1st numeber> <sqroot>");
                                                        return true;

                                                    }

                                                } else {

                                                    // Any operator that matched none of the checks above
                                                    // lands here.
                                                    player.sendMessage(ChatColor.RED + "usage: /calculate <1st number> < + / - / * or x / ^ > <2nd number>");

                                                    return true;

                                                }

                                            } else {

                                                if (args.length == 3) {


                                                    // Example: /calculate 2 ^ 10 replies that 2.0 to the
                                                    // power of 10.0 equals 1024.0.
                                                    double outp = Math.pow(num1, num2);

                                                    player.sendMessage(ChatColor.DARK_AQUA + "[Calculator]  " + ChatColor.AQUA + num1 + " to the power of " + num2 + " equals: " + outp);


                                                    getConfig().set("total calculations", totalcalc + 1);

                                                    saveConfig();

                                                    return true;

                                                } else {

                                                    player.sendMessage(ChatColor.RED + "usage: /calculate <1st numeber> <^> <2nd number>");

                                                    return true;

                                                }

                                            }

                                        } else {
                                            if (args.length == 3) {

                                                // Division by exactly zero gets an error reply
                                                // instead of printing Infinity or NaN, but it still
                                                // increments the counter.
                                                if (num2 != 0) {

                                                    double outp = num1 / num2;

                                                    player.sendMessage(ChatColor.DARK_AQUA + "[Calculator]  " + ChatColor.AQUA + num1 + " devided by " + num2 + " equals: " + outp);

                                                    getConfig().set("total calculations", totalcalc + 1);

                                                    saveConfig();

                                                    return true;

                                                } else {

                                                    player.sendMessage(ChatColor.DARK_AQUA + "[Calculator]  " + ChatColor.RED + num1 + " devided by " + num2 + " causes a devided by 0 error ");

                                                    getConfig().set("total calculations", totalcalc + 1);

                                                    saveConfig();

                                                    return true;

                                                }
                                            } else {

                                                player.sendMessage(ChatColor.RED + "usage: /calculate <1st numeber> </> <2nd number>");

                                                return true;

                                            }

                                        }

                                    } else {

                                        if (args.length == 3) {

                                            double outp = num1 - num2;

                                            player.sendMessage(ChatColor.DARK_AQUA + "[Calculator]  " + ChatColor.AQUA + num1 + " minus " + num2 + " equals: " + outp);

                                            getConfig().set("total calculations", totalcalc + 1);

                                            saveConfig();

                                            return true;

                                        } else {

                                            player.sendMessage(ChatColor.RED + "usage: /calculate <1st numeber> <-> <2nd number>");

                                            // Returning false here makes Bukkit send the command's
                                            // registered usage text after this message.
                                            return false;

                                        }

                                    }

                                } else {

                                    if (args.length == 3) {

                                        double outp = num1 * num2;

                                        player.sendMessage(ChatColor.DARK_AQUA + "[Calculator]  " + ChatColor.AQUA + num1 + " times " + num2 + " equals: " + outp + " ");

                                        getConfig().set("total calculations", totalcalc + 1);

                                        saveConfig();

                                        return true;

                                    } else {

                                        player.sendMessage(ChatColor.RED + "usage: /calculate <1st numeber> <x/*> <2nd number>");

                                        // As with minus, false adds Bukkit's usage text to this
                                        // reply.
                                        return false;

                                    }

                                }

                            } else {

                                if (args.length == 3) {

                                    double outp = num1 + num2;

                                    // Example: /calculate 2 + 3 prints "2.0 plus 3.0 equals: 5.0",
                                    // because the doubles are printed with a decimal point.
                                    player.sendMessage(ChatColor.DARK_AQUA + "[Calculator]  " + ChatColor.AQUA + num1 + " plus " + num2 + " equals: " + outp);

                                    getConfig().set("total calculations", totalcalc + 1);

                                    saveConfig();

                                    return true;

                                } else {

                                    player.sendMessage(ChatColor.RED + "usage: /calculate <1st numeber> <+> <2nd number>");

                                    // Unlike minus and times, a wrong count for plus returns true,
                                    // so only this message is shown.
                                    return true;

                                }

                            }


                        } else {

                            // Reached only after both numbers parsed, so a player without
                            // permission who types a bad number never sees this.
                            player.sendMessage(ChatColor.RED + "you do not have the permission to do that");

                            return true;

                        }


                    } else {

                        player.sendMessage(ChatColor.RED + "usage: /calculate <1st number> < + / - / * or x / ^ > <2nd number>");

                        return true;

                    }

                }

            } else if (cmd.getName().equalsIgnoreCase("calculations") && sender instanceof Player) {

                // This branch runs only for player senders; a console sender falls through to the
                // final return false.
                int totalcalc = getConfig().getInt("total calculations");

                Player player = (Player) sender;

                if (player.hasPermission("chatcalculator.total")) {


                    player.sendMessage(ChatColor.DARK_AQUA + "[Calculator]  " + ChatColor.AQUA + " The total amount of calculations done on this server is: " + totalcalc + "!");

                    return true;

                } else {

                    // No message is sent here, so Bukkit's usage text is the only reply.
                    return false;

                }

            }

        } catch (ArrayIndexOutOfBoundsException aioobe) {

            Player player = (Player) sender;

            // Answers with a chat message and returns true, so Bukkit shows no usage text.
            player.sendMessage(ChatColor.RED + "your input was out of bounds");

            return true;

        } catch (NumberFormatException nfe) {

            // NumberFormatException comes only from the parsing inside the player branch, so the
            // sender is a Player here.
            Player player = (Player) sender;

            player.sendMessage(ChatColor.RED + "your input was not a valid number");

            return true;

        }

        // Reached for non-player senders of /calculate, for /calculations from a non-player, and
        // for any other command name.
        return false;

    }

}
