// Stand-in for Minecraft 1.12's EntityPlayer: ping stays 0, with no network here.
package net.minecraft.server.v1_12_R1;

public class EntityPlayer{
	
	public int ping;
}
