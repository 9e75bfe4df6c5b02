// Stand-in for org.bukkit.command.CommandSender, as the console: messages print without colour codes.
package org.bukkit.command;

import org.bukkit.ChatColor;

public class CommandSender{
	
	public void sendMessage(String message){
		System.out.println(ChatColor.stripColor(message));
	}
}
