// Stand-in for org.bukkit.ChatColor.
package org.bukkit;

public enum ChatColor{
	/**
	 * Only two constants; Bukkit's ChatColor has every colour and format code.
	 */
	AQUA('b'), RED('c');
	
	private final char code;
	
	ChatColor(char code){
		this.code = code;
	}
	
	public char getChar(){
		return code;
	}
	
	public String toString(){
		return "\u00A7" + code;
	}
	
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate){
		char[] chars = textToTranslate.toCharArray();
		for(int i = 0; i < chars.length - 1; i++){
			if(chars[i] == altColorChar && "0123456789abcdefklmnor".indexOf(Character.toLowerCase(chars[i + 1])) > -1){
				chars[i] = '\u00A7';
				chars[i + 1] = Character.toLowerCase(chars[i + 1]);
			}
		}
		return new String(chars);
	}
	
	public static String stripColor(String input){
		return input.replaceAll("(?i)\u00A7[0-9a-fk-or]", "");
	}
}
