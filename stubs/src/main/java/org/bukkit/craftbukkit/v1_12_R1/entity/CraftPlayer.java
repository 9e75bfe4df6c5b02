// Stand-in for CraftBukkit 1.12's CraftPlayer.
package org.bukkit.craftbukkit.v1_12_R1.entity;

import net.minecraft.server.v1_12_R1.EntityPlayer;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class CraftPlayer extends Player{
	
	/**
	 * Ping stays 0 here; a connected player's is measured.
	 */
	private final EntityPlayer handle = new EntityPlayer();
	
	public CraftPlayer(String name, Location location){
		super(name, location);
	}
	
	public EntityPlayer getHandle(){
		return handle;
	}
}
