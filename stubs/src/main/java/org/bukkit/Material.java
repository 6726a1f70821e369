// Stand-in for the server API, not the real one: the materials the plugin uses.
package org.bukkit;

public enum Material {
    AIR, ANVIL, COAL, DIAMOND_BLOCK, EMERALD, EMERALD_BLOCK, ENDER_PEARL, GOLD_BLOCK, GRASS, IRON_BLOCK,
    LEATHER_BOOTS, MAP, NETHER_STAR, PAPER, QUARTZ, REDSTONE, STONE
}
