// Stand-in for the Minecraft 1.12 server: loads the plugin from plugin.yml, holds the players and reads a console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Server{
	
	final CommandSender consoleSender = new CommandSender();
	private final World world = new World("world");
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final Map<Method, Listener> handlers = new LinkedHashMap<Method, Listener>();
	private final PluginDescriptionFile description;
	private final JavaPlugin plugin;
	
	public static void main(String[] args) throws Exception{
		Server server = new Server();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while((line = in.readLine()) != null && !line.trim().equals("stop")){
			try{
				server.console(line);
			}
			catch(RuntimeException e){
				System.out.println("Could not run '" + line + "': " + e);
			}
		}
		server.shutdown();
	}
	
	public Server() throws ReflectiveOperationException{
		Bukkit.server = this;
		description = new PluginDescriptionFile(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain()).newInstance();
		plugin.init(description);
		plugin.onEnable();
	}
	
	public void shutdown(){
		plugin.onDisable();
	}
	
	public void console(String line){
		String[] words = line.trim().split(" +");
		if(words[0].isEmpty()) return;
		if(words[0].startsWith("/")){
			command(consoleSender, line.trim().substring(1));
			return;
		}
		if(words[0].equals("join")){
			players.put(words[1].toLowerCase(), new CraftPlayer(words[1], new Location(world, 0, 64, 0)));
			return;
		}
		String name = words[0].matches("op|tp|effect") ? words[1] : words[0];
		Player player = getPlayer(name);
		if(player == null){
			System.out.println(name + " is not online.");
		}
		else if(words[0].equals("op")){
			player.setOp(true);
		}
		else if(words[0].equals("tp")){
			player.teleport(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
		}
		else if(words[0].equals("effect")){
			player.addPotionEffect(new PotionEffect(PotionEffectType.valueOf(words[2].toUpperCase()), Integer.parseInt(words[3]) * 20, Integer.parseInt(words[4])));
		}
		else if(words[1].startsWith("/")){
			command(player, line.trim().substring(name.length()).trim().substring(1));
		}
		else if(words[1].equals("click")){
			click(player, Integer.parseInt(words[2]));
		}
		else if(words[1].equals("close")){
			player.closeInventory();
		}
		else{
			System.out.println("Unknown line: " + line);
		}
	}
	
	private void command(CommandSender sender, String text){
		String[] words = text.split(" +");
		if(!description.getCommands().containsKey(words[0].toLowerCase())){
			sender.sendMessage("Unknown command.");
			return;
		}
		try{
			// The boolean result is dropped; Bukkit sends the command's usage text when onCommand
			// returns false.
			plugin.onCommand(sender, new Command(words[0].toLowerCase()), words[0], Arrays.copyOfRange(words, 1, words.length));
		}
		catch(RuntimeException e){
			sender.sendMessage("An internal error occurred while attempting to perform this command");
		}
	}
	
	private void click(Player player, int slot){
		Inventory inv = player.getOpenInventory();
		if(inv == null){
			System.out.println(player.getName() + " has no inventory open.");
			return;
		}
		InventoryClickEvent event = new InventoryClickEvent(inv, inv.getItem(slot), player);
		callEvent(event);
		if(!event.isCancelled()) inv.setItem(slot, null);
		inv.print(player);
	}
	
	/**
	 * Returns the server itself; Bukkit's getPluginManager returns a separate PluginManager.
	 */
	public Server getPluginManager(){
		return this;
	}
	
	public void registerEvents(Listener listener, JavaPlugin plugin){
		for(Method method : listener.getClass().getMethods()){
			if(method.isAnnotationPresent(EventHandler.class)) handlers.put(method, listener);
		}
	}
	
	/**
	 * Handlers run in map order with no priority or ignoreCancelled check; Bukkit orders them by
	 * priority and skips ignoreCancelled handlers for cancelled events.
	 */
	public void callEvent(Object event){
		for(Map.Entry<Method, Listener> handler : handlers.entrySet()){
			if(!handler.getKey().getParameterTypes()[0].isInstance(event)) continue;
			try{
				handler.getKey().invoke(handler.getValue(), event);
			}
			catch(ReflectiveOperationException e){
				System.out.println("Could not pass event " + event.getClass().getSimpleName() + ": " + e.getCause());
			}
		}
	}
	
	/**
	 * Exact, case-insensitive match only; Bukkit's getPlayer also accepts a name prefix.
	 */
	public Player getPlayer(String name){
		return players.get(name.toLowerCase());
	}
}
