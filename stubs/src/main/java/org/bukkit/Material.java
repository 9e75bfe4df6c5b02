// Stand-in for org.bukkit.Material: the items PtP's menu shows.
package org.bukkit;

public enum Material{
	HOPPER, GOLDEN_APPLE, COOKED_BEEF, GRASS, BEDROCK, BARRIER, CACTUS, ENDER_PEARL, EYE_OF_ENDER, GLASS_BOTTLE
}
