// Stand-in for org.bukkit.inventory.Inventory: a chest with a title and viewers.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class Inventory{
	
	private final ItemStack[] items;
	private final String name;
	private final List<Player> viewers = new ArrayList<Player>();
	
	public Inventory(int size, String name){
		items = new ItemStack[size];
		this.name = name;
	}
	
	public String getName(){
		return name;
	}
	
	public ItemStack getItem(int slot){
		return items[slot];
	}
	
	public void setItem(int slot, ItemStack item){
		items[slot] = item;
	}
	
	public List<Player> getViewers(){
		return viewers;
	}
	
	public void print(Player viewer){
		viewer.sendMessage(name);
		for(int slot = 0; slot < items.length; slot++){
			if(items[slot] != null) viewer.sendMessage(slot + " " + items[slot]);
		}
	}
}
