/*
 * Keeps a reference to Main and the FileManager instance but declares no event handlers.
 */
package fr.lannevio.plugin;

import fr.lannevio.plugin.Utils.FileManager;

import org.bukkit.event.Listener;

public class Listeners implements Listener {
	
Main plugin;

public static FileManager settings = FileManager.getInstance();
	
	public Listeners(Main plugin) 
	{
		
	    this.plugin = plugin;
	}
}
