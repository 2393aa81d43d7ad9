// Stand-in of the Bukkit server API for this project's start and tests (see README); not the real Bukkit.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.Iterator;

public class Inventory implements Iterable<ItemStack>
{
	ItemStack[] items;
	String title;

	public Inventory(int size, String title)
	{
		this.items = new ItemStack[size];
		this.title = title;
	}

	public String getName()
	{
		return this.title;
	}

	public int getSize()
	{
		return this.items.length;
	}

	public ItemStack getItem(int slot)
	{
		return this.items[slot];
	}

	public void setItem(int slot, ItemStack item)
	{
		this.items[slot] = item;
	}

	/** Puts each item in the first empty slot. */
	public void addItem(ItemStack... add)
	{
		for (ItemStack item : add) {
			int slot = Arrays.asList(this.items).indexOf(null);
			if (slot >= 0) {
				this.items[slot] = item;
			}
		}
	}

	/** Takes out the first slot that holds an equal item, for each one given. */
	public void removeItem(ItemStack... remove)
	{
		for (ItemStack item : remove) {
			int slot = Arrays.asList(this.items).indexOf(item);
			if (slot >= 0) {
				this.items[slot] = null;
			}
		}
	}

	public boolean contains(ItemStack item)
	{
		return item != null && Arrays.asList(this.items).contains(item);
	}

	public Iterator<ItemStack> iterator()
	{
		return Arrays.asList(this.items).iterator();
	}
}
