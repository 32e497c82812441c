// Stand-in for Bukkit's API, not the real one: a class the plugin manager takes events to.
package org.bukkit.event;

public interface Listener {
}
