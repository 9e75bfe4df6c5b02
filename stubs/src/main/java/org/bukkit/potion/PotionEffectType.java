// Stand-in for org.bukkit.potion.PotionEffectType: the effects that the README and tests give.
package org.bukkit.potion;

public enum PotionEffectType{
	SPEED, POISON;
	
	public String getName(){
		return name();
	}
}
