// Stand-in for the server API, not the real one: what the plugin calls of the static entry point.
package org.bukkit;

import org.bukkit.inventory.Inventory;

public final class Bukkit {

    private Bukkit() {
    }

    public static Inventory createInventory(Object owner, int size, String title) {
        return new Inventory(size, title);
    }
}
