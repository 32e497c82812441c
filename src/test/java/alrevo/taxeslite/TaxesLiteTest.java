/*
 * Each test deletes config.yml, captures everything printed in a buffer, and builds a fresh server
 * with Alex as an operator on 1000, Bob on -20 and Steve on 250, then loads and enables the
 * plug-in. run() types command lines as given senders and returns only their output, and balance()
 * reads money through the plug-in's own economy. A test may call enable again to swap in other
 * players. The tests cover enabling, disabling, the config file, the /tl subcommands, permission
 * and console refusals, and the tax arithmetic.
 */
package alrevo.taxeslite;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import alrevo.taxeslite.commands.CommandsLite;
import alrevo.taxeslite.commands.maincommands;
import alrevo.taxeslite.events.join;

/** Runs TaxesLite in the stand-in server, with Vault, and reads what was printed to each sender. */
class TaxesLiteTest {
    /**
     * This relative path resolves against the working directory, which is where the plug-in's data
     * folder holds its config.
     */
    static final Path CONFIG = Path.of("plugins/TaxesLite/config.yml");
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    final PrintStream stdout = System.out;
    Server server;
    TaxesLite plugin;

    @BeforeEach
    void enable() throws Exception {
        Files.deleteIfExists(CONFIG);
        // Autoflush puts each println in the buffer at once, and player and console messages both
        // print to System.out with colour codes stripped.
        System.setOut(new PrintStream(out, true));
        enable("Alex=1000:op", "Bob=-20", "Steve=250");
    }

    void enable(String... players) throws Exception {
        // A new Server replaces the one that Bukkit's static calls reach, so a second enable
        // leaves the plug-in working with the new players.
        server = new Server(players);
        plugin = (TaxesLite) server.load();
    }

    @AfterEach
    void restoreOut() {
        System.setOut(stdout);
    }

    String run(String... lines) {
        // The buffer is cleared first so the result holds only what these lines printed, not the
        // enable banner.
        out.reset();
        for (String line : lines) {
            server.run(line);
        }
        return out.toString();
    }

    double balance(String name) {
        return plugin.getEconomy().getBalance(server.getPlayerExact(name));
    }

    @Test
    void enableFindsVaultRegistersTheCommandAndListenerAndWritesConfig() throws Exception {
        // The enable output is still in the buffer here because no run() has reset it yet.
        assertTrue(out.toString().contains("Steve Current Existent"));
        assertTrue(out.toString().contains("-vault on"));
        assertNotNull(plugin.getEconomy());
        assertInstanceOf(maincommands.class, server.getPluginCommand("tl").getExecutor());
        assertInstanceOf(join.class, server.getPluginManager().listeners.get(0));
        assertTrue(Files.readString(CONFIG).contains("percentage: 10"));
    }

    @Test
    void enableKeepsAnExistingConfig() throws Exception {
        Files.writeString(CONFIG, "Config:\n  percentage: 50\n");
        enable("Alex=1000:op");
        assertEquals("Config:\n  percentage: 50\n", Files.readString(CONFIG));
    }

    @Test
    void disablePrintsTheClosingBanner() {
        out.reset();
        plugin.onDisable();
        assertTrue(out.toString().contains("- [TL] Plugin desactivado (v1.0)"));
    }

    @Test
    void helpAndVersionForAnOperator() {
        assertTrue(run("Alex /tl").contains("[Alex] /tl collect Recollect taxes"));
        assertTrue(run("Alex /tl version").contains("[Alex] [TL] Current version 1.0-SNAPSHOT"));
    }

    @Test
    void collectTaxesEveryPlayerAndSkipsANegativeBalance() {
        String printed = run("Alex /tl collect");
        assertTrue(printed.contains("[Alex] You collected 10% of every player's money"));
        assertTrue(printed.contains("[Steve] [TL] Taxes: 10% of your money was collected"));
        assertTrue(printed.contains("[Alex] Not Change money balanced"));
        assertFalse(printed.contains("eco take"));
        // 10% of 1000 leaves 900 and 10% of 250 leaves 225, while Bob's negative balance stays
        // untouched.
        assertEquals(900, balance("Alex"));
        assertEquals(-20, balance("Bob"));
        assertEquals(225, balance("Steve"));
    }

    @Test
    void collectTruncatesTheTaxToAWholeNumber() throws Exception {
        enable("Ana=1234.5:op", "Leo=9");
        run("Ana /tl collect");
        // 10% of 1234.5 is 123.45, and the expected 1111.5 means only 123 was taken; Leo's 0.9
        // drops to 0, so his 9 stays.
        assertEquals(1111.5, balance("Ana"));
        assertEquals(9, balance("Leo"));
    }

    @Test
    void collectWithAFurtherArgumentOnlyPrintsTheUsage() {
        String printed = run("Alex /tl collect x", "Alex /tl collect a b");
        // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one equals
        // the number of matches, even for a match at the very end.
        assertEquals(2, printed.split("\\[Alex] Use command /tl collect", -1).length - 1);
        assertEquals(1000, balance("Alex"));
    }

    @Test
    void reloadAppliesAChangedPercentage() throws Exception {
        // The file changes on disk after enable, so only reload can apply 50%; 50% of 1000 leaves
        // 500.
        Files.writeString(CONFIG, Files.readString(CONFIG).replace("percentage: 10", "percentage: 50"));
        assertTrue(run("Alex /tl reload").contains("[Alex] [TL] Plugin reloaded!"));
        run("Alex /tl collect");
        assertEquals(500, balance("Alex"));
    }

    @Test
    void unknownArgumentIsAnswered() {
        assertTrue(run("Alex /tl foo").contains(
                "[Alex] [TL] That command does not exist\n[Alex] Type /tl to see the commands"));
    }

    @Test
    void consoleIsRefused() {
        assertTrue(run("console /tl").contains("TaxesLite: No puedes ejecutar comandos desde consola"));
    }

    @Test
    void playersWithoutPermissionAreDenied() {
        String printed = run("Steve /tl", "Steve /tl collect", "Steve /tl reload", "Steve /tl version");
        // Three of the four lines must get this text, and the balance of 250 below shows that
        // collect took nothing.
        assertEquals(3, printed.split("\\[Steve] You do not have permission to do that", -1).length - 1);
        assertTrue(printed.contains("[Steve] Not sufficient permissions"));
        assertEquals(250, balance("Steve"));
    }

    @Test
    void commandsLiteGivesHelpDeniesAndRefusesTheConsole() {
        // This instance is built apart from the registered executor and called directly, once each
        // for an operator, a non-operator and the console.
        CommandsLite help = new CommandsLite(plugin);
        Command tl = server.getPluginCommand("tl");
        out.reset();
        help.onCommand(server.getPlayerExact("Alex"), tl, "tl", new String[0]);
        help.onCommand(server.getPlayerExact("Steve"), tl, "tl", new String[0]);
        help.onCommand(server.getConsoleSender(), tl, "tl", new String[0]);
        assertTrue(out.toString().contains("[Alex] /tl help commands available"));
        assertTrue(out.toString().contains("[Steve] Not sufficient permissions"));
        assertTrue(out.toString().contains("TaxesLite No puedes ejecutar comandos desde consola"));
    }
}
