// Stand-in of the Bukkit server API for this project's start and tests (see README); not the real Bukkit.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

public class InventoryCloseEvent extends Event
{
	Player player;
	Inventory inventory;

	public InventoryCloseEvent(Player player, Inventory inventory)
	{
		this.player = player;
		this.inventory = inventory;
	}

	public Player getPlayer()
	{
		return this.player;
	}

	public Inventory getInventory()
	{
		return this.inventory;
	}
}
