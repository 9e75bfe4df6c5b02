// Stand-in for org.bukkit.event.inventory.InventoryClickEvent.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Carries no slot or click type, unlike Bukkit's event.
 */
public class InventoryClickEvent{
	
	private final Inventory clickedInventory;
	private final ItemStack currentItem;
	private final Player whoClicked;
	private boolean cancelled;
	
	public InventoryClickEvent(Inventory clickedInventory, ItemStack currentItem, Player whoClicked){
		this.clickedInventory = clickedInventory;
		this.currentItem = currentItem;
		this.whoClicked = whoClicked;
	}
	
	public Inventory getClickedInventory(){
		return clickedInventory;
	}
	
	public ItemStack getCurrentItem(){
		return currentItem;
	}
	
	public Player getWhoClicked(){
		return whoClicked;
	}
	
	public boolean isCancelled(){
		return cancelled;
	}
	
	public void setCancelled(boolean cancelled){
		this.cancelled = cancelled;
	}
}
