/*
 * Handles /tl by its first argument: version shows the version, collect taxes every known player,
 * reload rereads config.yml, any other word reports an unknown command, and no argument prints
 * help. Only players are served, each subcommand checks its own permission node, and most texts
 * come from the MessagesDefault section of the config. Collect needs the economy found at enable
 * and reads Config.percentage on each call, so a reload changes the next collection. A false
 * return makes Bukkit add the usage text; this happens for console senders and on every permission
 * refusal.
 */
package alrevo.taxeslite.commands;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import alrevo.taxeslite.TaxesLite;

public class maincommands implements CommandExecutor  {
	/**
	 * Source of the name, the economy and the config; getConfig returns what reloadConfig last
	 * loaded.
	 */
	private TaxesLite plugin;
	
	public maincommands(TaxesLite plugin)  {
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender,Command comando , String label, String[] args) {
		if(!(sender instanceof Player)) {
	          Bukkit.getConsoleSender().sendMessage(this.plugin.name + ": No puedes ejecutar comandos desde consola");
	          return false;
	       } else {
	       Player jugador = (Player)sender;
	    // Subcommand names are matched case-insensitively, so /tl COLLECT works; /tl help is not
	    // one of them and gets the unknown-command reply.
	    if (args.length > 0) {
	       if(args[0].equalsIgnoreCase("version")) {
	    	 if (jugador.hasPermission("taxeslite.version")) {
	    	   jugador.sendMessage("");
			   jugador.sendMessage(ChatColor.GREEN + "--------------TaxesLite--------------");
			   jugador.sendMessage("");
			   jugador.sendMessage(ChatColor.RED + "[TL] " + ChatColor.AQUA + "Current version 1.0-SNAPSHOT");
			   jugador.sendMessage("");
			   jugador.sendMessage(ChatColor.GREEN + "--------------TaxesLite--------------");
			   jugador.sendMessage("");
	    	   return true;
	    	 }
		 else {
		  	   		// Without taxeslite.version control falls through to the final return false.
		  	   		jugador.sendMessage(ChatColor.RED + "Not sufficient permissions");
	    	 }
	       }
	       else {
		        if (args[0].equalsIgnoreCase("collect")) {
			        // Any argument after collect, as in "/tl collect x", only prints the usage line.
			        if(args.length >= 2) {
			          jugador.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cUse command /tl collect"));
			          return true;
			        }
			        else {
			        	if(jugador.hasPermission("taxeslite.use")) {
			        	    // Checked before anything is announced, so without an economy nobody
			        	    // sees the broadcast and nobody is charged.
			        	    if (this.plugin.getEconomy() == null) {
			        	      jugador.sendMessage(ChatColor.RED + "[TL] Requires downloaded vault");
			        	      return true;
			        	    }
					    FileConfiguration config = this.plugin.getConfig();
					    // A missing key makes Double.valueOf throw NullPointerException, and a
					    // non-numeric value throws NumberFormatException, both before any message
					    // or withdrawal.
					    double porcentaje = Double.valueOf(config.getString("Config.percentage"));
                        String recollect = "MessagesDefault.recollect-message";
                        String broadcast = "MessagesDefault.broadcast-recollect";
				    	// Colour codes are translated first, then %porcentaje% is replaced with
				    	// the percentage exactly as the config stores it, such as 10 or 10.0.
				    	jugador.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString(recollect))
				    	.replaceAll("%porcentaje%", config.getString("Config.percentage")));
				    	// Goes to every online player, so the collector also sees this line after
				    	// their own message.
				    	Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', config.getString(broadcast))
				    	.replaceAll("%porcentaje%", config.getString("Config.percentage")));

					 	// The collector is taxed too, and so is every player with saved data,
					 	// whether online or offline.
					 	for(OfflinePlayer p : Bukkit.getServer().getOfflinePlayers()) {
						Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + " Searching Players Existents...");
						Bukkit.getServer().getConsoleSender().sendMessage(p.getName() + ChatColor.GREEN + " Current Existent");
						// Not null: checked before the messages above.
						Economy econ = this.plugin.getEconomy();

						double dinero = econ.getBalance(p);
						  // A player with a negative balance is skipped and the collector told; the
						  // players after them are still taxed.
						  if (dinero >= 0.0D) {
						  dinero = econ.getBalance(p);
						  // Tax amount: the configured percentage of the balance, truncated to a whole number
						  int ecuacion = (int)(porcentaje * dinero / 100.0D);
						  // With percentage 10 and a balance of 1234.5, 10 * 1234.5 / 100 = 123.45
						  // becomes 123, and 123 is withdrawn; a balance of 5 gives 0.5 and
						  // withdraws 0. Any tax above Integer.MAX_VALUE is clamped to that value
						  // by the cast.
						  econ.withdrawPlayer(p, ecuacion);
		          }
				else {
					// The text names no player, so several skipped players give the collector
					// identical lines.
					jugador.sendMessage(ChatColor.GREEN + "Not Change money balanced");
				}	             
			}
			// Returns true after the loop even when every player was skipped.
			return true;
		}
		else {
			FileConfiguration config = this.plugin.getConfig();
            String noperms = "MessagesDefault.insufficient-perms";
            jugador.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString(noperms)));
		}
					 // Reached only by collect without taxeslite.use, since every other collect
					 // path returns earlier.
					 return false; 
		     } 
		     }
	      else {
		      if (args[0].equalsIgnoreCase("reload")) {
		    	  if (jugador.hasPermission("taxeslite.reload")) {
                 // Rereads config.yml from the data folder, so edited percentages and messages
                 // apply to the next commands.
                 this.plugin.reloadConfig();
                 jugador.sendMessage(ChatColor.RED + "[TL] " + ChatColor.AQUA + "Plugin reloaded!");
                 return true;
		    	  }
		    	  else {
		  			// Control then falls through to the final return false.
		  			FileConfiguration config = this.plugin.getConfig();
			        String noperms = "MessagesDefault.insufficient-perms";
	                jugador.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString(noperms)));
	            }
		      }
              else {
              FileConfiguration config = this.plugin.getConfig();
              String noexist = "MessagesDefault.not-existen-command-message";
              // The fixed line is always sent first, so the player sees it and then the configured
              // message.
              jugador.sendMessage(ChatColor.RED + "[TL] That command does not exist");
              jugador.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString(noexist)));  
              // Returns true so Bukkit adds no usage text for an unknown subcommand.
              return true;
              }
	  
	        } 
	    
	        }
	        } else {
	            // Help for a bare /tl; unlike the list in CommandsLite it leaves out /tl help.
	            if (jugador.hasPermission("taxeslite.use")) {
	                jugador.sendMessage(ChatColor.GREEN + "--------------TaxesLite--------------");
	                jugador.sendMessage(ChatColor.GREEN + "/tl collect " + ChatColor.AQUA + "Recollect taxes");
	                jugador.sendMessage(ChatColor.GREEN + "/tl reload " + ChatColor.AQUA + "Reload plugin");
	                jugador.sendMessage(ChatColor.GREEN + "/tl version " + ChatColor.AQUA + "Version Plugin Available");
	                jugador.sendMessage(ChatColor.GREEN + "");
	                jugador.sendMessage(ChatColor.GREEN + "Visit my server: mc.testserver.example");
	                jugador.sendMessage(ChatColor.GREEN + "Plugin created by Ravenmoor - v1.0");
		            jugador.sendMessage(ChatColor.GREEN + "--------------TaxesLite--------------");
		            return true;
		    	 }
			 else {
				FileConfiguration config = this.plugin.getConfig();
                String noperms = "MessagesDefault.insufficient-perms";
                jugador.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString(noperms)));
		    	 }
		       }
	         // Reached by version or reload without their permission and by the bare /tl without
	         // taxeslite.use.
	         return false;
	        }
	      }
  }
