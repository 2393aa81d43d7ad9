// Stand-in of the Bukkit server API for this project's start and tests (see README); not the real Bukkit.
package org.bukkit;

public enum ChatColor
{
	DARK_GREEN('2'), BLUE('9'), GOLD('6'), GRAY('7'), GREEN('a'), AQUA('b'), RED('c'), YELLOW('e'), WHITE('f'), BOLD('l'), RESET('r');

	char code;

	ChatColor(char code)
	{
		this.code = code;
	}

	public String toString()
	{
		return "\u00A7" + this.code;
	}

	public static String stripColor(String input)
	{
		return input == null ? null : input.replaceAll("(?i)\u00A7[0-9a-fk-or]", "");
	}
}
