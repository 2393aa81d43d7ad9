// Stand-in of the Bukkit server API for this project's start and tests (see README); not the real Bukkit.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;

public class Bukkit
{
	static Server server;

	public static void setServer(Server server)
	{
		Bukkit.server = server;
	}

	public static Server getServer()
	{
		return server;
	}

	public static Messenger getMessenger()
	{
		return server.getMessenger();
	}

	public static BukkitScheduler getScheduler()
	{
		return server.getScheduler();
	}

	public static Inventory createInventory(InventoryHolder owner, int size, String title)
	{
		return new Inventory(size, title);
	}

	public static void broadcastMessage(String message)
	{
		server.broadcastMessage(message);
	}

	public static Player getPlayer(String name)
	{
		return server.getPlayer(name);
	}
}
