// Stand-in for org.bukkit.entity.Player: an online player's state; what it is sent prints as "[NAME] text".
package org.bukkit.entity;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.chat.ComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player extends CommandSender{
	
	private final String name;
	private Location location;
	private GameMode gameMode = GameMode.SURVIVAL;
	private boolean op;
	private int level;
	private double health = 20;
	private int foodLevel = 20;
	private float saturation = 5;
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();
	private Inventory openInventory;
	
	public Player(String name, Location location){
		this.name = name;
		this.location = location;
	}
	
	public void sendMessage(String message){
		super.sendMessage("[" + name + "] " + message);
	}
	
	public Spigot spigot(){
		return new Spigot();
	}
	
	public class Spigot{
		
		public void sendMessage(BaseComponent component){
			Player.this.sendMessage(ComponentSerializer.toString(component));
		}
	}
	
	public String getName(){
		return name;
	}
	
	public String getDisplayName(){
		return name;
	}
	
	public InetSocketAddress getAddress(){
		return new InetSocketAddress(InetAddress.getLoopbackAddress(), 0);
	}
	
	public boolean isOp(){
		return op;
	}
	
	public void setOp(boolean op){
		this.op = op;
	}
	
	/**
	 * The permission name is ignored and ops hold every permission; Bukkit checks each
	 * permission's settings and defaults.
	 */
	public boolean hasPermission(String name){
		return op;
	}
	
	public GameMode getGameMode(){
		return gameMode;
	}
	
	public void setGameMode(GameMode gameMode){
		this.gameMode = gameMode;
	}
	
	public int getLevel(){
		return level;
	}
	
	public double getHealth(){
		return health;
	}
	
	/**
	 * No range check; Bukkit throws IllegalArgumentException for health below 0 or above the
	 * maximum.
	 */
	public void setHealth(double health){
		this.health = health;
	}
	
	/**
	 * Fixed at 20; Bukkit reads the player's max-health attribute.
	 */
	public double getMaxHealth(){
		return 20;
	}
	
	public int getFoodLevel(){
		return foodLevel;
	}
	
	public void setFoodLevel(int foodLevel){
		this.foodLevel = foodLevel;
	}
	
	public float getSaturation(){
		return saturation;
	}
	
	public void setSaturation(float saturation){
		this.saturation = saturation;
	}
	
	public Collection<PotionEffect> getActivePotionEffects(){
		return new ArrayList<PotionEffect>(effects.values());
	}
	
	public void addPotionEffect(PotionEffect effect){
		effects.put(effect.getType(), effect);
	}
	
	public void removePotionEffect(PotionEffectType type){
		effects.remove(type);
	}
	
	public Location getLocation(){
		return location;
	}
	
	public World getWorld(){
		return location.getWorld();
	}
	
	public void teleport(Location location){
		this.location = location;
	}
	
	public void teleport(Player destination){
		teleport(destination.getLocation());
	}
	
	/**
	 * Gives the chest or null; Bukkit gives an InventoryView, never null.
	 */
	public Inventory getOpenInventory(){
		return openInventory;
	}
	
	public void openInventory(Inventory inventory){
		closeInventory();
		openInventory = inventory;
		inventory.getViewers().add(this);
		inventory.print(this);
	}
	
	public void closeInventory(){
		if(openInventory == null) return;
		Bukkit.getServer().callEvent(new InventoryCloseEvent(openInventory));
		openInventory.getViewers().remove(this);
		openInventory = null;
	}
}
