// Stand-in for the server API, not the real one: the online player, printing what reaches him.
package org.bukkit.entity;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Player implements CommandSender {

    private final Server server;
    private final String name;
    private boolean op;
    private final Inventory inventory = new Inventory(36, "Inventory");
    private Inventory openInventory;

    public Player(Server server, String name) {
        this.server = server;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /**
     * An operator has every permission; anyone else none.
     */
    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    @Override
    public void sendMessage(String message) {
        server.print("[" + name + "] " + message);
    }

    public void chat(String text) {
        if (text.startsWith("/")) {
            server.print(name + " issued server command: " + text);
            server.dispatch(this, text.substring(1));
        } else {
            server.print("<" + name + "> " + text);
        }
    }

    public Inventory getInventory() {
        return inventory;
    }

    /**
     * Gives null when nothing is open, unlike Bukkit, whose getOpenInventory returns an
     * InventoryView, never null.
     */
    public Inventory getOpenInventory() {
        return openInventory;
    }

    /**
     * Only records and prints; Bukkit returns an InventoryView and fires an open event.
     */
    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        server.print(name + " opened " + inventory.getName() + " (" + inventory.getSize() + " slots)");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) {
                ItemMeta meta = item.getItemMeta();
                server.print("  " + slot + ": " + item.getType() + " " + meta.getDisplayName() + " " + meta.getLore());
            }
        }
    }

    public void closeInventory() {
        if (openInventory != null) {
            openInventory = null;
            server.print(name + " closed the inventory");
        }
    }
}
