// Stand-in of the Bukkit server API for this project's start and tests (see README); not the real Bukkit.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event
{
	Player player;
	Inventory inventory;
	int slot;

	public InventoryClickEvent(Player player, Inventory inventory, int slot)
	{
		this.player = player;
		this.inventory = inventory;
		this.slot = slot;
	}

	public Player getWhoClicked()
	{
		return this.player;
	}

	public Inventory getInventory()
	{
		return this.inventory;
	}

	public ItemStack getCurrentItem()
	{
		return this.inventory.getItem(this.slot);
	}
}
