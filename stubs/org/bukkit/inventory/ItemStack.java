// Stand-in of the Bukkit server API for this project's start and tests (see README); not the real Bukkit.
package org.bukkit.inventory;

import java.util.Objects;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack
{
	Material type;
	int amount;
	short durability;
	ItemMeta meta;

	public ItemStack(Material type)
	{
		this(type, 1, (short)0);
	}

	public ItemStack(Material type, int amount, short durability)
	{
		this.type = type;
		this.amount = amount;
		this.durability = durability;
	}

	public Material getType()
	{
		return this.type;
	}

	public boolean hasItemMeta()
	{
		return this.meta != null;
	}

	public ItemMeta getItemMeta()
	{
		return this.meta == null ? new ItemMeta() : this.meta.clone();
	}

	public void setItemMeta(ItemMeta meta)
	{
		this.meta = meta.clone();
	}

	public boolean equals(Object o)
	{
		// Compares printed type, amount, durability and meta text, unlike Bukkit, which compares
		// fields and the whole meta.
		return o instanceof ItemStack && Objects.equals(toString(), o.toString());
	}

	public int hashCode()
	{
		return toString().hashCode();
	}

	public String toString()
	{
		return this.type + " x" + this.amount + ":" + this.durability + " " + this.meta;
	}
}
