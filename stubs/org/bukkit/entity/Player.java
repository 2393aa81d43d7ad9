// Stand-in of the Bukkit server API for this project's start and tests (see README); not the real Bukkit.
package org.bukkit.entity;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;

public class Player implements CommandSender
{
	String name;
	UUID uuid;
	boolean op;
	public Set<String> permissions = new HashSet();
	GameMode gameMode = GameMode.SURVIVAL;
	boolean allowFlight;
	boolean flying;
	Location location;
	EntityDamageEvent lastDamageCause;
	PlayerInventory inventory = new PlayerInventory();
	Inventory openInventory;

	public Player(String name, Location location)
	{
		this.name = name;
		this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		this.location = location;
	}

	public String getName()
	{
		return this.name;
	}

	public UUID getUniqueId()
	{
		return this.uuid;
	}

	public void sendMessage(String message)
	{
		Bukkit.getServer().print(this.name, message);
	}

	public boolean hasPermission(String permission)
	{
		return this.op || this.permissions.contains(permission);
	}

	public boolean isOp()
	{
		return this.op;
	}

	public void setOp(boolean op)
	{
		this.op = op;
	}

	public Inventory getOpenInventory()
	{
		return this.openInventory;
	}

	/** Shows the inventory as its title and a line per filled slot. */
	public void openInventory(Inventory inventory)
	{
		closeInventory();
		this.openInventory = inventory;
		sendMessage(inventory.getName());
		for (int i = 0; i < inventory.getSize(); i++) {
			ItemStack item = inventory.getItem(i);
			if (item != null) {
				sendMessage("  " + i + " " + item.getType() + (item.hasItemMeta() ? " " + item.getItemMeta() : ""));
			}
		}
	}

	public void closeInventory()
	{
		if (this.openInventory != null) {
			Inventory inventory = this.openInventory;
			this.openInventory = null;
			Bukkit.getServer().getPluginManager().callEvent(new InventoryCloseEvent(this, inventory));
		}
	}

	public void sendPluginMessage(Plugin source, String channel, byte[] message)
	{
		if (!Bukkit.getMessenger().isOutgoingChannelRegistered(source, channel)) {
			throw new IllegalArgumentException("Channel not registered: " + channel);
		}
		if (Bukkit.getServer().proxy != null) {
			Bukkit.getServer().proxy.onPluginMessageReceived(channel, this, message);
		}
	}

	public boolean teleport(Location location)
	{
		this.location = location;
		// Always succeeds and sets the location directly, without the cancellable teleport event
		// Bukkit fires.
		return true;
	}

	public Location getLocation()
	{
		return this.location;
	}

	public World getWorld()
	{
		return this.location.getWorld();
	}

	public GameMode getGameMode()
	{
		return this.gameMode;
	}

	public void setGameMode(GameMode gameMode)
	{
		this.gameMode = gameMode;
	}

	public PlayerInventory getInventory()
	{
		return this.inventory;
	}

	public InetSocketAddress getAddress()
	{
		// Every player reports the loopback address on port 25565; Bukkit gives the player's own
		// connection address.
		return new InetSocketAddress(InetAddress.getLoopbackAddress(), 25565);
	}

	public double getHealth()
	{
		// Health and food level are fixed at 20, where Bukkit reports the player's current values.
		return 20;
	}

	public int getFoodLevel()
	{
		return 20;
	}

	public boolean isFlying()
	{
		return this.flying;
	}

	public void setAllowFlight(boolean allowFlight)
	{
		this.allowFlight = allowFlight;
	}

	/** As a server does, refuses flight to a player not allowed to fly. */
	public void setFlying(boolean flying)
	{
		if (flying && !this.allowFlight) {
			throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
		}
		this.flying = flying;
	}

	public boolean isOnGround()
	{
		return !this.flying;
	}

	public void kickPlayer(String message)
	{
		sendMessage("kicked: " + message);
		Bukkit.getServer().quit(this);
	}

	public EntityDamageEvent getLastDamageCause()
	{
		return this.lastDamageCause;
	}

	public void setLastDamageCause(EntityDamageEvent event)
	{
		this.lastDamageCause = event;
	}
}
