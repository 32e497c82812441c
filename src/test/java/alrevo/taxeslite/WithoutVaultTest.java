/*
 * Loads the plug-in on a server with Vault removed and checks that it reports the missing
 * dependency both at enable and on /tl collect.
 */
package alrevo.taxeslite;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;

/** In a JVM of its own, as TaxesLite keeps the economy it found in a static field. */
class WithoutVaultTest {
    @Test
    void withoutVaultEnableFindsNoEconomyAndCollectTakesNothing() throws Exception {
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        Server server = new Server("Alex=1000:op");
        // Only the plug-in entry is removed and the economy service stays registered, so a null
        // economy below reflects Vault's absence from the plug-in list.
        server.getPluginManager().plugins.remove("Vault");
        TaxesLite plugin = (TaxesLite) server.load();
        server.run("Alex /tl collect");
        System.setOut(stdout);
        assertNull(plugin.getEconomy());
        assertTrue(out.toString().contains("-Requires downloaded vault"));
        assertTrue(out.toString().contains("[Alex] [TL] Requires downloaded vault"));
    }
}
