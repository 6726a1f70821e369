// Stand-in for the server, not the real one: it loads one plugin from its jar or classes folder, with
// one player online, Steve, and takes lines on standard input (see README.md).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final File folder;
    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager(this);
    private final Player steve = new Player(this, "Steve");
    private final Map<String, Command> commands = new HashMap<String, Command>();
    private JavaPlugin plugin;

    /**
     * The console has every permission.
     */
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            print("[Console] " + message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };

    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), System.out);
        server.load(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            server.handle(line.trim());
        }
        server.stop();
    }

    /**
     * Reads plugin.yml from the plugin, creates its main class with a class loader of its own, and
     * enables it.
     */
    @SuppressWarnings("unchecked")
    public void load(File pluginFile) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] { pluginFile.toURI().toURL() }, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
        for (Map.Entry<String, Map<String, Object>> entry : declared.entrySet()) {
            commands.put(entry.getKey(), new Command((String) entry.getValue().get("usage")));
        }
        String name = (String) description.get("name");
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(folder, "plugins/" + name));
        pluginManager.enablePlugin(plugin);
    }

    /**
     * One line of input: op, deop, chat text, give material, click slot, or a console command.
     */
    public void handle(String line) {
        if (line.equals("op") || line.equals("deop")) {
            steve.setOp(line.equals("op"));
            print(line.equals("op") ? "Made Steve a server operator" : "Made Steve no longer a server operator");
        } else if (line.startsWith("chat ")) {
            steve.chat(line.substring(5));
        } else if (line.startsWith("give ")) {
            give(Material.valueOf(line.substring(5).trim().toUpperCase()));
        } else if (line.startsWith("click ")) {
            click(Integer.parseInt(line.substring(6).trim()));
        } else {
            dispatch(console, line);
        }
    }

    /**
     * Puts one item of the material in the first empty slot of Steve's own inventory.
     */
    private void give(Material material) {
        Inventory inventory = steve.getInventory();
        for (int index = 0; index < inventory.getSize(); index++) {
            if (inventory.getItem(index) == null) {
                inventory.setItem(index, new ItemStack(material));
                print("Gave Steve " + material + " in his slot " + index);
                return;
            }
        }
        print("Steve's inventory is full");
    }

    /**
     * Steve clicks a slot of the inventory he has open, or past its slots one of his own; when no
     * listener cancels it, he takes the item.
     */
    private void click(int slot) {
        Inventory inventory = steve.getOpenInventory();
        if (inventory == null) {
            print("Steve has no inventory open");
            return;
        }
        Inventory clicked = slot < inventory.getSize() ? inventory : steve.getInventory();
        int index = slot < inventory.getSize() ? slot : slot - inventory.getSize();
        InventoryClickEvent event = new InventoryClickEvent(inventory, steve, slot, clicked.getItem(index));
        pluginManager.callEvent(event);
        if (!event.isCancelled() && clicked.getItem(index) != null) {
            print("Steve took " + clicked.getItem(index).getType() + " from slot " + slot);
            clicked.setItem(index, null);
        }
    }

    /**
     * Runs a command line without its slash; when the plugin returns false, the sender gets the usage.
     */
    public void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        Command command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        try {
            if (!plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
                sender.sendMessage(command.getUsage().replace("<command>", words[0]));
            }
        } catch (RuntimeException e) {
            print("[SEVERE] Unhandled exception executing command '" + words[0] + "' in plugin " + plugin.getName() + ": " + e);
            sender.sendMessage("An internal error occurred while attempting to perform this command");
        }
    }

    public void stop() {
        pluginManager.disablePlugin(plugin);
    }

    public void print(String line) {
        out.println(line);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Player getPlayer(String name) {
        return steve.getName().equals(name) ? steve : null;
    }
}
