/*
 * Drives the plugin end to end: each test builds a Server over a temporary folder, loads the
 * compiled plugin into it, feeds it input lines and checks the printed text, permissions, written
 * config and Steve's inventories. The run helper is the only way output is read here, and it
 * drains the shared buffer after each batch, so every assertion sees only what its own lines
 * produced. Order within a test matters: a command typed before "op" runs without permission, and
 * a menu click needs a preceding "chat /fg" because a click in the menu's own slots closes it.
 */
package me.alvotor.factionsgui;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/**
 * Each job through the stand-in server, which loads the plugin from target/classes in a fresh
 * server folder and takes the lines a user types.
 */
class FactionsGUITest {

    /**
     * JUnit gives each test a fresh empty directory, so config.yml is written anew and no test
     * sees another's edits.
     */
    @TempDir
    File folder;

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;
    private Player steve;
    private Path config;

    @BeforeEach
    void start() throws Exception {
        // Autoflushing UTF-8 output keeps the section signs of colour codes intact when run
        // decodes the buffer.
        server = new Server(folder, new PrintStream(out, true, "UTF-8"));
        // Needs the compiled plugin and its plugin.yml in target/classes, so the module must be
        // built before the tests run.
        server.load(new File("target/classes"));
        steve = server.getPlayer("Steve");
        config = new File(folder, "plugins/FactionsGUI/config.yml").toPath();
    }

    /**
     * Handles the lines and returns what the server printed since the last call.
     */
    private String run(String... lines) throws Exception {
        for (String line : lines) {
            server.handle(line);
        }
        String printed = out.toString("UTF-8");
        // Resetting after reading means the enable log printed during start lands in a test's
        // first run() call.
        out.reset();
        return printed;
    }

    private static void assertHas(String printed, String... lines) {
        for (String line : lines) {
            // On failure the message shows the whole output that was searched.
            assertTrue(printed.contains(line), line + " not in:\n" + printed);
        }
    }

    @Test
    void enablingRegistersPermissionsAndWritesTheConfigAndDisablingLogs() throws Exception {
        // With no lines, run() just drains what loading and enabling printed.
        assertHas(run(), "[INFO] [FactionsGUI] FactionsGUI Has Been Enabled!");
        assertNotNull(server.getPluginManager().getPermission("factionsgui.open"));
        assertNotNull(server.getPluginManager().getPermission("factionsgui.reload"));
        Map<String, Object> written = new Yaml().load(new String(Files.readAllBytes(config), UTF_8));
        // Compared as a set, so the order of keys in the written file is not checked.
        assertEquals(new HashSet<String>(Arrays.asList("prefix", "FactionStats", "PublicChat", "TruceChat", "AllyChat",
                "FactionChat", "FactionHome", "FactionSetHome", "ClaimLand", "UnclaimLand", "OwnerClaim", "FactionMap",
                "FactionLeave", "FactionDisband")), written.keySet());
        assertEquals("/f home", written.get("FactionHome"));
        server.stop();
        assertHas(run(), "[INFO] [FactionsGUI] FactionsGUI Has Been Disabled!");
        assertNull(server.getPluginManager().getPermission("factionsgui.open"));
    }

    @Test
    void fgOpensTheMenuForAPlayerWithPermissionOnly() throws Exception {
        // The console has every permission yet is refused, so this refusal is about being a
        // player.
        assertHas(run("fg"), "[Console] Play Like A Player? Be A Player!");
        // The printed "[Steve] /fg" matches the usage the server sends when onCommand returns
        // false.
        assertHas(run("chat /fg"), "[Steve] /fg");
        assertNull(steve.getOpenInventory());
        String opened = run("op", "chat /fg");
        Inventory menu = steve.getOpenInventory();
        assertEquals(54, menu.getSize());
        assertEquals("FactionsGUI", ChatColor.stripColor(menu.getName()));
        assertHas(opened, "4: NETHER_STAR \u00A7b\u00A7lFaction Stats", "21: ENDER_PEARL \u00A7a\u00A7lFaction Home",
                "52: COAL \u00A78\u00A7lDisband Faction", "[Steve] \u00A78[\u00A72FactionsGUI\u00A78]\u00A7e Opening The FactionsGUI...");
    }

    @Test
    void aClickInTheMenuRunsItsLineOrAnswersNextUpdate() throws Exception {
        run("op", "chat /fg");
        Inventory menu = steve.getOpenInventory();
        assertHas(run("click 21"), "Steve issued server command: /f home", "Steve closed the inventory");
        // The item stays because the click was cancelled; otherwise Server.click would empty the
        // slot.
        assertEquals(Material.ENDER_PEARL, menu.getItem(21).getType());
        assertHas(run("chat /fg", "click 17"), "Steve issued server command: /f claim");
        assertHas(run("chat /fg", "click 46"), "[Steve] \u00A78[\u00A72FactionsGUI\u00A78]\u00A7cNext Update!");
        run("chat /fg");
        // An empty slot closes the menu without running any command.
        String empty = run("click 0");
        assertHas(empty, "Steve closed the inventory");
        assertFalse(empty.contains("issued"));

        ItemStack named = new ItemStack(Material.COAL);
        // Gives the coal item meta, so hasItemMeta is true, as for the menu's items.
        named.setItemMeta(named.getItemMeta());
        steve.getInventory().setItem(0, named);
        run("chat /fg");
        // Slot 54 lies past the 54 menu slots, so Server.click maps it to 54 - 54 = 0 of Steve's
        // own inventory; the click must run nothing, keep the item and leave the menu open.
        assertFalse(run("click 54").contains("issued"));
        assertSame(named, steve.getInventory().getItem(0));
        assertNotNull(steve.getOpenInventory());

        Inventory chest = Bukkit.createInventory(null, 9, "Chest");
        chest.setItem(0, new ItemStack(Material.COAL));
        steve.openInventory(chest);
        run("click 0");
        // A click in an inventory other than the menu is not cancelled, so the server removes the
        // item.
        assertNull(chest.getItem(0));
        assertSame(chest, steve.getOpenInventory());
    }

    @Test
    void fgreloadReadsTheEditedConfigAndKeepsTheMenuWorking() throws Exception {
        assertHas(run("chat /fgreload"), "[Steve] /fgreload");
        // Changes the home command and the prefix on disk, to check that reload reads the file.
        String edited = new String(Files.readAllBytes(config), UTF_8).replace("/f home", "/f warp base").replace("&2FactionsGUI", "&6Factions");
        Files.write(config, edited.getBytes(UTF_8));
        assertHas(run("fgreload"), "[Console] \u00A78[\u00A76Factions\u00A78]\u00A7e Configuration Reloaded!");
        assertHas(run("op", "chat /fg", "click 21"), "Steve issued server command: /f warp base");
        // A second reload keeps the edited values rather than falling back to the bundled
        // defaults.
        assertHas(run("fgreload", "chat /fg", "click 21"), "Steve issued server command: /f warp base");
    }

    @Test
    void factionsguiShowsTheCreditsWithoutUsage() throws Exception {
        String credits = run("chat /factionsgui");
        assertHas(credits, "Factions GUI", "Made By Vexlor");
        // The credits command returns true for a non-op player, so no usage follows it.
        assertFalse(credits.contains("[Steve] /factionsgui"));
        assertHas(run("factionsgui"), "[Console] \u00A76          Made By Vexlor");
    }
}
