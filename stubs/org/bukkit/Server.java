// Stand-in for a Bukkit server, not the real one, and the start of this project's runs. It knows the
// players given as NAME=BALANCE, with ":op" after the balance for an operator, and holds Vault with an
// in-memory economy. main() loads and enables the plug-in that plugin.yml names, dispatches each
// typed line "NAME /COMMAND ARGS" or "console /COMMAND ARGS", and disables it at end of input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private final List<Player> players = new ArrayList<>();
    private final Map<String, Double> balances = new HashMap<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final ConsoleCommandSender console = message -> System.out.println(ChatColor.stripColor(message));
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();

    public Server(String... players) {
        for (String player : players) {
            String[] parts = player.split("[=:]");
            this.players.add(new User(parts[0], parts.length > 2 && parts[2].equals("op")));
            balances.put(parts[0], Double.valueOf(parts[1]));
        }
        servicesManager.register(Economy.class, new Economy() {
            public double getBalance(OfflinePlayer player) {
                return balances.get(player.getName());
            }

            // This withdrawal accepts any amount and lets the balance go below zero, returning
            // nothing, whereas Vault's withdrawPlayer returns an EconomyResponse.
            public void withdrawPlayer(OfflinePlayer player, double amount) {
                double balance = balances.merge(player.getName(), -amount, Double::sum);
                System.out.println("[Vault] " + player.getName() + " paid " + amount + ", balance " + balance);
            }
        });
        pluginManager.plugins.put("Vault", new Plugin() {
        });
        Bukkit.setServer(this);
    }

    /** Registers the commands of the plug-in that plugin.yml names, creates it and enables it. */
    public JavaPlugin load() throws ReflectiveOperationException {
        PluginDescriptionFile description =
                new PluginDescriptionFile(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
        description.getCommands().forEach((name, properties) ->
                commands.put(name, new Command((String) properties.getOrDefault("usage", ""))));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.onEnable();
        return plugin;
    }

    public void run(String line) {
        String[] parts = line.split(" /", 2);
        CommandSender sender = parts[0].equals("console") ? console : getPlayerExact(parts[0]);
        if (sender == null || parts.length < 2) {
            console.sendMessage("Type NAME /COMMAND ARGS or console /COMMAND ARGS, NAME a known player");
        } else {
            dispatchCommand(sender, parts[1]);
        }
    }

    private void dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        Command command = commands.get(words[0].toLowerCase());
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command: " + commandLine);
        } else if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))
                && !command.getUsage().isEmpty()) {
            sender.sendMessage(command.getUsage().replace("<command>", words[0]));
        }
    }

    /**
     * This returns nothing, whereas Bukkit's broadcastMessage returns the number of recipients.
     */
    public void broadcastMessage(String message) {
        players.forEach(player -> player.sendMessage(message));
        console.sendMessage(message);
    }

    public Player getPlayerExact(String name) {
        return players.stream().filter(player -> player.getName().equals(name)).findFirst().orElse(null);
    }

    public OfflinePlayer[] getOfflinePlayers() {
        return players.toArray(new OfflinePlayer[0]);
    }

    public Command getPluginCommand(String name) {
        return commands.get(name);
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        Server server = new Server(args);
        JavaPlugin plugin = server.load();
        new BufferedReader(new InputStreamReader(System.in)).lines().forEach(server::run);
        plugin.onDisable();
    }

    private record User(String name, boolean op) implements Player {
        public String getName() {
            return name;
        }

        /**
         * The permission argument is ignored, unlike in Bukkit, where a permission declared in
         * plugin.yml with default true is also held by non-operators.
         */
        public boolean hasPermission(String permission) {
            return op;
        }

        public void sendMessage(String message) {
            System.out.println("[" + name + "] " + ChatColor.stripColor(message));
        }
    }
}
