/*
 * Registers itself as both plugin and event listener, then serves two permission-gated commands
 * that look up an online player by name: one prints that player's stats to the sender's chat,
 * ending with a clickable line that runs the other, and the other opens a 45-slot chest menu about
 * the player. createMenu fills the menu with labeled items and records the inventory in the menus
 * set. The click handler acts only on inventories in that set whose stripped title begins with
 * "PlayerManager: ", reads the target name back out of the title, matches the clicked item's
 * stripped display name by prefix, applies that action, and rebuilds the info item in slot 22. The
 * close handler drops a menu from the set when its last viewer leaves.
 */
package me.casper.ptp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import mkremins.fanciful.FancyMessage;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;

public class PtP extends JavaPlugin implements Listener{
	
	public void onEnable(){
		Bukkit.getConsoleSender().sendMessage(color("&bPtP Enabled! &7- &cMade By Jane_Doe! &6V" + getDescription().getVersion()));
		
		// Registering this instance as the listener is what wires up onInvClose and onInvClick;
		// without it the menu would still open, but clicks would be neither handled nor cancelled.
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
	}
	
	public void onDisable(){
		Bukkit.getConsoleSender().sendMessage(color("&bPtP Info: &cSaving Data!"));
		Bukkit.getConsoleSender().sendMessage(color("&bPtP Info: &cDisabled Safely!"));
	}
	
	/**
	 * Written with & codes and left unconverted; msg joins it to the message and colors the whole
	 * string, so the trailing &7 makes gray the default color of the message text.
	 */
	public static String Prefix = "&8[&aPtP&8] &7";
	/**
	 * Without the prefix, the text is started with &7 so it is still gray. Input that is neither a
	 * CommandSender nor a Player is ignored, and both callers here pass a Player.
	 */
	public static void msg(Object player, String msg, boolean prefix) {
		if (player instanceof CommandSender || player instanceof Player) {
			Player p = (Player) player;
			if (prefix) {
				p.sendMessage(color(Prefix + msg));
			} else {
				p.sendMessage(color("&7" + msg));
			}
		}
	}
	/**
	 * Turns each & followed by a valid color or format code into Bukkit's section-sign form, e.g.
	 * "&bName" becomes an aqua "Name"; an & before any other character is left as is.
	 */
	public static String color(String s) {
		return ChatColor.translateAlternateColorCodes('&', s);
	}
	
	/**
	 * Both commands share this handler and are matched on name, permission and exactly one
	 * argument. If any of these fails, nothing is sent and true is still returned, so Bukkit
	 * prints no usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String args[]){
		
		// Both branches need a Player sender, for openInventory and for the clickable chat line,
		// so other senders are turned away first.
		if (!(sender instanceof Player)) {
			sender.sendMessage("The Consol can not run this command!");
			return true;
		}
		
		final Player player = (Player) sender;
		
		if(cmd.getName().equalsIgnoreCase("playermenu") && player.hasPermission("ptp.playermenu") && args.length == 1){
			// Looks the name up among online players; a null result is reported back to the sender
			// with the prefix.
			Player target = Bukkit.getServer().getPlayer(args[0]);
			if(target == null){
				msg(player, "&c" + args[0] + " is not online!", true);
				return true;
			}
			
			// The menu is opened for the sender and describes the target.
			createMenu(player, target);
		}
		
		if(cmd.getName().equalsIgnoreCase("playerinfo") && player.hasPermission("ptp.playerinfo") && args.length == 1){
			Player target = Bukkit.getServer().getPlayer(args[0]);
			if(target == null){
				msg(player, "&c" + args[0] + " is not online!", true);
				return true;
			}
			
			player.sendMessage(color("&b-=-=-=-=-=-=-=-=-=PlayerInfo=-=-=-=-=-=-=-=-=-"));
			player.sendMessage(color("&bName: &c" + target.getName()));
			player.sendMessage(color(("&bNickName: &c" + target.getDisplayName())));
			player.sendMessage(color(("&bGamemode: &c" + target.getGameMode())));
			// Ping comes from the CraftBukkit handle for the v1_12_R1 server build, so this cast
			// ties the command to that server implementation.
			int ping = ((CraftPlayer)target).getHandle().ping;
			player.sendMessage(color(("&bPing: &c" + ping)));
			// Only the host part of the target's socket address is shown, without the port.
			player.sendMessage(color(("&bIpAdress: &c" + target.getAddress().getAddress().getHostAddress())));
			player.sendMessage(color(("&bOp: &c" + target.isOp())));
			player.sendMessage(color(""));
			player.sendMessage(color(("&bXPLevel: &c" + target.getLevel())));
			// Health is cast to int, which drops the fraction, so 19.5 of 20 is shown as 19/20.
			player.sendMessage(color(("&bHealth: &c" + (int) target.getHealth() + "/" + (int) target.getMaxHealth())));
			player.sendMessage(color(("&bFood: &c" + target.getFoodLevel() + "/20")));
			player.sendMessage(color(("&bSaturation: &c" + target.getSaturation() + "/20")));
			player.sendMessage(color(("&bEffects: ")));
			if(!target.getActivePotionEffects().isEmpty()){
				for(PotionEffect pe : target.getActivePotionEffects()){
					// Durations are in ticks, and integer division by 20 drops the remainder, so
					// 610 ticks shows as 30 Seconds. The amplifier is shown raw, so a first-level
					// effect shows Amp: 0.
					player.sendMessage(color("&c" + pe.getType().getName() + ", Amp: " + pe.getAmplifier() + ", Dur: " + (pe.getDuration() / 20) + " Seconds"));
				}
			}
			else{
				player.sendMessage(color("&cNONE"));
			}
			player.sendMessage(color(""));
			player.sendMessage(color(("&bLocationX: &c" + target.getLocation().getX())));
			player.sendMessage(color(("&bLocationY: &c" + target.getLocation().getY())));
			player.sendMessage(color(("&bLocationZ: &c" + target.getLocation().getZ())));
			player.sendMessage(color(("&bWorld: &c" + target.getWorld().getName())));
			
			// Sent as a clickable JSON chat line through the fanciful library: hovering shows
			// "Player Menu", and clicking makes the viewer run /playermenu with the target's name,
			// which re-enters this method's first branch.
			new FancyMessage("-=-=-=-=-=-=-=-=-=-=-Menu-=-=-=-=-=-=-=-=-=-=-")
			.color(ChatColor.AQUA)
			.tooltip("Player Menu")
			.command("/playermenu " + target.getName())
			.send(player);
			
		}
		return true;
	}
	
	/**
	 * Set by onInvClick from the clicked menu's title and read by its action branches; as instance
	 * state it holds whichever player was resolved last.
	 */
	Player target = null;
	/**
	 * Holds the inventory most recently built by createMenu, and each call replaces it; the menus
	 * set keeps track of every menu opened and not yet removed on close.
	 */
	Inventory inv;
	/**
	 * Menus opened by createMenu; membership here is the first gate in onInvClick, so other
	 * inventories are not handled even if their titles look alike.
	 */
	private final Set<Inventory> menus = new HashSet<Inventory>();
	
	@EventHandler
	public void onInvClose(InventoryCloseEvent event){
		// The check treats a viewer count of 0 or 1 as the last viewer leaving; a menu that still
		// has other viewers stays registered.
		if(menus.contains(event.getInventory()) && event.getInventory().getViewers().size() <= 1){
			menus.remove(event.getInventory());
		}
	}
	
	@EventHandler
	public void onInvClick(InventoryClickEvent event){
		// Clicks on empty slots can report a null item. Those return before the event is
		// cancelled, so they pass through unchanged, as do all the early returns below.
		if(event.getCurrentItem() == null) return;
		// A click in the viewer's own inventory below the menu has a different clicked inventory,
		// and a click outside the window has none, so both return here.
		if(event.getClickedInventory() == null || !menus.contains(event.getClickedInventory())) return;
		// stripColor removes the red code that createMenu puts at the front of the title.
		if(!ChatColor.stripColor(event.getClickedInventory().getName()).startsWith("PlayerManager: ")) return;
		
		// The name is the text after ": " in the raw title. The color code sits only before
		// "PlayerManager", so a title of §cPlayerManager: X splits into "§cPlayerManager" and "X".
		// If that player has gone offline, the click returns uncancelled.
		target = Bukkit.getPlayer(event.getClickedInventory().getName().split(": ")[1]);
		if(target == null)return;
		
		// Branches compare the stripped display name by prefix in this order, and the first match
		// wins; clicking the info item itself matches this first branch, which changes nothing.
		if(event.getCurrentItem().hasItemMeta() && ChatColor.stripColor(event.getCurrentItem().getItemMeta().getDisplayName()).startsWith("PlayerInfo: ")){
			
		}
		else if(event.getCurrentItem().hasItemMeta() && ChatColor.stripColor(event.getCurrentItem().getItemMeta().getDisplayName()).startsWith("Heal Player")){
			// Heal does everything Feed does, and also clears every active effect and sets health
			// to 20, as the item's lore promises.
			for(PotionEffect e : target.getActivePotionEffects()){
				target.removePotionEffect(e.getType());
			}
			target.setFoodLevel(20);
			target.setHealth(20);
			target.setSaturation(10);
		}
		else if(event.getCurrentItem().hasItemMeta() && ChatColor.stripColor(event.getCurrentItem().getItemMeta().getDisplayName()).startsWith("Feed Player")){
			target.setFoodLevel(20);
			target.setSaturation(10);
		}
		else if(event.getCurrentItem().hasItemMeta() && ChatColor.stripColor(event.getCurrentItem().getItemMeta().getDisplayName()).startsWith("Survival")){
			target.setGameMode(GameMode.SURVIVAL);
		}
		else if(event.getCurrentItem().hasItemMeta() && ChatColor.stripColor(event.getCurrentItem().getItemMeta().getDisplayName()).startsWith("Creative")){
			target.setGameMode(GameMode.CREATIVE);
		}
		else if(event.getCurrentItem().hasItemMeta() && ChatColor.stripColor(event.getCurrentItem().getItemMeta().getDisplayName()).startsWith("Spectator")){
			target.setGameMode(GameMode.SPECTATOR);
		}
		else if(event.getCurrentItem().hasItemMeta() && ChatColor.stripColor(event.getCurrentItem().getItemMeta().getDisplayName()).startsWith("Adventure")){
			target.setGameMode(GameMode.ADVENTURE);
		}
		else if(event.getCurrentItem().hasItemMeta() && ChatColor.stripColor(event.getCurrentItem().getItemMeta().getDisplayName()).startsWith("Tp To Player")){
			// getWhoClicked is the viewer, so this branch moves the viewer to the target, and the
			// next branch does the reverse.
			event.getWhoClicked().teleport(target);
		}
		else if(event.getCurrentItem().hasItemMeta() && ChatColor.stripColor(event.getCurrentItem().getItemMeta().getDisplayName()).startsWith("Tp To You")){
			target.teleport(event.getWhoClicked());
		}
		else if(event.getCurrentItem().hasItemMeta() && ChatColor.stripColor(event.getCurrentItem().getItemMeta().getDisplayName()).startsWith("Clear Effect")){
			for(PotionEffect e : target.getActivePotionEffects()){
				target.removePotionEffect(e.getType());
			}
		}
		
		// Rebuilt after every click that gets this far, so slot 22 shows the new state; e.g. after
		// a click on Survival, the gamemode line reads SURVIVAL.
		event.getClickedInventory().setItem(22, getPlayerInfo(target));
	      
		// Cancelling stops the menu items from being taken or moved. It is reached only after all
		// the gates above pass.
		event.setCancelled(true);
	}
	
	/**
	 * The display name starts with "PlayerInfo: " so onInvClick's first branch recognizes this
	 * item. The lore repeats the lines the playerinfo command prints and adds a closing rule line.
	 */
	public ItemStack getPlayerInfo(Player target){
		ItemStack playerinfo = new ItemStack(Material.HOPPER);
        // The meta is edited here and written back with setItemMeta at the end; changes to the
        // meta alone do not reach the item.
        final ItemMeta playerinfoMeta = playerinfo.getItemMeta();
        final ArrayList<String> playerinfoLore = new ArrayList<String>();
        playerinfoLore.add(color("&b-=-=-=-=-=-=-=-=-=PlayerInfo=-=-=-=-=-=-=-=-=-"));
		playerinfoLore.add(color("&bName: &c" + target.getName()));
		playerinfoLore.add(color(("&bNickName: &c" + target.getDisplayName())));
		playerinfoLore.add(color(("&bGamemode: &c" + target.getGameMode())));
		int ping = ((CraftPlayer)target).getHandle().ping;
		playerinfoLore.add(color(("&bPing: &c" + ping)));
		playerinfoLore.add(color(("&bIpAdress: &c" + target.getAddress().getAddress().getHostAddress())));
		playerinfoLore.add(color(("&bOp: &c" + target.isOp())));
		// Empty lines act as spacers between the sections.
		playerinfoLore.add(color(""));
		playerinfoLore.add(color(("&bXPLevel: &c" + target.getLevel())));
		playerinfoLore.add(color(("&bHealth: &c" + (int) target.getHealth() + "/" + (int) target.getMaxHealth())));
		playerinfoLore.add(color(("&bFood: &c" + target.getFoodLevel() + "/20")));
		playerinfoLore.add(color(("&bSaturation: &c" + target.getSaturation() + "/20")));
		playerinfoLore.add(color(("&bEffects: ")));
		if(!target.getActivePotionEffects().isEmpty()){
			for(PotionEffect pe : target.getActivePotionEffects()){
				playerinfoLore.add(color("&c" + pe.getType().getName() + ", Amp: " + pe.getAmplifier() + ", Dur: " + (pe.getDuration() / 20) + " Seconds"));
			}
		}
		else{
			playerinfoLore.add(color("&cNONE"));
		}
		playerinfoLore.add(color(""));
		playerinfoLore.add(color(("&bLocationX: &c" + target.getLocation().getX())));
		playerinfoLore.add(color(("&bLocationY: &c" + target.getLocation().getY())));
		playerinfoLore.add(color(("&bLocationZ: &c" + target.getLocation().getZ())));
		playerinfoLore.add(color(("&bWorld: &c" + target.getWorld().getName())));
        playerinfoLore.add(color("&b-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-"));
        playerinfoMeta.setDisplayName(color("&bPlayerInfo: &c" + target.getName()));
        playerinfoMeta.setLore(playerinfoLore);
        playerinfo.setItemMeta(playerinfoMeta);
        return playerinfo;
	}
	
	/**
	 * Each call builds a fresh 45-slot inventory with no holder, five rows of nine numbered row by
	 * row from 0. The gamemode items go down the left column (0, 9, 18, 27), heal and feed go at
	 * the top middle (4, 13), the info item goes in the center (22) with clear effects below it
	 * (31), and the two teleports go at the bottom right (43, 44).
	 */
	public void createMenu(Player player, Player target){
		//Creates Inventory
		inv = Bukkit.createInventory(null, 45, ChatColor.RED + "PlayerManager: " + target.getName());
        
        // Show Information About the Player
        inv.setItem(22, getPlayerInfo(target));
        
        //HEAL and FEED
        //HEAL
        final ItemStack item2 = new ItemStack(Material.GOLDEN_APPLE);
        final ItemMeta item2Meta = item2.getItemMeta();
        final ArrayList<String> item2Lore = new ArrayList<String>();
        item2Lore.add(color("&cHeal, Feed, Remove Effects from the Player!"));
        // Display names must keep the prefixes that onInvClick matches after stripping color. An
        // item renamed here without a matching change there would only refresh the info slot when
        // clicked.
        item2Meta.setDisplayName(color("&bHeal Player"));
        item2Meta.setLore(item2Lore);
        item2.setItemMeta(item2Meta);
        inv.setItem(4, item2);
        
        //Feed
        final ItemStack item7 = new ItemStack(Material.COOKED_BEEF);
        final ItemMeta item7Meta = item7.getItemMeta();
        final ArrayList<String> item7Lore = new ArrayList<String>();
        item7Lore.add(color("&cFeed the Player!"));
        item7Meta.setDisplayName(color("&bFeed Player"));
        item7Meta.setLore(item7Lore);
        item7.setItemMeta(item7Meta);
        inv.setItem(13, item7);
        
        // Change Target Players Gamemode
        //Survival
        final ItemStack item3 = new ItemStack(Material.GRASS);
        final ItemMeta item3Meta = item3.getItemMeta();
        final ArrayList<String> item3Lore = new ArrayList<String>();
        item3Lore.add(color("&bSet The player to gamemode: &cSurvival"));
        item3Meta.setDisplayName(color("&bSurvival"));
        item3Meta.setLore(item3Lore);
        item3.setItemMeta(item3Meta);
        inv.setItem(0, item3);
        
        //Creative
        final ItemStack item4 = new ItemStack(Material.BEDROCK);
        final ItemMeta item4Meta = item4.getItemMeta();
        final ArrayList<String> item4Lore = new ArrayList<String>();
        item4Lore.add(color("&bSet The player to gamemode: &cCreative"));
        item4Meta.setDisplayName(color("&bCreative"));
        item4Meta.setLore(item4Lore);
        item4.setItemMeta(item4Meta);
        inv.setItem(9, item4);
        
        //Spectator
        final ItemStack item5 = new ItemStack(Material.BARRIER);
        final ItemMeta item5Meta = item5.getItemMeta();
        final ArrayList<String> item5Lore = new ArrayList<String>();
        item5Lore.add(color("&bSet The player to gamemode: &cSpectator"));
        item5Meta.setDisplayName(color("&bSpectator"));
        item5Meta.setLore(item5Lore);
        item5.setItemMeta(item5Meta);
        inv.setItem(18, item5);
        
        //Adventure
        final ItemStack item6 = new ItemStack(Material.CACTUS);
        final ItemMeta item6Meta = item6.getItemMeta();
        final ArrayList<String> item6Lore = new ArrayList<String>();
        item6Lore.add(color("&bSet The player to gamemode: &cAdventure"));
        item6Meta.setDisplayName(color("&bAdventure"));
        item6Meta.setLore(item6Lore);
        item6.setItemMeta(item6Meta);
        inv.setItem(27, item6);
        
        // Teleport
        //To the target player
        final ItemStack item8 = new ItemStack(Material.ENDER_PEARL);
        final ItemMeta item8Meta = item8.getItemMeta();
        final ArrayList<String> item8Lore = new ArrayList<String>();
        item8Lore.add(color("&cTeleport to the Player"));
        item8Meta.setDisplayName(color("&bTp To Player"));
        item8Meta.setLore(item8Lore);
        item8.setItemMeta(item8Meta);
        inv.setItem(43, item8);
        
        //The target player to you
        final ItemStack item9 = new ItemStack(Material.EYE_OF_ENDER);
        final ItemMeta item9Meta = item9.getItemMeta();
        final ArrayList<String> item9Lore = new ArrayList<String>();
        item9Lore.add(color("&cTeleport the Player to you!"));
        item9Meta.setDisplayName(color("&bTp To You"));
        item9Meta.setLore(item9Lore);
        item9.setItemMeta(item9Meta);
        inv.setItem(44, item9);
        
        //CLear Target Players potion effects.
        final ItemStack item10 = new ItemStack(Material.GLASS_BOTTLE);
        final ItemMeta item10Meta = item10.getItemMeta();
        final ArrayList<String> item10Lore = new ArrayList<String>();
        item10Lore.add(color("&cRemove Player effects!"));
        item10Meta.setDisplayName(color("&bClear Effect"));
        item10Meta.setLore(item10Lore);
        item10.setItemMeta(item10Meta);
        inv.setItem(31, item10);
	
		// Registering the menu before opening it lets clicks pass onInvClick's first gate;
		// onInvClose removes it again.
		menus.add(inv);
		player.openInventory(inv);
	}
}
