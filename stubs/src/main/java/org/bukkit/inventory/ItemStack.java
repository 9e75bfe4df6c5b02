// Stand-in for org.bukkit.inventory.ItemStack.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack{
	
	private final Material type;
	private ItemMeta meta;
	
	public ItemStack(Material type){
		this.type = type;
	}
	
	public boolean hasItemMeta(){
		return meta != null;
	}
	
	/**
	 * Returns the stored meta itself; Bukkit returns a copy.
	 */
	public ItemMeta getItemMeta(){
		return meta == null ? new ItemMeta() : meta;
	}
	
	public void setItemMeta(ItemMeta meta){
		this.meta = meta;
	}
	
	public String toString(){
		return type + (meta == null ? "" : " " + meta.getDisplayName() + " | " + String.join(" | ", meta.getLore()));
	}
}
