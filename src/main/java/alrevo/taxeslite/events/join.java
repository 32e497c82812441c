package alrevo.taxeslite.events;

import org.bukkit.event.Listener;

import alrevo.taxeslite.TaxesLite;

/**
 * Listener that TaxesLite registers with the plugin manager on enable. It holds the plugin and
 * handles no event yet.
 */
public class join implements Listener {
	private TaxesLite plugin;
	
	public join(TaxesLite plugin) {
		this.plugin = plugin;
	}
}
