/*
 * Starts and stops the plugin. On enable it logs every player the server knows to the console,
 * prints a banner, and looks up a Vault economy provider into a static field. It then sets the /tl
 * executor, registers the join listener and writes the default config. The command handler gets
 * the economy through getEconomy and treats null as Vault missing. Disable only prints a banner.
 */
package alrevo.taxeslite;

import java.io.File;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

import alrevo.taxeslite.commands.CommandsLite;
import alrevo.taxeslite.commands.maincommands;
import alrevo.taxeslite.events.join;

/**
 * Plugin entry point. On enable it sets up the Vault economy, registers the /tl command and the join
 * listener, and writes the default config.
 */
public class TaxesLite extends JavaPlugin {
   /**
    * Path of config.yml in the plugin data folder; registerConfig sets it during enable, so it is
    * null before then.
    */
   public String configruta;
    /**
     * Field initializers run in textual order, so this one must stay above version and name, which
     * read from it.
     */
    PluginDescriptionFile file = this.getDescription();
   /**
    * Static, so every reference to the plugin shares one provider; it stays null when setupEconomy
    * returns false.
    */
   private static Economy econ = null;
   public String version = file.getVersion();
   /**
    * Both command handlers put this in front of the console-only refusal message.
    */
   public String name = file.getName();

   public void onEnable() {
      this.getServer().getConsoleSender().sendMessage(ChatColor.AQUA + "[TaxesLite] Searching Players Existents...");
      // getOfflinePlayers covers every player the server has data for, online or not, so this log
      // grows with the player count.
      for(OfflinePlayer p : this.getServer().getOfflinePlayers()) {
         this.getServer().getConsoleSender().sendMessage(p.getName() + ChatColor.GREEN + " Current Existent");
      }

      Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "--------------TaxesLite--------------");
      Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "");
      Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + " Servidor Test: mc.testserver.example");
      Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "- [TL] Plugin activado (v1.0)");
      Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "- Plugin created by Ravenmoor");
      // The economy lookup happens once, inside this condition; its result only picks the console
      // text, and enabling goes on either way.
      if (this.setupEconomy()) {
         Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "- searching vault...");
         Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "-vault on");
      } else {
         Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "- Searching vault...");
         Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "-Requires downloaded vault");
      }

      Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "");
      Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "--------------TaxesLite--------------");
      this.comandosregis();
      this.registerEvents();
      this.registerConfig();
   }

   public void onDisable() {
      Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "-----------------------------");
      Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "");
      Bukkit.getConsoleSender().sendMessage(ChatColor.RED + " Servidor Test: mc.testserver.example");
      Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "- [TL] Plugin desactivado (v1.0)");
      Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "- Plugin created by Ravenmoor");
      Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "");
      Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "-----------------------------");
   }

   /**
    * Returns true only when the Vault plugin is loaded and a registered Economy service yields a
    * non-null provider; every false path leaves econ null.
    */
   private boolean setupEconomy() {
      if (this.getServer().getPluginManager().getPlugin("Vault") == null) {
         return false;
      } else {
         // Vault can be loaded with no economy plugin registered behind it, so the registration is
         // checked on its own.
         RegisteredServiceProvider<Economy> rsp = this.getServer().getServicesManager().getRegistration(Economy.class);
         if (rsp == null) {
            return false;
         } else {
            econ = rsp.getProvider();
            return econ != null;
         }
      }
   }

   public Economy getEconomy() {
      return econ;
   }
   
   /**
    * setExecutor keeps one executor per command, so the second call replaces the first and
    * maincommands is the executor that answers /tl.
    */
   public void comandosregis() {
	      this.getCommand("tl").setExecutor(new CommandsLite(this));
	      this.getCommand("tl").setExecutor(new maincommands(this));   
   }
   
   public void registerEvents() {
     PluginManager pm = this.getServer().getPluginManager();
     pm.registerEvents(new join(this),  this);
   }
   
   public void registerConfig() {
      File config = new File(this.getDataFolder(), "config.yml");
      configruta = config.getPath();
      // Defaults are copied and saved only when no config.yml exists, so an edited file is never
      // overwritten; copyDefaults makes saveConfig write the bundled defaults out.
      if (!config.exists()) {
         this.getConfig().options().copyDefaults(true);
         this.saveConfig();
      } 
   }
  
}
