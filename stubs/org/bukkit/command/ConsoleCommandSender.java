// Stand-in of the Bukkit server API for this project's start and tests (see README); not the real Bukkit.
package org.bukkit.command;

import org.bukkit.Bukkit;

public class ConsoleCommandSender implements CommandSender
{
	public void sendMessage(String message)
	{
		Bukkit.getServer().print(getName(), message);
	}

	public boolean hasPermission(String permission)
	{
		return true;
	}

	public String getName()
	{
		return "CONSOLE";
	}
}
