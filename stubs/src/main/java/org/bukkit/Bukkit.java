// Stand-in for org.bukkit.Bukkit: hands on to the running Server.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class Bukkit{
	
	static Server server;
	
	public static Server getServer(){
		return server;
	}
	
	public static CommandSender getConsoleSender(){
		return server.consoleSender;
	}
	
	public static Player getPlayer(String name){
		return server.getPlayer(name);
	}
	
	/**
	 * The owner is dropped; Bukkit keeps it as the inventory's holder.
	 */
	public static Inventory createInventory(Object owner, int size, String title){
		return new Inventory(size, title);
	}
}
