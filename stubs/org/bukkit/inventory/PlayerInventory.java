// Stand-in of the Bukkit server API for this project's start and tests (see README); not the real Bukkit.
package org.bukkit.inventory;

/** 36 slots, and four armour slots: boots, leggings, chestplate, helmet. */
public class PlayerInventory extends Inventory
{
	public ItemStack[] armor = new ItemStack[4];

	public PlayerInventory()
	{
		super(36, "Inventory");
	}

	public ItemStack getHelmet()
	{
		return this.armor[3];
	}

	public ItemStack getChestplate()
	{
		return this.armor[2];
	}

	public ItemStack getLeggings()
	{
		return this.armor[1];
	}

	public ItemStack getBoots()
	{
		return this.armor[0];
	}
}
