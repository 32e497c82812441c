// Stand-in for Bukkit's API, not the real one: the server's console.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
