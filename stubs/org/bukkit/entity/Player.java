// Stand-in for Bukkit's API, not the real one: a player who can type commands.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public interface Player extends OfflinePlayer, CommandSender {
    boolean hasPermission(String permission);
}
