// Stand-in for the Minecraft server (not the real one): world "world", one player, an in-memory
// economy, and the plug-in whose plugin.yml is on the class path. It provides SQLibrary and Vault
// itself, so it reports both as enabled.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.plugin.InvalidDescriptionException;
import org.bukkit.plugin.InvalidPluginException;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

/**
 * The server; its plug-ins live in the folder plugins under its own folder.
 */
public class Server {

    private final File folder;
    private final PluginManager pluginManager = new PluginManager(this, "SQLibrary", "Vault");
    private final ServicesManager servicesManager = new ServicesManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    public final World world = new World("world");
    public final Player player = new Player("player", world.getBlockAt(0, 0, 0));
    public final CommandSender console = message -> System.out.println("[to console] " + message);

    public Server(File folder) {
        this.folder = folder;
        servicesManager.register(Economy.class, new Economy());
        Bukkit.setServer(this);
    }

    /**
     * Loads and enables the plug-in whose plugin.yml is on the class path
     */
    public Plugin start() throws InvalidPluginException, InvalidDescriptionException {
        ClassLoader loader = getClass().getClassLoader();
        Plugin plugin = pluginManager.load(loader.getResource("plugin.yml"), loader);
        pluginManager.enablePlugin(plugin);
        return plugin;
    }

    public File getPluginsFolder() {
        return new File(folder, "plugins");
    }

    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    public Collection<Player> getOnlinePlayers() {
        return Collections.singletonList(player);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public Logger getLogger() {
        return Logger.getLogger("Server");
    }

    public void register(PluginCommand command) {
        commands.put(command.getName(), command);
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    /**
     * Runs a command line, given without its slash
     */
    public void dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command.");
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    /**
     * The player breaks the block; it turns to AIR unless a listener cancels the break
     *
     * @return True if the block was broken
     */
    public boolean breakBlock(Player breaker, Block block) {
        BlockBreakEvent event = new BlockBreakEvent(block, breaker);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            block.setType(Material.AIR);
        }
        return !event.isCancelled();
    }
}
