// Replacement for fanciful's FancyMessage: one bungeecord-chat TextComponent, sent through Player.spigot().
package mkremins.fanciful;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.chat.hover.content.Text;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Holds one text part; fanciful's FancyMessage adds more with then(), which is absent here.
 */
public class FancyMessage{
	
	private final TextComponent component;
	
	public FancyMessage(String text){
		component = new TextComponent(text);
	}
	
	public FancyMessage color(ChatColor color){
		component.setColor(net.md_5.bungee.api.ChatColor.getByChar(color.getChar()));
		return this;
	}
	
	public FancyMessage tooltip(String text){
		component.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Text(text)));
		return this;
	}
	
	public FancyMessage command(String command){
		component.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, command));
		return this;
	}
	
	public void send(Player player){
		player.spigot().sendMessage(component);
	}
}
