/*
 * Runs the plugin in the console-driven test server and checks what it prints and how it changes
 * players. Each test builds a fresh server with System.out captured, Alice as an op and Bob
 * teleported to (10, 70, -5), and chat then prints as "[Name] text". Menu tests click buttons
 * through console lines and read the PlayerInfo button's lore to follow the target's state.
 */
package me.casper.ptp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PtPTest{
	
	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;
	/**
	 * Output printed while the plugin was enabled, kept before console() resets the buffer.
	 */
	private String enabled;
	
	@Before
	public void start() throws Exception{
		// Set first, so the enable message is caught.
		System.setOut(new PrintStream(out, true));
		server = new Server();
		enabled = out.toString();
		// Bob at 70 and Alice at join height 64 let the teleport buttons be told apart.
		console("join Alice", "join Bob", "op Alice", "tp Bob 10 70 -5");
	}
	
	@After
	public void restore(){
		System.setOut(stdout);
	}
	
	/**
	 * Resets first, so only the output of these lines is returned.
	 */
	private String console(String... lines){
		out.reset();
		for(String line : lines) server.console(line);
		return out.toString();
	}
	
	/**
	 * Slot 22 is the PlayerInfo button; its lore is joined by newlines and stripped of colour so
	 * several lines can be matched at once.
	 */
	private String info(Inventory menu){
		return ChatColor.stripColor(String.join("\n", menu.getItem(22).getItemMeta().getLore()));
	}
	
	@Test
	public void enablesWithVersionAndDisablesInTwoLines(){
		assertEquals("PtP Enabled! - Made By Jane_Doe! V1.0\n", enabled);
		out.reset();
		server.shutdown();
		assertEquals("PtP Info: Saving Data!\nPtP Info: Disabled Safely!\n", out.toString());
	}
	
	@Test
	public void colorAndMsg(){
		// &b gives §b, &F is lowercased to §f, and &z, which is no code, stays as typed.
		assertEquals("\u00A7bA\u00A7fb&zc", PtP.color("&bA&Fb&zc"));
		out.reset();
		Player alice = Bukkit.getPlayer("alice");
		// Printing strips colour; true adds the "[PtP] " prefix.
		PtP.msg(alice, "&chi", true);
		PtP.msg(alice, "hi", false);
		assertEquals("[Alice] [PtP] hi\n[Alice] hi\n", out.toString());
	}
	
	@Test
	public void playerInfoShowsTargetAndMenuLink(){
		// The 30 seconds are stored as 600 ticks but expected back in seconds.
		String shown = console("effect Bob POISON 30 1", "Alice /playerinfo Bob");
		assertTrue(shown.contains("[Alice] Name: Bob\n[Alice] NickName: Bob\n[Alice] Gamemode: SURVIVAL\n"));
		assertTrue(shown.contains("[Alice] POISON, Amp: 1, Dur: 30 Seconds\n"));
		assertTrue(shown.contains("[Alice] LocationX: 10.0\n[Alice] LocationY: 70.0\n[Alice] LocationZ: -5.0\n[Alice] World: world\n"));
		assertTrue(shown.contains("\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/playermenu Bob\"}"));
	}
	
	@Test
	public void playerInfoOnlyForOpsAndPlayers(){
		// Bob is no op, so neither command prints anything.
		assertEquals("", console("Bob /playerinfo Alice", "Bob /playermenu Alice"));
		assertEquals("The Consol can not run this command!\n", console("/playerinfo Bob"));
		assertEquals("[Alice] [PtP] Carol is not online!\n[Alice] [PtP] Carol is not online!\n", console("Alice /playerinfo Carol", "Alice /playermenu Carol"));
	}
	
	private void assertButtons(Inventory menu){
		assertEquals("PlayerManager: Bob", ChatColor.stripColor(menu.getName()));
		String[] buttons = {"Survival", "Heal Player", "Creative", "Feed Player", "Spectator", "PlayerInfo: Bob", "Adventure", "Clear Effect", "Tp To Player", "Tp To You"};
		// Paired with buttons by index, such as slot 22 for "PlayerInfo: Bob".
		int[] slots = {0, 4, 9, 13, 18, 22, 27, 31, 43, 44};
		for(int i = 0; i < slots.length; i++){
			assertEquals(buttons[i], ChatColor.stripColor(menu.getItem(slots[i]).getItemMeta().getDisplayName()));
		}
	}
	
	@Test
	public void menuOpensWithTenButtons(){
		console("Alice /playermenu Bob");
		assertButtons(Bukkit.getPlayer("Alice").getOpenInventory());
	}
	
	@Test
	public void buttonsActOnTargetAndStayInPlace(){
		Player alice = Bukkit.getPlayer("Alice");
		Player bob = Bukkit.getPlayer("Bob");
		console("effect Bob SPEED 60 2", "Alice /playermenu Bob");
		Inventory menu = alice.getOpenInventory();
		// Feed (slot 13) is expected to lift food from 3 to 20 and saturation from 5 to 10.0, with
		// SPEED kept.
		bob.setFoodLevel(3);
		console("Alice click 13");
		assertTrue(info(menu).contains("Food: 20/20\nSaturation: 10.0/20\nEffects: \nSPEED"));
		bob.setHealth(5);
		// Heal (slot 4) is expected to take health from 5 to 20 and clear effects to NONE.
		console("Alice click 4");
		assertTrue(info(menu).contains("Health: 20/20") && info(menu).contains("Effects: \nNONE"));
		console("effect Bob POISON 30 1", "Alice click 31");
		assertTrue(bob.getActivePotionEffects().isEmpty());
		GameMode[] modes = {GameMode.CREATIVE, GameMode.SPECTATOR, GameMode.ADVENTURE, GameMode.SURVIVAL};
		int[] slots = {9, 18, 27, 0};
		for(int i = 0; i < slots.length; i++){
			console("Alice click " + slots[i]);
			assertEquals(modes[i], bob.getGameMode());
			assertTrue(info(menu).contains("Gamemode: " + bob.getGameMode()));
		}
		// Tp To You moves Bob to Alice's height 64; Tp To Player then takes Alice to Bob's 70.
		console("Alice click 44");
		assertEquals(64, bob.getLocation().getY(), 0);
		console("tp Bob 10 70 -5", "Alice click 43");
		assertEquals(70, alice.getLocation().getY(), 0);
		// The test server empties a slot on every uncancelled click, so intact buttons prove each
		// click was cancelled, and info changing on this same object shows the menu is refreshed
		// in place.
		assertButtons(menu);
	}
	
	@Test
	public void closedMenuIsForgotten(){
		Player alice = Bukkit.getPlayer("Alice");
		console("Alice /playermenu Bob");
		Inventory menu = alice.getOpenInventory();
		console("Alice close");
		// Built by hand because console clicks need an open inventory, which close cleared.
		InventoryClickEvent click = new InventoryClickEvent(menu, menu.getItem(9), alice);
		Bukkit.getServer().callEvent(click);
		// Uncancelled, with Bob still in survival: the closed menu no longer reacts.
		assertFalse(click.isCancelled());
		assertEquals(GameMode.SURVIVAL, Bukkit.getPlayer("Bob").getGameMode());
	}
}
