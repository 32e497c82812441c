/*
 * Answers /tl from a player: with taxeslite.use it lists the subcommands, and without it the
 * player is told they lack permission. A sender that is not a player gets a note in the server
 * console instead. The plugin reference is kept only to read its name for that note.
 */
package alrevo.taxeslite.commands;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import alrevo.taxeslite.TaxesLite;

public class CommandsLite implements CommandExecutor {
	private TaxesLite plugin;
	
	public CommandsLite(TaxesLite plugin) {
		this.plugin = plugin;
	}


	/**
	 * Returns false only for a sender that is not a player, which also makes Bukkit show the
	 * command's usage text; a player always gets true, with or without the permission.
	 */
	public boolean onCommand(CommandSender sender, Command comando, String label, String[] args) {
		if(!(sender instanceof Player)) {
	          Bukkit.getConsoleSender().sendMessage(this.plugin.name + " No puedes ejecutar comandos desde consola");
	          return false;
	       } else {
	       Player jugador = (Player)sender;
	    if(jugador.hasPermission("taxeslite.use")) {
				 jugador.sendMessage(ChatColor.GREEN + "--------------TaxesLite--------------");
				 jugador.sendMessage(ChatColor.GREEN + "/tl collect " + ChatColor.AQUA + "Recollect taxes");
				 jugador.sendMessage(ChatColor.GREEN + "/tl reload " + ChatColor.AQUA + "reload plugin");
				 jugador.sendMessage(ChatColor.GREEN + "/tl help " + ChatColor.AQUA + "commands available");
				 jugador.sendMessage(ChatColor.GREEN + "/tl version " + ChatColor.AQUA + "Version Plugin Available");
				 jugador.sendMessage(ChatColor.GREEN + "");
				 jugador.sendMessage(ChatColor.GREEN + "Visit my server: mc.testserver.example");
				 jugador.sendMessage(ChatColor.GREEN + "plugin created by Ravenmoor");
				 jugador.sendMessage(ChatColor.GREEN + "--------------TaxesLite--------------");
			 }
	    else {
	    	jugador.sendMessage(ChatColor.RED + "Not sufficient permissions");
	    }
	    return true;
	    }
	}
	}
