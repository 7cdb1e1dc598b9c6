/*
 * Keeps the Main plugin in a static field that only the constructor sets, so getPlugin returns
 * null until one Methods is built; settings shares the FileManager singleton.
 */
package fr.lannevio.plugin.Utils;

import fr.lannevio.plugin.Main;

public class Methods {
				
		////////////////////////
		//   Declarations
		////////////////////////
		
		static Main plugin;
		
		////////////////////////
		//   Constructeur
		////////////////////////
		
		public Methods(Main plugin){
			// Static assignment: each new Methods replaces the plugin seen by every caller.
			Methods.plugin = plugin;
		}
		
		////////////////////////
		//   Accesseur
		////////////////////////
		
		public static Main getPlugin(){
			return plugin;
		}				
		
	 	////////////////////////
	 	//   Gestionnaire de fichier
	 	////////////////////////
	 	
		public static FileManager settings = FileManager.getInstance();	
}
