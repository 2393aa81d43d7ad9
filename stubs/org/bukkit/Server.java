// Stand-in of the Bukkit server API for this project's start and tests (see README); not the real Bukkit.
package org.bukkit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.plugin.messaging.PluginMessageListener;
import org.bukkit.scheduler.BukkitScheduler;

/** One in-memory server: its online players, events, channels and clock; what players get is printed to out. */
public class Server
{
	List<Player> players = new ArrayList();
	PluginManager pluginManager = new PluginManager();
	Messenger messenger = new Messenger();
	BukkitScheduler scheduler = new BukkitScheduler();
	ConsoleCommandSender console = new ConsoleCommandSender();
	PrintStream out;
	/** The proxy in front of this server: it gets what players send on plugin channels. */
	public PluginMessageListener proxy;

	public Server(PrintStream out)
	{
		this.out = out;
	}

	public ConsoleCommandSender getConsoleSender()
	{
		return this.console;
	}

	public PluginManager getPluginManager()
	{
		return this.pluginManager;
	}

	public Messenger getMessenger()
	{
		return this.messenger;
	}

	public BukkitScheduler getScheduler()
	{
		return this.scheduler;
	}

	public Logger getLogger()
	{
		return Logger.getLogger("Minecraft");
	}

	public List<Player> getOnlinePlayers()
	{
		return this.players;
	}

	public Player getPlayerExact(String name)
	{
		for (Player p : this.players) {
			if (p.getName().equalsIgnoreCase(name)) {
				return p;
			}
		}
		return null;
	}

	public Player getPlayer(String name)
	{
		Player exact = getPlayerExact(name);
		if (exact != null) {
			return exact;
		}
		for (Player p : this.players) {
			if (p.getName().toLowerCase().startsWith(name.toLowerCase())) {
				return p;
			}
		}
		return null;
	}

	public void broadcastMessage(String message)
	{
		for (Player p : this.players) {
			p.sendMessage(message);
		}
	}

	public void quit(Player player)
	{
		player.closeInventory();
		PlayerQuitEvent event = new PlayerQuitEvent(player, player.getName() + " left the game");
		this.pluginManager.callEvent(event);
		this.players.remove(player);
		if (event.getQuitMessage() != null) {
			broadcastMessage(event.getQuitMessage());
		}
	}

	public void print(String name, String text)
	{
		for (String line : text.split("\n")) {
			this.out.println("[" + name + "] " + ChatColor.stripColor(line));
		}
	}
}
