/*
 * Builds a six-row chest menu of faction actions and turns clicks in it into chat commands that
 * are read from the config. onCommand handles three labels: fg opens the menu, fgreload rereads
 * the config and restarts the plugin, and factionsgui prints credits. onInventoryClick finds the
 * menu by its colour-stripped title, so that title must match the one set in onCommand. It then
 * maps the clicked item's material to a config string and has the player chat that string; three
 * items only send a "Next Update!" notice. The config is read again on every click, so a reload
 * takes effect without reopening anything.
 */
package me.alvotor.factionsgui;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The class is both the plugin and its own event listener, which is why onEnable registers this
 * object twice as (listener, plugin).
 */
public class FactionsGUI extends JavaPlugin implements Listener {

    ///////////////////////////////////////Permissions////////////////////////////////////////////////////////////////

    public Permission openPermission = new Permission("factionsgui.open");
    /**
     * onDisable removes these same objects that onEnable adds. onCommand checks the node strings
     * directly, so a renamed node must be changed in both places.
     */
    public Permission reloadPermission = new Permission("factionsgui.reload");

    //////////////////////////////////////On Enable/////////////////////////////////////////////////////////////////////

    @Override
    public void onEnable() {

        // Permissions are added before the listener and config are set up. When fgreload restarts
        // the plugin, this whole method runs again after onDisable.
        PluginManager pm = getServer().getPluginManager();
        pm.addPermission(openPermission);
        pm.addPermission(reloadPermission);
        // Until this call, onInventoryClick receives no events. Disabling the plugin drops the
        // registration, and the next enable makes it again.
        getServer().getPluginManager().registerEvents(this, this);
        registerConfig();
        getLogger().info("FactionsGUI Has Been Enabled!");
    }

    /**
     * On Disable
     */
    @Override
    public void onDisable() {

        // The server keeps added permissions after a disable, and adding one twice is refused.
        getServer().getPluginManager().removePermission(openPermission);
        // Removing both nodes here lets the addPermission calls in onEnable succeed when fgreload
        // re-enables the plugin.
        getServer().getPluginManager().removePermission(reloadPermission);
        getLogger().info("FactionsGUI Has Been Disabled!");
    }

    /**
     * Registers Config
     */
    private void registerConfig() {

        // copyDefaults(true) copies any key missing from the data-folder config.yml from the
        // defaults bundled with the plugin. saveConfig then writes the merged result, so the
        // prefix and command keys exist on disk after the first start.
        getConfig().options().copyDefaults(true);
        saveConfig();
    }

    ////////////////////////////////////Commands////////////////////////////////////////////////////////////////////////

    /**
     * Commands
     */
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // The test is on the alias typed, not on the command's registered name. A label that
        // matches none of the three branches falls to the final false, and Bukkit answers a false
        // return with the command's usage text.
        if (label.equalsIgnoreCase("fg")) {
            // A sender without permission gets no custom message, only the usage text that the
            // false return triggers.
            if (!sender.hasPermission("factionsgui.open")) {
                return false;
            }
            // The menu needs a Player to open it, so console and command blocks are refused here.
            if (!(sender instanceof Player)) {
                sender.sendMessage("Play Like A Player? Be A Player!");
                return false;
            }

            // 54 slots makes six rows of nine. With its colour code stripped, the title reads
            // "FactionsGUI", which is the exact text onInventoryClick compares against.
            Inventory facgui = Bukkit.createInventory(null, 54, ChatColor.DARK_GREEN + "FactionsGUI");
            Player player = (Player) sender;
            String prefix = getConfig().getString("prefix");

            //////////////////////////////////Make Items/////////////////////////////////////////////////////////////////

            final ItemStack fhome = new ItemStack(Material.ENDER_PEARL);
            final ItemMeta fhomeMeta = fhome.getItemMeta();
            final List<String> fhomelore = new ArrayList<String>();

            final ItemStack fsethome = new ItemStack(Material.ANVIL);
            final ItemMeta fsethomeMeta = fsethome.getItemMeta();
            final List<String> fsethomelore = new ArrayList<String>();

            final ItemStack fleave = new ItemStack(Material.REDSTONE);
            final ItemMeta fleaveMeta = fleave.getItemMeta();
            final List<String> fleavelore = new ArrayList<String>();

            final ItemStack fcp = new ItemStack(Material.IRON_BLOCK);
            final ItemMeta fcpMeta = fcp.getItemMeta();
            final List<String> fcplore = new ArrayList<String>();

            final ItemStack fca = new ItemStack(Material.DIAMOND_BLOCK);
            final ItemMeta fcaMeta = fca.getItemMeta();
            final List<String> fcalore = new ArrayList<String>();

            final ItemStack fcf = new ItemStack(Material.EMERALD_BLOCK);
            final ItemMeta fcfMeta = fcf.getItemMeta();
            final List<String> fcflore = new ArrayList<String>();

            final ItemStack fct = new ItemStack(Material.GOLD_BLOCK);
            final ItemMeta fctMeta = fct.getItemMeta();
            final List<String> fctlore = new ArrayList<String>();

            final ItemStack fwho = new ItemStack(Material.NETHER_STAR);
            final ItemMeta fwhoMeta = fwho.getItemMeta();
            final List<String> fwholore = new ArrayList<String>();

            final ItemStack fdis = new ItemStack(Material.COAL);
            final ItemMeta fdisMeta = fdis.getItemMeta();
            final List<String> fdislore = new ArrayList<String>();

            final ItemStack fclaim = new ItemStack(Material.GRASS);
            final ItemMeta fclaimMeta = fclaim.getItemMeta();
            final List<String> fclaimlore = new ArrayList<String>();

            final ItemStack funclaim = new ItemStack(Material.STONE);
            final ItemMeta funclaimMeta = funclaim.getItemMeta();
            final List<String> funclaimlore = new ArrayList<String>();

            final ItemStack finvite = new ItemStack(Material.PAPER);
            final ItemMeta finviteMeta = finvite.getItemMeta();
            final List<String> finvitelore = new ArrayList<String>();

            final ItemStack fkick = new ItemStack(Material.LEATHER_BOOTS);
            final ItemMeta fkickMeta = fkick.getItemMeta();
            final List<String> fkicklore = new ArrayList<String>();

            final ItemStack fmod = new ItemStack(Material.EMERALD);
            final ItemMeta fmodMeta = fmod.getItemMeta();
            final List<String> fmodlore = new ArrayList<String>();

            final ItemStack fowner = new ItemStack(Material.QUARTZ);
            final ItemMeta fownerMeta = fowner.getItemMeta();
            final List<String> fownerlore = new ArrayList<String>();

            final ItemStack fmap = new ItemStack(Material.MAP);
            final ItemMeta fmapMeta = fmap.getItemMeta();
            final List<String> fmaplore = new ArrayList<String>();

            /////////////////////////////////////Set Item Meta and Lore//////////////////////////////////////////////////

            fhomeMeta.setDisplayName(ChatColor.GREEN + "" + ChatColor.BOLD + "Faction Home");
            fhomelore.add(ChatColor.WHITE + "Click To Teleport To Faction Home");
            fhomeMeta.setLore(fhomelore);
            // After this call the item has meta, so a click on it passes the hasItemMeta check in
            // onInventoryClick.
            fhome.setItemMeta(fhomeMeta);

            fsethomeMeta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Set Faction Home");
            fsethomelore.add(ChatColor.WHITE + "Click To Set Faction Home");
            fsethomeMeta.setLore(fsethomelore);
            fsethome.setItemMeta(fsethomeMeta);

            fleaveMeta.setDisplayName(ChatColor.RED + "" + ChatColor.BOLD + "Leave Faction");
            fleavelore.add(ChatColor.WHITE + "Click To Leave Faction");
            fleaveMeta.setLore(fleavelore);
            fleave.setItemMeta(fleaveMeta);

            fcpMeta.setDisplayName(ChatColor.YELLOW + "" + ChatColor.BOLD + "Public Chat");
            fcplore.add(ChatColor.WHITE + "Click To Switch To Public Chat");
            fcpMeta.setLore(fcplore);
            fcp.setItemMeta(fcpMeta);

            fcaMeta.setDisplayName(ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + "Ally Chat");
            fcalore.add(ChatColor.WHITE + "Click To Switch To Ally Chat");
            fcaMeta.setLore(fcalore);
            fca.setItemMeta(fcaMeta);

            fcfMeta.setDisplayName(ChatColor.GREEN + "" + ChatColor.BOLD + "Faction Chat");
            fcflore.add(ChatColor.WHITE + "Click To Switch To Faction Chat");
            fcfMeta.setLore(fcflore);
            fcf.setItemMeta(fcfMeta);

            fctMeta.setDisplayName(ChatColor.BLUE + "" + ChatColor.BOLD + "Truce Chat");
            fctlore.add(ChatColor.WHITE + "Click To Switch To Truce Chat");
            fctMeta.setLore(fctlore);
            fct.setItemMeta(fctMeta);

            fwhoMeta.setDisplayName(ChatColor.AQUA + "" + ChatColor.BOLD + "Faction Stats");
            fwholore.add(ChatColor.WHITE + "Click To View Faction Stats");
            fwhoMeta.setLore(fwholore);
            fwho.setItemMeta(fwhoMeta);

            fdisMeta.setDisplayName(ChatColor.DARK_GRAY + "" + ChatColor.BOLD + "Disband Faction");
            fdislore.add(ChatColor.WHITE + "Click To Disband Your Faction");
            fdisMeta.setLore(fdislore);
            fdis.setItemMeta(fdisMeta);

            fclaimMeta.setDisplayName(ChatColor.DARK_GREEN + "" + ChatColor.BOLD + "Claim Land");
            fclaimlore.add(ChatColor.WHITE + "Click To Claim The Chunk You Are In");
            fclaimMeta.setLore(fclaimlore);
            fclaim.setItemMeta(fclaimMeta);

            funclaimMeta.setDisplayName(ChatColor.DARK_GREEN + "" + ChatColor.BOLD + "Unclaim Land");
            funclaimlore.add(ChatColor.WHITE + "Click To Unclaim The Chunk You Are In");
            funclaimMeta.setLore(funclaimlore);
            funclaim.setItemMeta(funclaimMeta);

            finviteMeta.setDisplayName(ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + "Invite Player");
            finvitelore.add(ChatColor.WHITE + "Click To Invite A Player");
            finviteMeta.setLore(finvitelore);
            finvite.setItemMeta(finviteMeta);

            fkickMeta.setDisplayName(ChatColor.GRAY + "" + ChatColor.BOLD + "Kick Player");
            fkicklore.add(ChatColor.WHITE + "Click To Kick A Player");
            fkickMeta.setLore(fkicklore);
            fkick.setItemMeta(fkickMeta);

            fmodMeta.setDisplayName(ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + "Mod Player");
            fmodlore.add(ChatColor.WHITE + "Click To Mod A Player");
            fmodMeta.setLore(fmodlore);
            fmod.setItemMeta(fmodMeta);

            fownerMeta.setDisplayName(ChatColor.YELLOW + "" + ChatColor.BOLD + "Owner Claim");
            fownerlore.add(ChatColor.WHITE + "Click To Owner This Chunk Of Land");
            fownerMeta.setLore(fownerlore);
            fowner.setItemMeta(fownerMeta);

            fmapMeta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Faction Map");
            fmaplore.add(ChatColor.WHITE + "Click To View Land Claims");
            fmapMeta.setLore(fmaplore);
            fmap.setItemMeta(fmapMeta);

            //////////////////////////////////////////Set Item In Slot/////////////////////////////////////////////////

            facgui.setItem(21, fhome);
            facgui.setItem(23, fsethome);
            facgui.setItem(51, fleave);
            facgui.setItem(9, fcp);
            facgui.setItem(18, fct);
            facgui.setItem(27, fca);
            facgui.setItem(36, fcf);
            facgui.setItem(4, fwho);
            facgui.setItem(52, fdis);
            facgui.setItem(17, fclaim);
            facgui.setItem(26, funclaim);
            facgui.setItem(49, finvite);
            facgui.setItem(46, fkick);
            facgui.setItem(47, fmod);
            facgui.setItem(35, fowner);
            facgui.setItem(44, fmap);


            // The menu opens before the notice is sent, so the message shows in chat behind the
            // open menu.
            player.openInventory(facgui);
            // '&' colour codes in the configured prefix are translated wherever it is sent.
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix) + ChatColor.YELLOW + " Opening The FactionsGUI...");

            return true;
        }

        // reloadConfig rereads config.yml from disk. The prefix is taken right after that, so the
        // confirmation uses the freshly loaded value.
        if (label.equalsIgnoreCase("fgreload")) {
            if (!sender.hasPermission("factionsgui.reload")) {
                return false;
            }
            reloadConfig();
            String prefix = getConfig().getString("prefix");
            saveConfig();
            // disablePlugin runs onDisable, which removes the permissions and unregisters the
            // listener. enablePlugin then runs onEnable, which adds them back and runs
            // registerConfig again. Control returns here afterwards, so the message below is still
            // sent.
            getServer().getPluginManager().disablePlugin(this);
            getServer().getPluginManager().enablePlugin(this);
            saveConfig();
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix) + ChatColor.YELLOW + " Configuration Reloaded!");
            return true;
        }
        // No permission is checked for this label.
        if (label.equalsIgnoreCase("factionsgui")) {
            // The credits go to any sender, the console included.
            sender.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "" + ChatColor.STRIKETHROUGH + "===============================");
            sender.sendMessage(ChatColor.DARK_GREEN + "            Factions GUI          ");
            sender.sendMessage("");
            sender.sendMessage(ChatColor.GOLD + "          Made By Vexlor          ");
            sender.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "" + ChatColor.STRIKETHROUGH + "===============================");
            return true;
        }
        // Any label other than the three above ends here and gets the usage text.
        return false;
    }

    /**
     * On Inventory Click Event
     */

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {

        // Any inventory whose title reads "FactionsGUI" after stripping colours, in any letter
        // case, is treated as this menu. All other inventories pass through untouched.
        if (!ChatColor.stripColor(event.getInventory().getName()).equalsIgnoreCase("FactionsGUI")) {
            return;
        }

        // The cast assumes the clicker is a Player. Only players can open the menu, because
        // onCommand refuses other senders.
        final Player player = (Player) event.getWhoClicked();
        // The click is cancelled before any of the returns below. Items can never be moved out of
        // the menu, and clicks in the player's own inventory are blocked while the menu is open.
        event.setCancelled(true);
        // Raw slots past the menu's are the player's own inventory: those clicks stay cancelled
        // but run nothing.
        if (event.getRawSlot() >= event.getInventory().getSize()) {
            return;
        }
        // Unlike in onCommand, the prefix is translated once here and reused by every "Next
        // Update!" branch.
        String prefix = ChatColor.translateAlternateColorCodes('&', getConfig().getString("prefix"));

        // Every menu item carries meta, so this branch catches clicks on empty menu slots and
        // simply closes the menu.
        if (event.getCurrentItem() == null || event.getCurrentItem().getType() == Material.AIR || !event.getCurrentItem().hasItemMeta()) {
            player.closeInventory();
            return;
        }

        /////////////////////////////////////////////Config Strings/////////////////////////////////////////////////

        String FWho = getConfig().getString("FactionStats");
        String PublicChat = getConfig().getString("PublicChat");
        String TruceChat = getConfig().getString("TruceChat");
        String AllyChat = getConfig().getString("AllyChat");
        String FactionChat = getConfig().getString("FactionChat");
        String FactionHome = getConfig().getString("FactionHome");
        String FactionSetHome = getConfig().getString("FactionSetHome");
        String ClaimLand = getConfig().getString("ClaimLand");
        String UnclaimLand = getConfig().getString("UnclaimLand");
        String FactionOwner = getConfig().getString("OwnerClaim");
        String FactionMap = getConfig().getString("FactionMap");
        String FactionLeave = getConfig().getString("FactionLeave");
        String FactionDisband = getConfig().getString("FactionDisband");

        //////////////////////////////////////Switch Case/////////////////////////////////////////////////////////

        switch (event.getCurrentItem().getType()) {
            case STONE:
                // Every branch closes the menu after acting, so one click performs exactly one
                // action.
                player.chat(UnclaimLand);
                player.closeInventory();
                break;

            case GRASS:
                player.chat(ClaimLand);
                player.closeInventory();
                break;


            case GOLD_BLOCK:
                player.chat(TruceChat);
                player.closeInventory();
                break;

            case IRON_BLOCK:
                player.chat(PublicChat);
                player.closeInventory();
                break;

            case DIAMOND_BLOCK:
                player.chat(AllyChat);
                player.closeInventory();
                break;

            case EMERALD_BLOCK:
                player.chat(FactionChat);
                player.closeInventory();
                break;

            case ANVIL:
                player.chat(FactionSetHome);
                player.closeInventory();
                break;

            case COAL:
                player.chat(FactionDisband);
                player.closeInventory();
                break;

            // The boots, paper and emerald items have no config key. They only reply with the
            // prefixed notice.
            case LEATHER_BOOTS:
                player.sendMessage(prefix + ChatColor.RED + "Next Update!");
                player.closeInventory();
                break;

            case REDSTONE:
                player.chat(FactionLeave);
                player.closeInventory();
                break;

            case PAPER:
                player.sendMessage(prefix + ChatColor.RED + "Next Update!");
                player.closeInventory();
                break;

            case MAP:
                player.chat(FactionMap);
                player.closeInventory();
                break;

            case ENDER_PEARL:
                player.chat(FactionHome);
                player.closeInventory();
                break;

            case EMERALD:
                player.sendMessage(prefix + ChatColor.RED + "Next Update!");
                player.closeInventory();
                break;

            case NETHER_STAR:
                player.chat(FWho);
                player.closeInventory();
                break;

            case QUARTZ:
                player.chat(FactionOwner);
                player.closeInventory();
                break;

            // This catches a material with meta that has no case above, and the menu is closed
            // without running anything.
            default:
                player.closeInventory();
                break;
        }
    }
}
