// Stand-in for the Bukkit API (not the real one): a plug-in's command as the server runs it.
package org.bukkit.command;

/**
 * A command declared in a plugin.yml.
 */
public class PluginCommand extends Command {

    private CommandExecutor executor;

    public PluginCommand(String name, String usage) {
        super(name, usage);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /**
     * Runs the executor; when it returns false the sender gets the usage line
     */
    public void execute(CommandSender sender, String label, String[] args) {
        if (!executor.onCommand(sender, this, label, args) && getUsage() != null) {
            sender.sendMessage(getUsage().replace("<command>", label));
        }
    }
}
