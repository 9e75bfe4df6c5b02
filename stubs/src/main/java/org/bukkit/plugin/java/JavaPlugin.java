// Stand-in for org.bukkit.plugin.java.JavaPlugin.
package org.bukkit.plugin.java;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Builds anywhere here; Bukkit needs its plugin class loader.
 */
public class JavaPlugin{
	
	private PluginDescriptionFile description;
	
	public void init(PluginDescriptionFile description){
		this.description = description;
	}
	
	public PluginDescriptionFile getDescription(){
		return description;
	}
	
	public void onEnable(){
	}
	
	public void onDisable(){
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
		return false;
	}
}
