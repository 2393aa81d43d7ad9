// Stand-in of the Bukkit server API for this project's start and tests (see README); not the real Bukkit.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

public class ItemMeta implements Cloneable
{
	String displayName;
	List<String> lore;
	boolean enchanted;

	public void setDisplayName(String name)
	{
		this.displayName = name;
	}

	public void setLore(List<String> lore)
	{
		this.lore = lore == null ? null : new ArrayList(lore);
	}

	public boolean hasEnchants()
	{
		return this.enchanted;
	}

	public void setEnchanted(boolean enchanted)
	{
		this.enchanted = enchanted;
	}

	public ItemMeta clone()
	{
		try {
			ItemMeta copy = (ItemMeta)super.clone();
			copy.setLore(this.lore);
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	/** Display name, lore and enchantment, as the start prints them and ItemStack compares them. */
	public String toString()
	{
		return this.displayName + (this.lore == null ? "" : " " + this.lore) + (this.enchanted ? " (enchanted)" : "");
	}
}
