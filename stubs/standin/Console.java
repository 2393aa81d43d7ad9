// Stand-in of a Bukkit server's console, the host that loads this plugin (see README); not a real server.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Loads the plugin as a server does (plugin.yml, main class, onEnable), then reads one action a line,
 * moves the clock on one second (20 ticks) after each, and disables the plugin at the end of input.
 */
public class Console
{
	Server server;
	JavaPlugin plugin;
	Map<String, Object> commands;
	World world = new World("world");
	BungeeCord proxy;

	public static void main(String[] args) throws Exception
	{
		run(new BufferedReader(new InputStreamReader(System.in)), System.out, new File("."));
	}

	public static void run(BufferedReader in, PrintStream out, File root) throws Exception
	{
		Console console = new Console();
		console.server = new Server(out);
		Bukkit.setServer(console.server);
		console.server.proxy = console.proxy = new BungeeCord(console.server);
		Map<String, Object> description = FileConfiguration.load(Console.class.getClassLoader().getResourceAsStream("plugin.yml"));
		console.commands = (Map)description.get("commands");
		console.plugin = (JavaPlugin)Class.forName((String)description.get("main")).getDeclaredConstructor().newInstance();
		console.plugin.init(new File(root, "plugins" + File.separator + description.get("name")));
		console.plugin.onEnable();
		for (String line; (line = in.readLine()) != null; console.server.getScheduler().tick(20)) {
			if (!line.isBlank() && !line.startsWith("#")) {
				try {
					console.act(line.trim().split(" +"));
				} catch (RuntimeException e) {
					out.println("error: " + e);
				}
			}
		}
		console.plugin.onDisable();
	}

	void act(String[] a)
	{
		PluginManager events = this.server.getPluginManager();
		if (a[0].equals("join")) {
			Player player = new Player(a[1], new Location(this.world, 0, 64, 0));
			for (String s : Arrays.copyOfRange(a, 2, a.length)) {
				if (s.equals("op")) {
					player.setOp(true);
				} else {
					player.permissions.add(s);
				}
			}
			PlayerLoginEvent login = new PlayerLoginEvent(player);
			events.callEvent(login);
			if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
				player.sendMessage("refused: " + login.getKickMessage());
				return;
			}
			this.server.getOnlinePlayers().add(player);
			PlayerJoinEvent join = new PlayerJoinEvent(player, player.getName() + " joined the game");
			events.callEvent(join);
			if (join.getJoinMessage() != null) {
				this.server.broadcastMessage(join.getJoinMessage());
			}
			return;
		}
		if (a[0].equals("remote")) {
			this.proxy.remote.put(a[1], a[2]);
			return;
		}
		boolean command = a.length > 1 && a[1].startsWith("/");
		CommandSender sender = command && a[0].equals("CONSOLE") ? this.server.getConsoleSender() : this.server.getPlayerExact(command ? a[0] : a[1]);
		if (sender == null) {
			throw new IllegalArgumentException("no player online named " + (command ? a[0] : a[1]));
		}
		String text = String.join(" ", Arrays.copyOfRange(a, 2, a.length));
		if (command) {
			String label = a[1].substring(1);
			if (this.commands.containsKey(label)) {
				// The boolean that onCommand returns is ignored, unlike Bukkit, which sends the
				// command's usage from plugin.yml when it is false.
				this.plugin.onCommand(sender, new Command(), label, Arrays.copyOfRange(a, 2, a.length));
			} else {
				sender.sendMessage("Unknown command.");
			}
			return;
		}
		Player player = (Player)sender;
		switch (a[0])
		{
		case "quit":
			this.server.quit(player);
			break;
		case "chat":
			AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player, text);
			events.callEvent(chat);
			if (!chat.isCancelled()) {
				// The line is always built as <name> message, unlike Bukkit, which applies the
				// chat event's format and sends only to its recipients.
				this.server.broadcastMessage("<" + player.getName() + "> " + chat.getMessage());
			}
			break;
		case "move":
			// This move event holds no from or to location, unlike Bukkit's, so a handler cannot
			// see or change where the player goes.
			PlayerMoveEvent move = new PlayerMoveEvent(player);
			events.callEvent(move);
			if (!move.isCancelled()) {
				player.teleport(new Location(player.getWorld(), Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4])));
			}
			break;
		case "click":
			if (player.getOpenInventory() == null) {
				throw new IllegalArgumentException(player.getName() + " has no inventory open");
			}
			events.callEvent(new InventoryClickEvent(player, player.getOpenInventory(), Integer.parseInt(a[2])));
			break;
		case "close":
			player.closeInventory();
			break;
		case "die":
			EntityDamageEvent.DamageCause cause = EntityDamageEvent.DamageCause.valueOf(a[2]);
			player.setLastDamageCause(a.length > 3 ? new EntityDamageByEntityEvent(() -> EntityType.valueOf(a[3]), cause) : new EntityDamageEvent(cause));
			PlayerDeathEvent death = new PlayerDeathEvent(player, player.getName() + " died");
			events.callEvent(death);
			if (death.getDeathMessage() != null) {
				this.server.broadcastMessage(death.getDeathMessage());
			}
			break;
		case "give":
			player.getInventory().addItem(new ItemStack(Material.valueOf(a[2])));
			break;
		case "wear":
			ItemStack item = new ItemStack(Material.valueOf(a[2]));
			ItemMeta meta = item.getItemMeta();
			meta.setEnchanted(a.length > 3 && a[3].equals("enchanted"));
			item.setItemMeta(meta);
			player.getInventory().armor[List.of("BOOTS", "LEGGINGS", "CHESTPLATE", "HELMET").indexOf(a[2].substring(a[2].lastIndexOf('_') + 1))] = item;
			break;
		case "state":
			player.sendMessage("state: " + player.getGameMode() + ", op " + player.isOp() + ", flying " + player.isFlying() + ", at " + player.getWorld().getName() + " " + player.getLocation().getBlockX() + "," + player.getLocation().getBlockY() + "," + player.getLocation().getBlockZ());
			break;
		default:
			throw new IllegalArgumentException("unknown action " + a[0]);
		}
	}
}
