// Stand-in for Bukkit's API, not the real one: a player the server knows, online or not.
package org.bukkit;

public interface OfflinePlayer {
    String getName();
}
