/*
 * Implements a chat calculator command for a Bukkit server. onCommand accepts only players, parses
 * the first and optional third arguments as doubles, then tests the second argument against
 * operator symbols and words in turn. Each matched operator checks the argument count it needs,
 * computes with double arithmetic and replies to the player in chat. The enable and disable hooks
 * do nothing.
 */
package me.sealantern;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class ChatCalculator extends JavaPlugin {

	// Fired when plugin is first enabled
	@Override
	public void onEnable() {
	}

	// Fired when plugin is disabled
	@Override
	public void onDisable() {
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("calculate")) {

			// Only players get a reply; any other sender, such as the console, skips every branch
			// and reaches the final return false.
			if (sender instanceof Player) {
				Player player = (Player) sender;

				// Two arguments fit only sqroot and three fit the binary operators; each operator
				// branch below checks again which of the two counts it accepts.
				if (args.length < 2 || args.length > 3) {
					player.sendMessage(ChatColor.RED + "usage: /calculate <1st number> < + / - / * or x / ^ > <2nd number>");
					return true;
				}

				//Defining String values for numbers (the second number is absent for unary operators)
				String oldnum1 = args[0];
				// The placeholder lets the two-argument form pass parsing; for example "/calculate
				// 9 sqroot" parses num2 as 0.0, which sqroot then ignores.
				String oldnum2 = args.length == 3 ? args[2] : "0";

				//Converting values into Double values
				double num1;
				double num2;
				try {
					num1 = Double.parseDouble(oldnum1);
					// Non-numeric input makes parseDouble throw NumberFormatException, answered with the usage.
					num2 = Double.parseDouble(oldnum2);
				} catch (NumberFormatException nfe) {
					player.sendMessage(ChatColor.RED + "usage: /calculate <1st number> < + / - / * or x / ^ > <2nd number>");
					return true;
				}

				// ADD
				if (args[1].equalsIgnoreCase("+") || args[1].equalsIgnoreCase("plus")) {
					if (args.length == 3)
					{
						// Worked example: "/calculate 2 + 3" gives num1 2.0 and num2 3.0, so the
						// reply reads "2.0 plus 3.0 equals: 5.0".
						double outp = num1 + num2;
						player.sendMessage(ChatColor.DARK_AQUA + "[Calculator]  " + ChatColor.AQUA + num1 + " plus " + num2 + " equals: " + outp);
						return true;
					}
					else {
						player.sendMessage(ChatColor.RED + "usage: /calculate <1st numeber> <+> <2nd number>");
						return true;
					}
				}
				// MULTIPLY
				if (args[1].equalsIgnoreCase("*") || args[1].equalsIgnoreCase("x") || args[1].equalsIgnoreCase("times")) {
					if (args.length == 3)
					{
						double outp = num1 * num2;
						player.sendMessage(ChatColor.DARK_AQUA + "[Calculator]  " + ChatColor.AQUA + num1 + " times " + num2 + " equals: " + outp);
						return true;
					}
					else {
						player.sendMessage(ChatColor.RED + "usage: /calculate <1st numeber> <x/*> <2nd number>");
						return false;
					}
				}
				// SUBSTRACT
				if (args[1].equalsIgnoreCase("-") || args[1].equalsIgnoreCase("minus")) {
					if (args.length == 3)
					{
						double outp = num1 - num2;
						player.sendMessage(ChatColor.DARK_AQUA + "[Calculator]  " + ChatColor.AQUA + num1 + " minus " + num2 + " equals: " + outp);
						return true;
					}
					else {
						player.sendMessage(ChatColor.RED + "usage: /calculate <1st numeber> <-> <2nd number>");
						return false;
					}
				}
				// DEVIDE
				if (args[1].equalsIgnoreCase("/") || args[1].equalsIgnoreCase("devby")) {
					if (args.length == 3)
					{
						// Double division by zero throws nothing in Java and would give Infinity
						// or NaN, so this check answers with a message instead; -0.0 also equals 0
						// here.
						if(num2 == 0) {
							player.sendMessage(ChatColor.DARK_AQUA + "[Calculator]  " + ChatColor.RED + num1 + " devided by " + num2 + " causes a devided by 0 error ");
							return true;
						}
						double outp = num1 / num2;
						player.sendMessage(ChatColor.DARK_AQUA + "[Calculator]  " + ChatColor.AQUA + num1 + " devided by " + num2 + " equals: " + outp);
						return true;
					}
					else {
						player.sendMessage(ChatColor.RED + "usage: /calculate <1st numeber> </> <2nd number>");
						return true;
					}
				}
				// ^
				if (args[1].equalsIgnoreCase("^") || args[1].equalsIgnoreCase("ttpowerof")) {
					if (args.length == 3)
					{
						// Math.pow follows IEEE rules, so for example a negative base with a
						// fractional exponent yields NaN rather than an error.
						double outp = Math.pow(num1, num2);
						player.sendMessage(ChatColor.DARK_AQUA + "[Calculator]  " + ChatColor.AQUA + num1 + " to the power of " + num2 + " equals: " + outp);
						return true;
					}
					else {
						player.sendMessage(ChatColor.RED + "usage: /calculate <1st numeber> <^> <2nd number>");
						return true;
					}
				}
				//SQROOT
				if (args[1].equalsIgnoreCase("sqroot")) {
					
					if (args.length == 2)
					{
						// A negative input makes Math.sqrt return NaN, which is printed as is.
						double outp = Math.sqrt(num1);
						player.sendMessage(ChatColor.DARK_AQUA + "[Calculator]  " + ChatColor.AQUA + "square root of " + num1 + " equals: " + outp);
						return true;
					}
					else {
						player.sendMessage(ChatColor.RED + "usage: /calculate <1st numeber> <sqroot>");
						return true;
					}
				}// No matching operators
				else {
					player.sendMessage(ChatColor.RED + "usage: /calculate <1st number> < + / - / * or x / ^ > <2nd number>");
					return true;
				}

			}
		}

		// In Bukkit, returning false makes the server show the command's usage text.
		return false;
	}

}
