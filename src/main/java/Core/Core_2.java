/*
 * Runs a staff administration plugin on a Bukkit server. It provides /psa chat commands and
 * chest-style menus for inspecting a player, changing their game mode and sending them to another
 * server through the BungeeCord plugin channel, and it also handles login, join, quit, chat, move
 * and death events. Two ListStore files hold staff action logs and banned names; both are loaded
 * in onEnable and saved after each logged action and again in onDisable. The config file carries
 * shared state: the target each viewer is inspecting under "psa.current.<viewer>.inspect", a
 * notification flag per player UUID, and the muted-chat flag. Click handlers recognise each menu
 * by its title prefix and read the target's name back from the rest of the title.
 */
package Core;

import Core.List.ListStore;

import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.PluginMessageListener;

public class Core_2 extends JavaPlugin
implements Listener, PluginMessageListener
{
	/**
	 * Bold dark-green tag placed before most replies and broadcasts; ChatColor.RESET stops its
	 * formatting from carrying into the message text.
	 */
	public static String prefix = ChatColor.DARK_GREEN + "" + ChatColor.BOLD + "PSA >> " + ChatColor.RESET;

	/**
	 * UUIDs of frozen players, added and removed by /psa freeze and read by onMove, onPlayerChat
	 * and the inspect menu's ice button. It lives only in memory; nothing here writes it to disk.
	 */
	public static ArrayList<UUID> frozen = new ArrayList();
	/**
	 * Append-only log of staff actions, one formatted line per action, written with the current
	 * value of date.
	 */
	protected ListStore staffLogs;
	/**
	 * Player names checked on each login; /psa ban adds target.getName(), so entries are matched
	 * as exact name strings.
	 */
	protected ListStore bannedList;
	/**
	 * Used to answer the console when a subcommand needs a player sender.
	 */
	ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();

	public static JavaPlugin plugin;

	/**
	 * Set in onEnable and cleared in onDisable; used as the owning plugin when plugin messages are
	 * sent from click handlers and from the delayed bcm task.
	 */
	Plugin _plugin = null;

	/**
	 * Pattern for the timestamp appended to every staff log line.
	 */
	DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	Calendar cal = Calendar.getInstance();
	/**
	 * Formatted once when the plugin is constructed and reformatted at the start of onCommand and
	 * of the inspect and gamemode click handlers, so each log line carries the time of the call
	 * that wrote it.
	 */
	public String date = this.dateFormat.format(this.cal.getTime());

	/**
	 * Names from the last BungeeCord PlayerList reply. onPluginMessageReceived fills it and the
	 * delayed bcm task reads it.
	 */
	ArrayList<String> playersList = new ArrayList();
	/**
	 * The data folder is created before the ListStore files are opened inside it, and both lists
	 * are loaded before listeners are registered, so the first login check already sees saved
	 * bans.
	 */
	public void onEnable()
	{
		this._plugin = this;
		String pluginFolder = getDataFolder().getAbsolutePath();
		new File(pluginFolder).mkdirs();
		this.staffLogs = new ListStore(new File(pluginFolder + File.separator + "staff-logs.txt"));
		this.bannedList = new ListStore(new File(pluginFolder + File.separator + "banned-players.txt"));
		this.staffLogs.load();
		this.bannedList.load();
		// Outgoing registration lets this plugin send ConnectOther, PlayerList and Message
		// requests; incoming registration routes the proxy's replies to onPluginMessageReceived.
		Bukkit.getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");
		Bukkit.getMessenger().registerIncomingPluginChannel(this, "BungeeCord", this);
		// copyDefaults merges default keys from the bundled config into the loaded one, and
		// saveConfig writes the merged result to disk.
		getConfig().options().copyDefaults(true);
		saveConfig();
		PluginManager pm = Bukkit.getServer().getPluginManager();
		pm.registerEvents(this, this);
		saveDefaultConfig();
		Bukkit.getServer().getLogger().info("PSAdmin Enabled");
	}
	/**
	 * Saves both lists so entries added since the last save survive a restart or reload.
	 */
	public void onDisable()
	{
		this._plugin = null;
		this.staffLogs.save();
		this.bannedList.save();
	}

	/**
	 * A name found in bannedList is refused with KICK_BANNED, and the kick text comes from the
	 * ban-message config key.
	 */
	@EventHandler(priority=EventPriority.NORMAL, ignoreCancelled=true)
	public void onPlayerLogin(PlayerLoginEvent event)
	{
		String playerName = event.getPlayer().getName();
		if (this.bannedList.contains(playerName)) {
			event.setKickMessage(getConfig().getString("ban-message"));
			event.setResult(PlayerLoginEvent.Result.KICK_BANNED);
		}
	}
	/**
	 * Builds a 9-slot menu whose title ends with the target name stored for this viewer;
	 * onServerChangerClick later reads that name back from the title. Glass panes fill the even
	 * slots and the four destination items sit in slots 1, 3, 5 and 7.
	 */
	private void openServerChanger(Player player)
	{
		Inventory invServer = Bukkit.createInventory(null, 9, ChatColor.DARK_GREEN + "Server Changer : " + getConfig().getString("psa.current." + player.getName() + ".inspect"));

		ItemStack prison = new ItemStack(Material.IRON_FENCE);
		ItemMeta prisonMeta = prison.getItemMeta();

		ItemStack skyblock = new ItemStack(Material.GRASS);
		ItemMeta skyblockMeta = skyblock.getItemMeta();

		ItemStack survival = new ItemStack(Material.DIAMOND_SWORD);
		ItemMeta survivalMeta = survival.getItemMeta();

		ItemStack lobby = new ItemStack(Material.IRON_DOOR);
		ItemMeta lobbyMeta = lobby.getItemMeta();

		ItemStack pane = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)1);
		ItemMeta paneMeta = pane.getItemMeta();
		// The pane's name is a single space, so it shows no label. Because it has item meta, a
		// click on it passes the meta check in the click handler, but no switch case matches its
		// material, so nothing happens.
		paneMeta.setDisplayName(ChatColor.GREEN + " ");
		pane.setItemMeta(paneMeta);

		prisonMeta.setDisplayName(ChatColor.BLUE + "Send player to " + ChatColor.GRAY + "Prison" + ChatColor.BLUE + "!");
		prison.setItemMeta(prisonMeta);

		skyblockMeta.setDisplayName(ChatColor.BLUE + "Send player to " + ChatColor.GRAY + "SkyBlock" + ChatColor.BLUE + "!");
		skyblock.setItemMeta(skyblockMeta);

		survivalMeta.setDisplayName(ChatColor.BLUE + "Send player to " + ChatColor.GRAY + "Survival" + ChatColor.BLUE + "!");
		survival.setItemMeta(survivalMeta);

		lobbyMeta.setDisplayName(ChatColor.BLUE + "Send player to " + ChatColor.GRAY + "Lobby" + ChatColor.BLUE + "!");
		lobby.setItemMeta(lobbyMeta);

		invServer.setItem(0, pane);
		invServer.setItem(1, prison);
		invServer.setItem(2, pane);
		invServer.setItem(3, survival);
		invServer.setItem(4, pane);
		invServer.setItem(5, lobby);
		invServer.setItem(6, pane);
		invServer.setItem(7, skyblock);
		invServer.setItem(8, pane);


		player.openInventory(invServer);
	}

	@EventHandler
	public void onServerChangerClick(InventoryClickEvent event) {
		// The title is compared after colour codes are stripped, so the dark-green prefix added in
		// openServerChanger does not stop the match.
		if (!ChatColor.stripColor(event.getInventory().getName()).startsWith("Server Changer : ")) {
			return;
		}
		Player player = (Player)event.getWhoClicked();
		// Cancelling keeps the clicked item from being taken out of the menu.
		event.setCancelled(true);

		if (event.getCurrentItem() == null) {
			player.closeInventory();
		}
		else if ((event.getCurrentItem().getType() != Material.AIR) && (event.getCurrentItem().hasItemMeta())) {
			// Only the plain prefix text is removed, so the leading colour code survives and is
			// stripped before the lookup. For example, a title "§2Server Changer : Alex" becomes
			// "§2Alex" and then "Alex".
			String targetName = event.getInventory().getName().replace("Server Changer : ", "");
			Player target = Bukkit.getServer().getPlayer(ChatColor.stripColor(targetName));

			// The clicked item's material picks the destination server name. The request goes
			// through the clicking player's connection, and the proxy moves the player named in
			// the message.
			switch (event.getCurrentItem().getType())
			{
			case DIAMOND_SWORD:
				// ConnectOther payload order: subchannel, name of the player to move, target
				// server name.
				ByteArrayDataOutput out3 = ByteStreams.newDataOutput();
				out3.writeUTF("ConnectOther");
				out3.writeUTF(target.getName());
				out3.writeUTF("Survival");
				player.sendPluginMessage(this._plugin, "BungeeCord", out3.toByteArray());
				break;
			case GRASS:
				ByteArrayDataOutput out2 = ByteStreams.newDataOutput();
				out2.writeUTF("ConnectOther");
				out2.writeUTF(target.getName());
				out2.writeUTF("SkyBlock");
				player.sendPluginMessage(this._plugin, "BungeeCord", out2.toByteArray());
				break;
			case IRON_FENCE:
				ByteArrayDataOutput out = ByteStreams.newDataOutput();
				out.writeUTF("ConnectOther");
				out.writeUTF(target.getName());
				out.writeUTF("Prison");
				player.sendPluginMessage(this._plugin, "BungeeCord", out.toByteArray());
				break;
			case IRON_DOOR:
				ByteArrayDataOutput out4 = ByteStreams.newDataOutput();
				out4.writeUTF("ConnectOther");
				out4.writeUTF(target.getName());
				out4.writeUTF("Lobby");
				player.sendPluginMessage(this._plugin, "BungeeCord", out4.toByteArray());
			}
			return;
		}
		else {
			player.closeInventory();
		}
	}

	/**
	 * Same 9-slot layout as the server changer, with Survival in slot 2, Adventure in slot 4 and
	 * Creative in slot 6. onGamemodeClick maps each block material back to a GameMode.
	 */
	private void openGamemodeChanger(Player player)
	{
		Inventory inv = Bukkit.createInventory(null, 9, ChatColor.DARK_GREEN + "Gamemode : " + getConfig().getString("psa.current." + player.getName() + ".inspect"));

		ItemStack survival = new ItemStack(Material.EMERALD_BLOCK);
		ItemMeta survivalMeta = survival.getItemMeta();

		ItemStack creative = new ItemStack(Material.DIAMOND_BLOCK);
		ItemMeta creativeMeta = creative.getItemMeta();

		ItemStack adventure = new ItemStack(Material.REDSTONE_BLOCK);
		ItemMeta adventureMeta = adventure.getItemMeta();

		ItemStack pane = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)1);
		ItemMeta paneMeta = pane.getItemMeta();
		paneMeta.setDisplayName(ChatColor.GREEN + " ");
		pane.setItemMeta(paneMeta);

		survivalMeta.setDisplayName(ChatColor.GREEN + "Change gamemode to Survival!");
		survival.setItemMeta(survivalMeta);

		creativeMeta.setDisplayName(ChatColor.BLUE + "Change gamemode to Creative!");
		creative.setItemMeta(creativeMeta);

		adventureMeta.setDisplayName(ChatColor.RED + "Change gamemode to Adventure!");
		adventure.setItemMeta(adventureMeta);

		inv.setItem(0, pane);
		inv.setItem(1, pane);
		inv.setItem(2, survival);
		inv.setItem(3, pane);
		inv.setItem(4, adventure);
		inv.setItem(5, pane);
		inv.setItem(6, creative);
		inv.setItem(7, pane);
		inv.setItem(8, pane);

		player.openInventory(inv);
	}

	@EventHandler
	public void onDeath(PlayerDeathEvent e)
	{
		// With custom-death-messages off, the server's normal death message is left untouched.
		if (!getConfig().getBoolean("custom-death-messages")) {
			return;
		}
		Player target = e.getEntity();
		if ((target instanceof Player))
		{
			if (e.getEntity().getLastDamageCause() == null) {
				return;
			}
			// The default message is cleared before the cause is checked, so a cause not listed
			// below ends with no death message at all.
			e.setDeathMessage(null);
			EntityDamageEvent.DamageCause cause = e.getEntity().getLastDamageCause().getCause();
			if (cause == EntityDamageEvent.DamageCause.FALL) {
				Bukkit.broadcastMessage(target.getName() + " was on their phone and hit the ground too hard!");
			}
			else if (cause == EntityDamageEvent.DamageCause.DROWNING) {
				Bukkit.broadcastMessage(target.getName() + " forgot their scuba gear and drowned!");
			}
			else if (cause == EntityDamageEvent.DamageCause.FIRE) {
				Bukkit.broadcastMessage(target.getName() + " has felt the wrath of satan and burned to death!");
			}
			else if (cause == EntityDamageEvent.DamageCause.SUFFOCATION) {
				Bukkit.broadcastMessage(target.getName() + " never brought a pickaxe and suffocated!");
			}
			else if (cause == EntityDamageEvent.DamageCause.ENTITY_ATTACK) {
				// The last damage cause is cast to the entity-damage subtype to reach the damager,
				// and the damager's entity type name goes into the broadcast.
				Bukkit.broadcastMessage("Guess who got killed by a " + ((EntityDamageByEntityEvent)e.getEntity().getLastDamageCause()).getDamager().getType().toString() + ", " + target.getName() + " did!");
			}
		}
	}

	@EventHandler
	public void onMove(PlayerMoveEvent e)
	{
		Player player = e.getPlayer();
		// Every move event from a frozen player is cancelled and sends the warning again. The else
		// branch also clears any cancellation an earlier handler set for players who are not
		// frozen.
		if (frozen.contains(player.getUniqueId()))
		{
			e.setCancelled(true);
			player.sendMessage(ChatColor.RED + "You are frozen!");
		}
		else
		{
			e.setCancelled(false);
		}
	}

	/**
	 * Builds a 54-slot view of the target stored for this viewer. The target's items fill the
	 * upper rows, slots 36 to 44 hold panes, and slots 45 to 53 hold status and action buttons.
	 * onInspectClick acts on a clicked item by its material alone.
	 */
	private void openInspect(Player player)
	{
		Inventory inv = Bukkit.createInventory(null, 54, ChatColor.GOLD + "" + ChatColor.BOLD + "Inspecting : " + getConfig().getString("psa.current." + player.getName() + ".inspect"));

		// The target is looked up by the name saved in the config by /psa inspect or by the
		// gamemode button.
		Player target = Bukkit.getServer().getPlayer(getConfig().getString("psa.current." + player.getName() + ".inspect"));

		ItemStack gamemode = new ItemStack(Material.GRASS);
		ItemMeta gamemodeMeta = gamemode.getItemMeta();
		List<String> gamemodeLore = new ArrayList();

		gamemodeMeta.setDisplayName(ChatColor.GOLD + "Current Gamemode: ");
		gamemodeLore.add(ChatColor.AQUA + "" + ChatColor.GREEN + target.getGameMode().toString().toUpperCase());
		gamemodeLore.add(ChatColor.AQUA + "Click Me: " + ChatColor.GREEN + "Modify player gamemode!");
		gamemodeMeta.setLore(gamemodeLore);
		gamemode.setItemMeta(gamemodeMeta);

		ItemStack location = new ItemStack(Material.MAP);
		ItemMeta locationMeta = gamemode.getItemMeta();
		List<String> locationLore = new ArrayList();

		locationMeta.setDisplayName(ChatColor.GOLD + "Current Location: ");
		locationLore.add(ChatColor.AQUA + "World: " + ChatColor.GREEN + target.getWorld().getName());
		locationLore.add(ChatColor.AQUA + "Coordinates: " + ChatColor.GREEN + target.getLocation().getBlockX() + "," + target.getLocation().getBlockY() + "," + target.getLocation().getBlockZ());
		locationLore.add(ChatColor.AQUA + "Click Me: " + ChatColor.GREEN + "Teleport to Player");
		locationMeta.setLore(locationLore);
		location.setItemMeta(locationMeta);

		ItemStack armor = new ItemStack(Material.ARMOR_STAND);
		ItemMeta armorMeta = armor.getItemMeta();
		List<String> armorLore = new ArrayList();

		armorMeta.setDisplayName(ChatColor.GOLD + "Clothing: ");

		// A worn piece is listed only when its meta has enchantments, and an empty slot is listed
		// as EMPTY. An unenchanted worn piece therefore adds no line.
		if (target.getInventory().getHelmet() != null) {
			if (target.getInventory().getHelmet().getItemMeta().hasEnchants()) {
				armorLore.add(ChatColor.AQUA + "Helmet: " + ChatColor.GREEN + target.getInventory().getHelmet().getType().toString().toLowerCase());
			}
		} else {
			armorLore.add(ChatColor.AQUA + "Helmet: " + ChatColor.GREEN + "EMPTY");
		}
		if (target.getInventory().getChestplate() != null) {
			if (target.getInventory().getChestplate().getItemMeta().hasEnchants()) {
				armorLore.add(ChatColor.AQUA + "Chest: " + ChatColor.GREEN + target.getInventory().getChestplate().getType().toString().toLowerCase());
			}
		} else {
			armorLore.add(ChatColor.AQUA + "Chest: " + ChatColor.GREEN + "EMPTY");
		}
		if (target.getInventory().getLeggings() != null) {
			if (target.getInventory().getLeggings().getItemMeta().hasEnchants()) {
				armorLore.add(ChatColor.AQUA + "Leggings: " + ChatColor.GREEN + target.getInventory().getLeggings().getType().toString().toLowerCase());
			}
		} else {
			armorLore.add(ChatColor.AQUA + "Leggings: " + ChatColor.GREEN + "EMPTY");
		}
		if (target.getInventory().getBoots() != null) {
			if (target.getInventory().getBoots().getItemMeta().hasEnchants()) {
				armorLore.add(ChatColor.AQUA + "Boots: " + ChatColor.GREEN + target.getInventory().getBoots().getType().toString().toLowerCase());
			}
		} else {
			armorLore.add(ChatColor.AQUA + "Boots: " + ChatColor.GREEN + "EMPTY");
		}
		armorMeta.setLore(armorLore);
		armor.setItemMeta(armorMeta);

		ItemStack BAN = new ItemStack(Material.DIAMOND_AXE);
		ItemMeta BANMETA = BAN.getItemMeta();
		List<String> BANLORE = new ArrayList();

		BANMETA.setDisplayName(ChatColor.GOLD + "Ban the user!");
		BANLORE.add(ChatColor.GREEN + "Click me!");
		BANMETA.setLore(BANLORE);
		BAN.setItemMeta(BANMETA);

		ItemStack IP = new ItemStack(Material.COMPASS);
		ItemMeta IPMETA = IP.getItemMeta();
		List<String> IPLORE = new ArrayList();

		IPMETA.setDisplayName(ChatColor.GOLD + "IP: ");
		// Shows the host address of the target's connection socket, without the port.
		IPLORE.add(ChatColor.GREEN + "" + ChatColor.BOLD + target.getAddress().getAddress().getHostAddress());
		IPMETA.setLore(IPLORE);
		IP.setItemMeta(IPMETA);

		ItemStack FOOD = new ItemStack(Material.CAKE);
		ItemMeta FOODMETA = IP.getItemMeta();
		List<String> FOODLORE = new ArrayList();

		FOODMETA.setDisplayName(ChatColor.GOLD + "Survival Levels: ");
		// Health is a double, so it prints with a decimal part, for example 20.0. The food level
		// is an int from 0 to 20.
		FOODLORE.add(ChatColor.AQUA + "Health: " + ChatColor.GREEN + target.getHealth());
		FOODLORE.add(ChatColor.AQUA + "Hunger: " + ChatColor.GREEN + target.getFoodLevel());
		FOODMETA.setLore(FOODLORE);
		FOOD.setItemMeta(FOODMETA);

		ItemStack OP = new ItemStack(Material.BEDROCK);
		ItemMeta OPMETA = OP.getItemMeta();
		List<String> OPLORE = new ArrayList();

		OPMETA.setDisplayName(ChatColor.GOLD + "STATUS: ");
		if (target.isOp()) {
			OPLORE.add(ChatColor.GREEN + "Player is OP");
		} else
			OPLORE.add(ChatColor.RED + "Player is not OP");
		OPLORE.add(ChatColor.AQUA + "Click Me: " + ChatColor.GREEN + "Op/Deop Player");
		OPMETA.setLore(OPLORE);
		OP.setItemMeta(OPMETA);

		ItemStack FROZEN = new ItemStack(Material.ICE);
		ItemMeta FROZENMETA = OP.getItemMeta();
		List<String> FROZENLORE = new ArrayList();

		FROZENMETA.setDisplayName(ChatColor.GOLD + "Status: ");
		if (frozen.contains(target.getUniqueId())) {
			FROZENLORE.add(ChatColor.GREEN + "Player is frozen");
		} else
			FROZENLORE.add(ChatColor.RED + "Player is not frozen");
		FROZENLORE.add(ChatColor.AQUA + "Click Me: " + ChatColor.GREEN + "Freeze/Unfreeze Player");
		FROZENMETA.setLore(FROZENLORE);
		FROZEN.setItemMeta(FROZENMETA);

		ItemStack FLY = new ItemStack(Material.FEATHER);
		ItemMeta FLYMETA = FLY.getItemMeta();
		List<String> FLYLORE = new ArrayList();

		FLYMETA.setDisplayName(ChatColor.GOLD + "Movement: ");
		// Flying is reported only when the player is both flying and off the ground; any other
		// state shows as walking.
		if ((target.isFlying()) && (!target.isOnGround())) {
			FLYLORE.add(ChatColor.AQUA + "Flying: " + ChatColor.GREEN + "true");
			FLYLORE.add(ChatColor.AQUA + "Walking: " + ChatColor.RED + "false");
		} else {
			FLYLORE.add(ChatColor.AQUA + "Flying: " + ChatColor.RED + "false");
			FLYLORE.add(ChatColor.AQUA + "Walking: " + ChatColor.GREEN + "true");
		}
		FLYLORE.add(ChatColor.AQUA + "Click Me: " + ChatColor.GREEN + "Turn fly ON/OFF");
		FLYMETA.setLore(FLYLORE);
		FLY.setItemMeta(FLYMETA);

		ItemStack PANE = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)1);
		ItemMeta PANEMETA = PANE.getItemMeta();
		PANEMETA.setDisplayName(" ");
		PANE.setItemMeta(PANEMETA);

		// addItem stacks items into the first matching or free slots, so the copy is regrouped
		// rather than laid out like the target's own inventory.
		for (ItemStack item : target.getInventory())
		{
			if (item != null) {
				inv.addItem(item);
			}
		}
		// removeItem takes out items similar to each worn piece, so an identical piece in storage
		// may be removed as well.
		if (target.getInventory().contains(target.getInventory().getHelmet())) {
			inv.removeItem(target.getInventory().getHelmet());
		}
		if (target.getInventory().contains(target.getInventory().getChestplate())) {
			inv.removeItem(target.getInventory().getChestplate());
		}
		if (target.getInventory().contains(target.getInventory().getLeggings())) {
			inv.removeItem(target.getInventory().getLeggings());
		}
		if (target.getInventory().contains(target.getInventory().getBoots())) {
			inv.removeItem(target.getInventory().getBoots());
		}
		// The fixed slots are set after the copy, so any copied items that reached slot 36 or
		// beyond are replaced. A copied item that has item meta and shares a button's material,
		// such as a map or feather, triggers that button's action when clicked.
		inv.setItem(53, FLY);
		inv.setItem(52, FROZEN);
		inv.setItem(51, FOOD);
		inv.setItem(50, gamemode);
		inv.setItem(49, armor);
		inv.setItem(48, location);
		inv.setItem(47, IP);
		inv.setItem(46, OP);
		inv.setItem(45, BAN);
		inv.setItem(44, PANE);
		inv.setItem(43, PANE);
		inv.setItem(42, PANE);
		inv.setItem(41, PANE);
		inv.setItem(40, PANE);
		inv.setItem(39, PANE);
		inv.setItem(38, PANE);
		inv.setItem(37, PANE);
		inv.setItem(36, PANE);
		player.openInventory(inv);
	}

	@EventHandler
	public void onInspectClick(InventoryClickEvent event) {
		// Matches after stripping colour codes, because the real title starts with gold and bold
		// codes.
		if (!ChatColor.stripColor(event.getInventory().getName()).startsWith("Inspecting : ")) {
			return;
		}
		Player player = (Player)event.getWhoClicked();
		event.setCancelled(true);
		// The timestamp is refreshed before any branch writes a log line.
		this.date = this.dateFormat.format(Calendar.getInstance().getTime());

		if (event.getCurrentItem() == null) {
			player.closeInventory();
		}
		else if ((event.getCurrentItem().getType() != Material.AIR) && (event.getCurrentItem().hasItemMeta())) {
			// Removing the prefix leaves the gold and bold codes at the front; stripColor removes
			// them before the player lookup.
			String targetName = event.getInventory().getName().replace("Inspecting : ", "");
			Player target = Bukkit.getServer().getPlayer(ChatColor.stripColor(targetName));

			switch (event.getCurrentItem().getType())
			{
			case MAP:
				if (player.hasPermission("psa.inspect.teleport")) {
					Location location = target.getLocation();
					player.teleport(location);
				} else {
					player.sendMessage(prefix + ChatColor.RED + "Insufficient permissions!");
				}
				break;
			case FEATHER:
				if (player.hasPermission("psa.inspect.setfly")) {
					// When the target is not flying, flight is allowed and switched on. Otherwise
					// only setFlying(false) is called, and the allow-flight setting stays as it
					// was.
					if (target.isFlying() == false)
					{
						target.setAllowFlight(true);
						target.setFlying(true);
						player.sendMessage(prefix + ChatColor.GREEN + "Sucessfully " + ChatColor.GRAY + "turned flying on for " + ChatColor.GREEN + target.getName());
						player.closeInventory();
						this.staffLogs.add("Fly On: " + target.getName() + " | By: " + player.getName() + " | Time: " + this.date);
						this.staffLogs.save();
						// The menu is closed and rebuilt so the feather's lore shows the new
						// state. openInspect reads the target from the config entry, not from this
						// title.
						openInspect(player);
						break;
					}
					target.setFlying(false);
					player.sendMessage(prefix + ChatColor.GREEN + "Sucessfully " + ChatColor.GRAY + "turned flying off for " + ChatColor.GREEN + target.getName());
					this.staffLogs.add("Fly Off: " + target.getName() + " | By: " + player.getName() + " | Time: " + this.date);
					this.staffLogs.save();
					player.closeInventory();
					openInspect(player);
				}
				else {
					player.sendMessage(prefix + ChatColor.RED + "Insufficient permissions!");
				}
				break;
			// Ban and freeze buttons only tell the viewer which command to run, because both need
			// a reason argument.
			case DIAMOND_AXE:
				player.closeInventory();
				player.sendMessage("Please use: /psa ban " + target.getName() + " <reason>");
				break;
			case ICE:
				player.closeInventory();
				player.sendMessage("Please use: /psa freeze " + target.getName() + " <reason>");
				break;
			// The server changer builds its title from the same config entry, so it opens for the
			// player currently being inspected.
			case COMPASS:
				player.closeInventory();
				openServerChanger(player);
				break;
			// Toggles operator status from the current value and logs it. The menu is closed
			// without being rebuilt.
			case BEDROCK:
				if (player.hasPermission("psa.inspect.setop")) {
					if (target.isOp() == false)
					{
						target.setOp(true);
						player.sendMessage(prefix + ChatColor.GREEN + "Sucessfully " + ChatColor.GRAY + "opped " + ChatColor.GREEN + target.getName());
						this.staffLogs.add("Opped: " + target.getName() + " | By: " + player.getName() + " | Time: " + this.date);
						this.staffLogs.save();
						player.closeInventory();
						break;
					}
					target.setOp(false);
					player.sendMessage(prefix + ChatColor.GREEN + "Sucessfully " + ChatColor.GRAY + "deoped " + ChatColor.GREEN + target.getName());
					this.staffLogs.add("Deopped: " + target.getName() + " | By: " + player.getName() + " | Time: " + this.date);
					this.staffLogs.save();
					player.closeInventory();
				}
				else {
					player.sendMessage(prefix + ChatColor.RED + "Insufficient permissions!");
				}
				break;
			case GRASS:
				if (player.hasPermission("psa.inspect.gamemode")) {
					// The target is written back to the config before the gamemode menu opens,
					// because that menu takes its title from this entry.
					getConfig().set("psa.current." + player.getName() + ".inspect", target.getName());
					saveConfig();
					player.closeInventory();
					openGamemodeChanger(player);
				} else {
					player.sendMessage(prefix + ChatColor.RED + "Insufficient permissions!");
				}
				break;
			}
			return;
		}
		else {
			player.closeInventory();
		}
	}

	@EventHandler
	public void onGamemodeClick(InventoryClickEvent event) {
		if (!ChatColor.stripColor(event.getInventory().getName()).startsWith("Gamemode : ")) {
			return;
		}
		String targetName = event.getInventory().getName().replace("Gamemode : ", "");
		Player player = (Player)event.getWhoClicked();
		// Cancelled before the permission check, so no item can be taken from the menu even
		// without permission.
		event.setCancelled(true);
		this.date = this.dateFormat.format(Calendar.getInstance().getTime());

		if (event.getCurrentItem() == null) {
			player.closeInventory();
		}
		else if ((event.getCurrentItem().getType() != Material.AIR) && (event.getCurrentItem().hasItemMeta())) {
			// The permission is checked only after a real menu item is clicked; a click on an
			// empty slot just closes the menu.
			if (!player.hasPermission("psa.inspect.gamemode")) {
				player.sendMessage(prefix + ChatColor.RED + "Insufficient permissions!");
				player.closeInventory();
				return;
			}
			Player target = Bukkit.getServer().getPlayer(ChatColor.stripColor(targetName));
			// Each block material selects a GameMode. The target is told who changed it, and a log
			// line records mode, target, changer and time. Panes match no case.
			switch (event.getCurrentItem().getType())
			{
			case DIAMOND_BLOCK:
				target.setGameMode(GameMode.CREATIVE);
				player.sendMessage(prefix + ChatColor.WHITE + ChatColor.WHITE + "You updated " + ChatColor.GRAY + targetName + "'s " + ChatColor.WHITE + "gamemode to " + ChatColor.AQUA + "Creative!");
				target.sendMessage(prefix + "Your gamemode has been updated by: " + ChatColor.AQUA + player.getName());
				this.staffLogs.add("Gamemode Changed: Creative | Changed: " + target.getName() + "  | Changed by: " + player.getName() + " | Time: " + this.date);
				this.staffLogs.save();
				break;
			case EMERALD_BLOCK:
				target.setGameMode(GameMode.SURVIVAL);
				player.sendMessage(prefix + ChatColor.WHITE + "You updated " + ChatColor.GRAY + targetName + "'s " + ChatColor.WHITE + "gamemode to " + ChatColor.GREEN + "Survival!");
				target.sendMessage(prefix + "Your gamemode has been updated by: " + ChatColor.AQUA + player.getName());
				this.staffLogs.add("Gamemode Changed: Survival | Changed: " + target.getName() + "  | Changed by: " + player.getName() + " | Time: " + this.date);
				this.staffLogs.save();
				break;
			case REDSTONE_BLOCK:
				target.setGameMode(GameMode.ADVENTURE);
				player.sendMessage(prefix + ChatColor.WHITE + "You updated " + ChatColor.GRAY + targetName + "'s " + ChatColor.WHITE + "gamemode to " + ChatColor.RED + "Adventure!");
				target.sendMessage(prefix + "Your gamemode has been updated by: " + ChatColor.AQUA + player.getName());
				this.staffLogs.add("Gamemode Changed: Adventure | Changed: " + target.getName() + "  | Changed by: " + player.getName() + " | Time: " + this.date);
				this.staffLogs.save();
			}
			return;
		}
		else {
			player.closeInventory();
		}
	}

	@EventHandler
	public void onQuit(PlayerQuitEvent e)
	{
		Player player = e.getPlayer();
		// Players without a config entry under their UUID keep the default quit message.
		// onPlayerJoin creates that entry on first join, so this applies only to players who have
		// never joined since the entry was added.
		if (!getConfig().contains(player.getUniqueId().toString()))
		{
			return;
		}
		e.setQuitMessage(null);
		if (getConfig().getBoolean(player.getUniqueId() + ".send-notifications"))
		{
			for (Player online : Bukkit.getServer().getOnlinePlayers())
			{
				// The Staff or Player tag depends on the leaving player's operator status or
				// permission, not on the recipient's, so every online player sees the same line.
				if ((player.isOp()) || (player.hasPermission("psa.staff.quit")))
				{
					e.setQuitMessage(null);
					online.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "Staff >> " + ChatColor.RESET + ChatColor.GRAY + "[" + ChatColor.RED + "-" + ChatColor.GRAY + "] " + ChatColor.GRAY + player.getName());
				}
				else
				{
					e.setQuitMessage(null);
					online.sendMessage(ChatColor.YELLOW + "" + ChatColor.BOLD + "Player >> " + ChatColor.RESET + ChatColor.GRAY + "[" + ChatColor.RED + "-" + ChatColor.GRAY + "] " + ChatColor.GRAY + player.getName());
				}
			}
		}
		saveConfig();
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e)
	{
		Player player = e.getPlayer();
		// On first join a UUID entry is created with notifications on and the default join message
		// is kept. From the second join onward the custom notice replaces it.
		if (!getConfig().contains(player.getUniqueId().toString()))
		{
			getConfig().set(player.getUniqueId() + ".send-notifications", true);
			saveConfig();
			return;
		}
		if (getConfig().contains(player.getUniqueId().toString()))
		{
			e.setJoinMessage(null);
			if (getConfig().getBoolean(player.getUniqueId() + ".send-notifications"))
			{
				for (Player online : Bukkit.getServer().getOnlinePlayers())
				{
					// As on quit, the tag is chosen by the joining player's rights and is sent to
					// every online player, including the one joining.
					if ((player.isOp()) || (player.hasPermission("psa.staff.join")))
					{
						e.setJoinMessage(null);
						online.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "Staff >> " + ChatColor.RESET + ChatColor.GRAY + "[" + ChatColor.GREEN + "+" + ChatColor.GRAY + "] " + ChatColor.GRAY + player.getName());
					}
					else
					{
						e.setJoinMessage(null);
						online.sendMessage(ChatColor.YELLOW + "" + ChatColor.BOLD + "Player >> " + ChatColor.RESET + ChatColor.GRAY + "[" + ChatColor.GREEN + "+" + ChatColor.GRAY + "] " + ChatColor.GRAY + player.getName());
					}
				}
			}
		}
	}

	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent e)
	{
		Player player = e.getPlayer();
		// While muted-chat is true, only operators and holders of psa.chat.bypass can send.
		// Everyone else is cancelled and warned before any filtering.
		if (getConfig().getBoolean("muted-chat"))
		{
			if ((player.hasPermission("psa.chat.bypass")) || (player.isOp()))
			{
				e.setCancelled(false);
			}
			else
			{
				e.setCancelled(true);
				player.sendMessage(prefix + ChatColor.RED + "Chat is currently muted!");
				return;
			}
		}
		else
		{
			e.setCancelled(false);
		}
		// Frozen players cannot chat even when chat is not muted.
		if (frozen.contains(player.getUniqueId()))
		{
			e.setCancelled(true);
			player.sendMessage(ChatColor.RED + "You are frozen!");
			return;
		}
		// The raw message is split on single spaces, so a word with punctuation attached keeps it,
		// and each branch below needs an exact lower-case match. For example, a word followed by a
		// comma is not matched.
		for (String part : e.getMessage().split(" "))
		{
			// compare in lower case, but replace the word as it was typed
			String word = part.toLowerCase();
			if (e.getMessage().toLowerCase().contains(word))
			{
				if ((word.equals("fuck")) || (word.equals("fucking"))) {
					// replaceAll treats the typed part as a regular expression and replaces every
					// occurrence of that exact spelling with a red replacement word. Occurrences
					// with different casing are replaced only when their own part is reached in
					// the loop.
					e.setMessage(e.getMessage().replaceAll(part, new StringBuilder().append(ChatColor.RED).append("fluffy").toString()));
					e.setCancelled(false);
				}
				if (word.equals("shit")) {
					e.setMessage(e.getMessage().replaceAll(part, new StringBuilder().append(ChatColor.RED).append("poo").toString()));
					e.setCancelled(false);
				}
				if (word.equals("bitch")) {
					e.setMessage(e.getMessage().replaceAll(part, new StringBuilder().append(ChatColor.RED).append("dog").toString()));
					e.setCancelled(false);
				}
				if (word.equals("cunt")) {
					e.setMessage(e.getMessage().replaceAll(part, new StringBuilder().append(ChatColor.RED).append("duck lips").toString()));
					e.setCancelled(false);
				}
				if ((word.equals("nigger")) || (word.equals("nigga"))) {
					e.setMessage(e.getMessage().replaceAll(part, new StringBuilder().append(ChatColor.RED).append("noir").toString()));
					e.setCancelled(false);
				}
				if (word.equals("slut")) {
					e.setMessage(e.getMessage().replaceAll(part, new StringBuilder().append(ChatColor.RED).append("slug").toString()));
					e.setCancelled(false);
				}
				if (word.equals("whore")) {
					e.setMessage(e.getMessage().replaceAll(part, new StringBuilder().append(ChatColor.RED).append("whole").toString()));
					e.setCancelled(false);
				}
				// A message that contains "ip" as its own word is cancelled and the sender is
				// warned.
				if (word.equals("ip")) {
					player.sendMessage(ChatColor.RED + "Do not advertise!");
					e.setCancelled(true);
				}
			}
		}
	}

	@EventHandler
	public void onInventoryClose(InventoryCloseEvent e)
	{
		// Reads the closing player's entry under psa.current and returns when no value is stored
		// there.
		String viewer = getConfig().getString("psa.current." + e.getPlayer().getName());
		if (viewer == null) {
			return;
		}
		if ((e.getInventory().getName().startsWith("Inspecting : ")) && (e.getInventory().getName().startsWith("Gamemode : ")))
		{
			getConfig().set(viewer, null);
			saveConfig();
		}
	}

	/**
	 * Builds the whole help page as one string with newline separators and sends it as a single
	 * message. It lists the psa subcommands handled in onCommand.
	 */
	public void sendHelp(CommandSender sender)
	{
		String head = new StringBuilder().append(ChatColor.BLUE).append("------------------[Page 1]--------------------").toString();
		String help = new StringBuilder().append(prefix).append(ChatColor.YELLOW).append("Plugin Developed By: ").append(ChatColor.GRAY).append("SampleAuthor\n").append(head).append("\n").append(ChatColor.YELLOW).append("1 > ").append(ChatColor.GOLD).append("/psa ").append(ChatColor.BOLD).append("> ").append(ChatColor.GREEN).append("Global commands for PSAdmin.\n").append(ChatColor.YELLOW).append("2 > ").append(ChatColor.GOLD).append("/psa mutechat ").append(ChatColor.BOLD).append("> ").append(ChatColor.GREEN).append("Mute the chat.\n").append(ChatColor.YELLOW).append("3 > ").append(ChatColor.GOLD).append("/psa clearchat ").append(ChatColor.BOLD).append("> ").append(ChatColor.GREEN).append("Clear the chat.\n").append(ChatColor.YELLOW).append("4 > ").append(ChatColor.GOLD).append("/psa toggle ").append(ChatColor.BOLD).append("> ").append(ChatColor.GREEN).append("Turn on/off player join notifications.\n").append(ChatColor.YELLOW).append("5 > ").append(ChatColor.GOLD).append("/psa sendstaff <message> ").append(ChatColor.BOLD).append("> ").append(ChatColor.GREEN).append("Send message to all with perm.\n").append(ChatColor.YELLOW).append("6 > ").append(ChatColor.GOLD).append("/psa inspect <player> ").append(ChatColor.BOLD).append("> ").append(ChatColor.GREEN).append("User information GUI.\n").append(ChatColor.YELLOW).append("7 > ").append(ChatColor.GOLD).append("/psa freeze <player> <reason>").append(ChatColor.BOLD).append("> ").append(ChatColor.GREEN).append("Disable player movement.\n").append(ChatColor.YELLOW).append("8 > ").append(ChatColor.GOLD).append("/psa bcm <player> <message> ").append(ChatColor.BOLD).append("> ").append(ChatColor.GREEN).append("Send message from one server to another.\n").append(ChatColor.YELLOW).append("9 > ").append(ChatColor.GOLD).append("/psa ban <player> <reason> ").append(ChatColor.BOLD).append("> ").append(ChatColor.GREEN).append("Ban that kid with a reason.\n").append(ChatColor.YELLOW).append("10 > ").append(ChatColor.GOLD).append("/psa kick <player> <reason> ").append(ChatColor.BOLD).append("> ").append(ChatColor.GREEN).append("Kick the kid with a reason.\n").append(ChatColor.BLUE).append("----------------------------------------------").toString();
		sender.sendMessage(help);
	}

	public void onPluginMessageReceived(String channel, Player player, byte[] message)
	{
		if (!channel.equals("BungeeCord")) {
			return;
		}
		// BungeeCord replies start with the subchannel name; the fields after it depend on that
		// name.
		ByteArrayDataInput in = ByteStreams.newDataInput(message);
		String subchannel = in.readUTF();
		if (subchannel.equals("PlayerList"))
		{
			// A PlayerList reply carries the server name and then one comma-space separated string
			// of names. The server name is read only to move past it.
			in.readUTF();
			// String.split on an empty string gives one empty element, so a server with no players
			// leaves a single empty name in the list.
			String[] playerList = in.readUTF().split(", ");
			// Each reply replaces the whole list, so the bcm task sees only the latest reply.
			this.playersList.clear();
			for (String s : playerList) {
				this.playersList.add(s);
			}
		}
	}
	/**
	 * Bare ban and kick labels only print the psa usage. Everything else must use the psa label
	 * and is dispatched on args[0] through a chain of independent ifs; branches that do not return
	 * fall through to the final return false, which makes Bukkit show the command usage from
	 * plugin.yml.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
	{
		// player is null for console senders, so branches that use it first check whether the
		// sender is a Player.
		Player player = sender instanceof Player ? (Player)sender : null;
		this.date = this.dateFormat.format(Calendar.getInstance().getTime());
		if (commandLabel.equalsIgnoreCase("ban")) {
			if ((sender.hasPermission("essentials.ban")) || (sender.hasPermission("psa.ban.player")))
			{
				sender.sendMessage("Please use: /psa ban <player> <reason>");
				return true;
			}
			sender.sendMessage(ChatColor.RED + "Insufficient permissions!");
			return false;
		}
		if (commandLabel.equalsIgnoreCase("kick")) {
			if ((sender.hasPermission("essentials.kick")) || (sender.hasPermission("psa.kick.player")))
			{
				sender.sendMessage("Please use: /psa kick <player> <reason>");
				return true;
			}
			sender.sendMessage(ChatColor.RED + "Insufficient permissions!");
			return false;
		}
		if (!commandLabel.equalsIgnoreCase("psa")) {
			return false;
		}
		if (args.length == 0)
		{
			sendHelp(sender);
			return true;
		}
		if (args[0].equalsIgnoreCase("toggle"))
		{
			if (!(sender instanceof Player)) {
				this.console.sendMessage("You cannot use this command!");
				return true;
			}
			// getBoolean returns false for a missing key, so a player with no stored flag is
			// treated as off and the first toggle turns notifications on.
			if (!getConfig().getBoolean(player.getUniqueId().toString() + ".send-notifications"))
			{
				getConfig().set(player.getUniqueId().toString() + ".send-notifications", true);
				sender.sendMessage(prefix + ChatColor.GREEN + "" + ChatColor.BOLD + "Notifications: " + ChatColor.GRAY + ChatColor.BOLD + "ON");
				saveConfig();
				return true;
			}
			if (getConfig().getBoolean(player.getUniqueId().toString() + ".send-notifications"))
			{
				getConfig().set(player.getUniqueId().toString() + ".send-notifications", false);
				sender.sendMessage(prefix + ChatColor.GREEN + "" + ChatColor.BOLD + "Notifications: " + ChatColor.GRAY + ChatColor.BOLD + "OFF");
				saveConfig();
				return true;
			}
		}
		if (args[0].equalsIgnoreCase("mutechat")) {
			if (!sender.hasPermission("psa.chat.mute"))
			{
				sender.sendMessage(new StringBuilder().append(prefix).append(ChatColor.RED).append("Insufficient permissions!").toString());
				return false;
			}
			// Flips the flag that onPlayerChat reads on every message and saves it so the mute
			// survives a restart.
			if (!getConfig().getBoolean("muted-chat"))
			{
				getConfig().set("muted-chat", true);
				Bukkit.broadcastMessage(new StringBuilder().append(prefix).append("Chat has been muted by ").append(ChatColor.AQUA).append(ChatColor.BOLD).append(sender.getName()).toString());
				saveConfig();
			}
			else
			{
				getConfig().set("muted-chat", false);
				Bukkit.broadcastMessage(new StringBuilder().append(prefix).append("Chat has been unmuted by ").append(ChatColor.AQUA).append(ChatColor.BOLD).append(sender.getName()).toString());
				saveConfig();
			}
		}
		if (args[0].equalsIgnoreCase("bcm"))
		{
			if (sender.hasPermission("bcm.message")) {
				if ((sender instanceof Player))
				{
					// Cross-server messages need the proxy, so the bungeeEnabled config key has to
					// be true.
					if (!getConfig().getBoolean("bungeeEnabled"))
					{
						sender.sendMessage(prefix + ChatColor.RED + "Please set bungeeEnabled in the config to true!");
						return false;
					}
					if (args.length < 3) {
						sender.sendMessage(prefix + ChatColor.RED + "Usage: /psa bcm <player> <message>");
						return false;
					}
					// Asks the proxy for the names on all servers. The reply arrives
					// asynchronously in onPluginMessageReceived.
					ByteArrayDataOutput out = ByteStreams.newDataOutput();
					out.writeUTF("PlayerList");
					out.writeUTF("ALL");
					player.sendPluginMessage(this, "BungeeCord", out.toByteArray());

					// Waits 5 ticks, a quarter second at 20 ticks per second, for the PlayerList
					// reply. The check then reads whatever list is present when the task runs.
					Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable()
					{
						public void run()
						{
							// Plugin messages need an online player's connection, so nothing is
							// sent if the sender has logged off in the meantime.
							if (Bukkit.getServer().getPlayer(player.getName()) != null)
							{
								if (playersList.contains(args[1]))
								{
									String playerToSend = args[1];

									String msg = "";
									// Joins the words from args[2] on, each followed by a space.
									// For example, args bcm, Alex, hi, there gives "hi there ".
									for (int i = 2; i < args.length; i++) {
										msg = msg + args[i] + " ";
									}
									String sendMsg = ChatColor.GRAY + "****************************************\n" + ChatColor.RED + "Message From: " + ChatColor.GREEN + player.getName() + "\n" + ChatColor.RED + "Message: " + ChatColor.GREEN + msg + ChatColor.GRAY + "\n****************************************";

									ByteArrayDataOutput out = ByteStreams.newDataOutput();
									try {
										// Message payload order: subchannel, recipient name, text.
										// The proxy delivers the text to that player on whichever
										// server they are on.
										out.writeUTF("Message");
										out.writeUTF(playerToSend);
										out.writeUTF(sendMsg);
									} catch (Exception ignored) {
									}
									player.sendPluginMessage(_plugin, "BungeeCord", out.toByteArray());
									sender.sendMessage(prefix + ChatColor.GREEN + "Your message has been sent to " + ChatColor.GRAY + playerToSend);
								}
								else
								{
									player.sendMessage(ChatColor.RED + "Error: Could not find player " + ChatColor.GRAY + args[1]);
								}
							}
						}
					}
					, 5L);
				}
				else {
					this.console.sendMessage("You cannot use this command!");
				}
			} else {
				sender.sendMessage(ChatColor.RED + "Insufficient permissions!");
			}
		}
		if (args[0].equalsIgnoreCase("clearchat"))
		{
			if (!sender.hasPermission("psa.clearchat"))
			{
				sender.sendMessage(new StringBuilder().append(prefix).append(ChatColor.RED).append("Insufficient permissions!").toString());
				return false;
			}
			// Fifty blank lines push earlier messages out of view in each client's chat box before
			// the notice is shown.
			for (int i = 0; i < 50; i++) {
				Bukkit.broadcastMessage(" ");
			}
			Bukkit.broadcastMessage(new StringBuilder().append(prefix).append("Chat cleared by ").append(ChatColor.AQUA).append(ChatColor.BOLD).append(sender.getName()).toString());
			this.staffLogs.add("Chat Cleared By: " + sender.getName() + " | Time: " + this.date);
			this.staffLogs.save();
		}
		if (args[0].equalsIgnoreCase("sendstaff"))
		{
			if (!sender.hasPermission("psa.sendstaff.msg"))
			{
				sender.sendMessage(new StringBuilder().append(prefix).append(ChatColor.RED).append("Insufficient permissions!").toString());
				return true;
			}
			if (args.length < 2)
			{
				sender.sendMessage(new StringBuilder().append(prefix).append(ChatColor.RED).append("Usage: /psa sendstaff <message>").toString());
				return true;
			}
			// The message starts at args[1], since this subcommand has no player argument.
			String message = "";
			for (int i = 1; i < args.length; i++)
			{
				message = message + args[i] + " ";
			}
			for (Player p : Bukkit.getServer().getOnlinePlayers())
			{
				// Online players holding psa.staff.recieve get the message, except the sender. A
				// player sender gets a confirmation instead, but a console sender gets none
				// because it is not in the online list.
				if (p != sender)
				{
					if (p.hasPermission("psa.staff.recieve"))
					{
						p.sendMessage(new StringBuilder().append(prefix).append(ChatColor.GOLD).append(ChatColor.BOLD).append("Staff Message from: ").append(sender.getName()).append(".\n").append(ChatColor.RESET).append(ChatColor.RED).append(message).toString());
					}
				}
				else {
					p.sendMessage(new StringBuilder().append(prefix).append(ChatColor.GOLD).append("Your message has been sent!").toString());
				}
			}
		}
		if (args[0].equalsIgnoreCase("inspect"))
		{
			if (!sender.hasPermission("psa.inspect.player"))
			{
				sender.sendMessage(new StringBuilder().append(prefix).append(ChatColor.RED).append("Insufficient permissions!").toString());
				return true;
			}
			if (args.length < 2)
			{
				sender.sendMessage(new StringBuilder().append(prefix).append(ChatColor.RED).append(ChatColor.BOLD).append("Usage: /psa inspect <player>").toString());
				return true;
			}
			// Bukkit.getPlayer matches a name prefix, so the exact name from the found player is
			// what gets stored and logged.
			if (Bukkit.getPlayer(args[1]) == null)
			{
				sender.sendMessage(new StringBuilder().append(prefix).append(ChatColor.RED).append(ChatColor.BOLD).append("Cannot find ").append(ChatColor.GRAY).append(args[1].toUpperCase()).toString());

				return true;
			}
			if (!(sender instanceof Player)) {
				this.console.sendMessage("You cannot use this command!");
				return true;
			}
			String target = Bukkit.getPlayer(args[1]).getName();
			// Stores the target under the viewer's key before openInspect runs, because
			// openInspect reads the target from the config rather than from a parameter.
			getConfig().set("psa.current." + player.getName() + ".inspect", target);
			saveConfig();

			openInspect(player);

			this.staffLogs.add("Inspected: " + target + " | Inspector: " + sender.getName() + " | Time: " + this.date);
			this.staffLogs.save();
		}
		if (args[0].equalsIgnoreCase("freeze"))
		{
			if (!sender.hasPermission("psa.freeze.player"))
			{
				sender.sendMessage(new StringBuilder().append(prefix).append(ChatColor.RED).append("Insufficient permissions!").toString());
				return true;
			}
			// A reason is required both to freeze and to unfreeze, and it is recorded in the log
			// either way.
			if (args.length < 3)
			{
				sender.sendMessage(new StringBuilder().append(prefix).append(ChatColor.RED).append(ChatColor.BOLD).append("Usage: /psa freeze <player> <reason>").toString());
				return true;
			}
			if (Bukkit.getPlayer(args[1]) == null)
			{
				sender.sendMessage(new StringBuilder().append(prefix).append(ChatColor.RED).append(ChatColor.BOLD).append("Cannot find ").append(ChatColor.GRAY).append(args[1].toUpperCase()).toString());

				return true;
			}
			Player target = Bukkit.getServer().getPlayer(args[1]);
			String reason = "";
			for (int i = 2; i < args.length; i++)
			{
				reason = reason + args[i] + " ";
			}
			// Toggles: a frozen target is unfrozen and a target that is not frozen is frozen, each
			// with messages to both sides and a log line that uses args[1] as typed.
			if (frozen.contains(target.getUniqueId()))
			{
				target.sendMessage(new StringBuilder().append(prefix).append(ChatColor.GOLD).append("You have been ").append(ChatColor.GRAY).append("unfrozen ").append(ChatColor.GOLD).append("by ").append(ChatColor.GRAY).append(sender.getName()).append(".").toString());

				sender.sendMessage(new StringBuilder().append(prefix).append(ChatColor.GREEN).append("Sucessfully ").append(ChatColor.GRAY).append("unfroze ").append(ChatColor.GREEN).append(target.getName()).toString());

				this.staffLogs.add("Unfroze: " + args[1] + " | Freezer: " + sender.getName() + " | Reason: " + reason + " | Time: " + this.date);
				this.staffLogs.save();
				frozen.remove(target.getUniqueId());
				return true;
			}
			if (!frozen.contains(target.getUniqueId()))
			{
				target.sendMessage(new StringBuilder().append(prefix).append(ChatColor.GOLD).append("You have been ").append(ChatColor.GRAY).append("frozen ").append(ChatColor.GOLD).append("by ").append(ChatColor.GRAY).append(sender.getName()).append(".").toString());

				sender.sendMessage(new StringBuilder().append(prefix).append(ChatColor.GREEN).append("Sucessfully ").append(ChatColor.GRAY).append("froze ").append(ChatColor.GREEN).append(target.getName()).toString());

				frozen.add(target.getUniqueId());

				this.staffLogs.add("Froze: " + args[1] + " | Freezer: " + sender.getName() + " | Reason: " + reason + " | Time: " + this.date);
				this.staffLogs.save();
				return true;
			}
		}
		if (args[0].equalsIgnoreCase("ban"))
		{
			if (!sender.hasPermission("psa.ban.player"))
			{
				sender.sendMessage(new StringBuilder().append(prefix).append(ChatColor.RED).append("Insufficient permissions!").toString());
				return true;
			}
			if (args.length < 3)
			{
				sender.sendMessage(new StringBuilder().append(prefix).append(ChatColor.RED).append("Usage: /psa ban <player> <reason>").toString());
				return true;
			}
			if (Bukkit.getPlayer(args[1]) == null)
			{
				sender.sendMessage(new StringBuilder().append(prefix).append(ChatColor.RED).append("Cannot find ").append(ChatColor.GRAY).append(args[1].toUpperCase()).toString());

				return true;
			}
			// Only an online player can be banned here, because the lookup above must succeed. The
			// kick removes them now, and the name added to bannedList blocks later logins in
			// onPlayerLogin.
			Player target = Bukkit.getServer().getPlayer(args[1]);
			String reason = "";
			for (int i = 2; i < args.length; i++)
			{
				reason = reason + args[i] + " ";
			}
			if (target != null) {
				target.kickPlayer(reason);
			}
			this.staffLogs.add("Banned: " + args[1] + " | Banner: " + sender.getName() + " | Reason: " + reason + " | Time: " + this.date);
			// The canonical name is stored rather than args[1], so a prefix such as "Al" still
			// records the full name.
			this.bannedList.add(target.getName());
			this.staffLogs.save();
			this.bannedList.save();
			sender.sendMessage(ChatColor.GREEN + args[1] + " has been banned from the server!");
		}
		if (args[0].equalsIgnoreCase("kick"))
		{
			if (!sender.hasPermission("psa.kick.player"))
			{
				sender.sendMessage(new StringBuilder().append(prefix).append(ChatColor.RED).append("Insufficient permissions!").toString());
				return true;
			}
			if (args.length < 3)
			{
				sender.sendMessage(new StringBuilder().append(prefix).append(ChatColor.RED).append("Usage: /psa kick <player> <reason>").toString());
				return true;
			}
			if (Bukkit.getPlayer(args[1]) == null)
			{
				sender.sendMessage(new StringBuilder().append(prefix).append(ChatColor.RED).append("Cannot find ").append(ChatColor.GRAY).append(args[1].toUpperCase()).toString());

				return true;
			}
			Player target = Bukkit.getServer().getPlayer(args[1]);
			String reason = "";
			for (int i = 2; i < args.length; i++)
			{
				reason = reason + args[i] + " ";
			}
			// Kicks with the joined reason as the disconnect text. Unlike ban, nothing is added to
			// bannedList, so the player can rejoin.
			if (target != null) {
				target.kickPlayer(reason);
			}
			this.staffLogs.add("Kicked: " + args[1] + " | Kicker: " + sender.getName() + " | Reason: " + reason + " | Time: " + this.date);
			this.staffLogs.save();
			sender.sendMessage(ChatColor.GREEN + args[1] + " has been kicked from the server!");
			return false;
		}
		// Reached by unknown subcommands and by branches above that end without returning.
		return false;
	}
}
