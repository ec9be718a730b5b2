/*
 * Handles the orecrops command and its tab completion. onCommand branches first on the sender kind
 * (a Player or anything else), then on the first word (give, clearlag, craft), then on the word
 * count, and answers each bad input with one of the prefixed message builders below. give puts
 * seed items from the crop manager into an inventory. clearlag walks every loaded entity in every
 * world to remove crop armor stands, and craft opens a crafting menu. Crop names come from
 * getAllCrops on each call, so completion and give follow whatever crops are loaded at that
 * moment.
 */
package com.beltadex.managers;

import com.google.common.collect.Lists;
import com.beltadex.OreCrops;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Commands implements CommandExecutor, TabCompleter {
    /**
     * Compared ignoring case with the command's registered name in onCommand; any other command
     * routed to this executor skips every branch and reaches the final return true.
     */
    public String commandName = "orecrops";

    /**
     * Completes only the give path. The first word comes from craft and give, matched ignoring
     * case, so typing "gi" offers [give]. The second word is a crop name matched by exact-case
     * prefix, so "give Ir" misses a crop listed as "iron". The third word is one of two sample
     * amounts.
     */
    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
        List<String> commandTypes = Arrays.asList("craft", "give");
        List<String> listTypes = OreCrops.getFunctions().getAllCrops();
        // Only suggestions; onCommand accepts any value that isInt approves.
        List<String> numbers = Arrays.asList("1", "64");
        List<String> output = Lists.newArrayList();


        if (args.length == 1) {
            for (String option : commandTypes) {
                if (option.toLowerCase().startsWith(args[0].toLowerCase())) {
                    output.add(option);
                }
            }
            return output;
        }
        // Reached only with two or more words, so args[0] exists and the length checks below cover
        // the second and third word.
        if (args[0].equalsIgnoreCase("give")) {
            if (args.length == 2) {
                for (String option : listTypes) {
                    if (option.startsWith(args[1])) {
                        output.add(option);
                    }
                }
                return output;
            }
            if (args.length == 3) {
                for (String option : numbers) {
                    if (option.startsWith(args[2])) {
                        output.add(option);
                    }
                }
                return output;
            }
        }
        // Returning null rather than an empty list lets Bukkit fall back to its default
        // completion, for example for the fourth word of give or anything after craft.
        return null;
    }

    /**
     * Each builder prepends the configured plugin prefix and colours the text with § codes; the
     * part after the line break is the usage hint shown beneath the error.
     */
    private String noPerms() {
        return OreCrops.getPrefix() + "§cYou don't have permission to use this command!";
    }
    private String noAmount() {
        return OreCrops.getPrefix() + "§cNo Amount specified:\n§7" +
            "Use /OreCrops give <CropType> <Amount> [player]";
    }
    private String noCroptype() {
        return OreCrops.getPrefix() + "§cNo CropType specified:\n§7" +
            "Use /OreCrops <CropType> <Amount> [player]";
    }
    private String noNumber() {
        return OreCrops.getPrefix() + "§cAmount is not a number:\n§7" +
            "Use /OreCrops give <CropType> <Amount> [player]";
    }
    private String invalidCroptype() {
        return OreCrops.getPrefix() + "§cInvalid CropType:\n§7" +
            "Use /OreCrops give <CropType> <Amount> [player]";
    }
    private String tooManyArgs() {
        return OreCrops.getPrefix() + "§cToo many arguments:\n§7" +
            "Use /OreCrops give <CropType> <Amount> [player]";
    }
    private String noPlayer() {
        return OreCrops.getPrefix() + "§cNo Player specified:\n§7" +
            "Use /OreCrops give <CropType> <Amount> [player]";
    }
    private String noPlayerFound() {
        return OreCrops.getPrefix() + "§cPlayer could not be found:\n§7" +
            "Use /OreCrops give <CropType> <Amount> [player]";
    }

    /**
     * Total from a clearlag over all worlds; the caller broadcasts it to the whole server.
     */
    private String killAS(int amount) {
        return OreCrops.getPrefix() + "§7Removed: §a" + amount + " Armorstands§7.";
    }

    /**
     * Names the owner by display name, so a nickname set elsewhere shows instead of the login
     * name.
     */
    private String killPlayerAS(int amount, Player target) {
        return OreCrops.getPrefix() + "§7Removed: §a" + amount + " Armorstands§7 with Owner: §a" + target.getDisplayName() + "§7.";
    }

    /**
     * The clearlag messages show that subcommand's usage rather than give's.
     */
    private String clear_noPlayer() {
        return OreCrops.getPrefix() + "§cPlayer could not be found:\n§7" +
            "Use /OreCrops clearlag [player]";
    }
    private String clear_tooManyArgs() {
        return OreCrops.getPrefix() + "§cToo many arguments:\n§7" +
            "Use /OreCrops clearlag [player]";
    }

    /**
     * For give with four words, validation runs in a fixed order: the amount is checked as an
     * integer, then the online target is looked up, then the crop type is matched. So "give iron
     * ten Steve" reports noNumber even when Steve is offline. A successful give with an amount
     * returns true at once without a reply. Every other path sends one error, a count or the help
     * lines, and returns false only on a missing permission.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase(commandName)) {
            if (sender instanceof Player) {
                Player player = (Player) sender;
                if (args.length > 0) {
                    if (args[0].equalsIgnoreCase("give")) {
                        // The permission check sits inside the give branch, so craft and help need
                        // none.
                        if (!player.hasPermission("orecrops.give")) {player.sendMessage(noPerms()); return false;}
                        if (args.length == 1) {
                            player.sendMessage(noCroptype());
                        }
                        else if (args.length == 2) {
                            // A bare "All" gives the one-argument getSeed result for every loaded
                            // crop; any other second word is treated as a crop name still waiting
                            // for its amount.
                            if (args[1].equalsIgnoreCase("All")) {
                                for (String type : OreCrops.getFunctions().getAllCrops()) {
                                    player.getInventory().addItem(OreCrops.Crops().getSeed(type));
                                }
                            }
                            else {
                                player.sendMessage(noAmount());
                            }
                        }
                        else if (args.length == 3) {
                            // The loop returns as soon as a crop name matches ignoring case, so
                            // invalidCroptype is reached only when no name matched; the parsed
                            // amount goes to getSeed as is.
                            if (OreCrops.getFunctions().isInt(args[2])) {
                                for (String type : OreCrops.getFunctions().getAllCrops()) {
                                    if (args[1].equalsIgnoreCase(type)) {
                                        player.getInventory().addItem(OreCrops.Crops().getSeed(type, Integer.parseInt(args[2]))); return true;
                                    }
                                }
                                player.sendMessage(invalidCroptype());
                            }
                            else {
                                player.sendMessage(noNumber());
                            }
                        }
                        else if (args.length == 4) {
                            if (OreCrops.getFunctions().isInt(args[2])) {
                                // getPlayerExact matches only the full name of an online player,
                                // so partial names and offline players lead to noPlayerFound.
                                Player target = Bukkit.getPlayerExact(args[3]);
                                if (target != null) {
                                    for (String type : OreCrops.getFunctions().getAllCrops()) {
                                        if (args[1].equalsIgnoreCase(type)) {
                                            // The seeds go to the target's inventory, and neither
                                            // the sender nor the target gets a message.
                                            target.getInventory().addItem(OreCrops.Crops().getSeed(type, Integer.parseInt(args[2]))); return true;
                                        }
                                    }
                                    player.sendMessage(invalidCroptype());
                                }
                                else {
                                    player.sendMessage(noPlayerFound());
                                }
                            }
                            else {
                                player.sendMessage(noNumber());
                            }
                        }
                        else {
                            // Five or more words.
                            player.sendMessage(tooManyArgs());
                        }
                    }
                    else if (args[0].equalsIgnoreCase("clearlag")) {
                        // clearlag has its own permission, separate from give.
                        if (!player.hasPermission("orecrops.clearlag")) {player.sendMessage(noPerms()); return false;}
                        if (args.length == 1) {
                            int amount = 0;
                            // Scans every loaded entity of every world. A stand counts as a crop
                            // only when it is an ArmorStand whose custom name equals
                            // OreCrops-Stand ignoring case. The null check comes first because
                            // unnamed entities have no custom name.
                            for (World world : Bukkit.getServer().getWorlds()) {
                                for (Entity entity : world.getEntities()) {
                                    if (entity instanceof ArmorStand) {
                                        if (entity.getCustomName() != null) {
                                            if (entity.getCustomName().equalsIgnoreCase("OreCrops-Stand")) {
                                                // The owner is looked up for each stand and passed
                                                // to removeCrop with the two flags; the count rises
                                                // by one per stand handed over.
                                                OreCrops.Crops().removeCrop(entity, OreCrops.getFunctions().getCropOwner(entity), false, true);
                                                amount++;
                                            }
                                        }
                                    }
                                }
                            }
                            // The total goes to every online player, not only the sender.
                            Bukkit.getServer().broadcastMessage(killAS(amount));
                        }
                        else if (args.length == 2) {
                            // With a name, only stands whose owner is that online player are
                            // removed; an unknown or offline name leads to clear_noPlayer.
                            Player target = Bukkit.getPlayerExact(args[1]);
                            if (target != null) {
                                int amount = 0;
                                for (World world : Bukkit.getServer().getWorlds()) {
                                    for (Entity entity : world.getEntities()) {
                                        if (entity instanceof ArmorStand) {
                                            if (entity.getCustomName() != null) {
                                                if (entity.getCustomName().equalsIgnoreCase("OreCrops-Stand")) {
                                                    // Compared with ==, so it matches only when
                                                    // getCropOwner yields the same Player object that
                                                    // getPlayerExact returned.
                                                    if (OreCrops.getFunctions().getCropOwner(entity) == target) {
                                                        OreCrops.Crops().removeCrop(entity, OreCrops.getFunctions().getCropOwner(entity), false, true);
                                                        amount++;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                // Both the sender and the owner get the count, so a player
                                // clearing their own stands sees the message twice.
                                player.sendMessage(killPlayerAS(amount, target));
                                target.sendMessage(killPlayerAS(amount, target));
                            }
                            else {
                                player.sendMessage(clear_noPlayer());
                            }
                        }
                        else {
                            player.sendMessage(clear_tooManyArgs());
                        }
                    }
                    else if (args[0].equalsIgnoreCase("craft")) {
                        // craft needs no permission and ignores any further words.
                        OreCrops.getCraftingMenus().openCraftingMenu(player);
                    }
                    else {
                        // Any unknown first word, including help, shows the help lines.
                        sendHelp(player);
                    }
                }
                else {
                    sendHelp(player);
                }
            }
            else {
                // Every sender that is not a Player lands here, such as the console, and its
                // replies go to the server console sender rather than to the sender object. This
                // branch checks no permissions.
                ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
                if (args.length > 0) {
                    if (args[0].equalsIgnoreCase("give")) {
                        // Without a player there is no inventory of its own to fill, so give needs
                        // all four words; two and three words report the next missing part, and
                        // "All" is not accepted.
                        if (args.length == 1) {
                            console.sendMessage(noCroptype());
                        }
                        else if (args.length == 2) {
                            console.sendMessage(noAmount());
                        }
                        else if (args.length == 3) {
                            console.sendMessage(noPlayer());
                        }
                        else if (args.length == 4) {
                            // Same order as the player path: amount first, then the online target,
                            // then the crop type.
                            if (OreCrops.getFunctions().isInt(args[2])) {
                                Player target = Bukkit.getPlayerExact(args[3]);
                                if (target != null) {
                                    for (String type : OreCrops.getFunctions().getAllCrops()) {
                                        if (args[1].equalsIgnoreCase(type)) {
                                            target.getInventory().addItem(OreCrops.Crops().getSeed(type, Integer.parseInt(args[2]))); return true;
                                        }
                                    }
                                    console.sendMessage(invalidCroptype());
                                }
                                else {
                                    console.sendMessage(noPlayerFound());
                                }
                            }
                            else {
                                console.sendMessage(noNumber());
                            }
                        }
                        else {
                            console.sendMessage(tooManyArgs());
                        }
                    }
                    else if (args[0].equalsIgnoreCase("clearlag")) {
                        // Same scan and removal as the player's clearlag, with the total broadcast
                        // to everyone.
                        if (args.length == 1) {
                            int amount = 0;
                            for (World world : Bukkit.getServer().getWorlds()) {
                                for (Entity entity : world.getEntities()) {
                                    if (entity instanceof ArmorStand) {
                                        if (entity.getCustomName() != null) {
                                            if (entity.getCustomName().equalsIgnoreCase("OreCrops-Stand")) {
                                                OreCrops.Crops().removeCrop(entity, OreCrops.getFunctions().getCropOwner(entity), false, true);
                                                amount++;
                                            }
                                        }
                                    }
                                }
                            }
                            Bukkit.getServer().broadcastMessage(killAS(amount));
                        }
                        else if (args.length == 2) {
                            Player target = Bukkit.getPlayerExact(args[1]);
                            if (target != null) {
                                int amount = 0;
                                for (World world : Bukkit.getServer().getWorlds()) {
                                    for (Entity entity : world.getEntities()) {
                                        if (entity instanceof ArmorStand) {
                                            if (entity.getCustomName() != null) {
                                                if (entity.getCustomName().equalsIgnoreCase("OreCrops-Stand")) {
                                                    if (OreCrops.getFunctions().getCropOwner(entity) == target) {
                                                        OreCrops.Crops().removeCrop(entity, OreCrops.getFunctions().getCropOwner(entity), false, true);
                                                        amount++;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // The count goes to the console and also to the owner.
                                console.sendMessage(killPlayerAS(amount, target));
                                target.sendMessage(killPlayerAS(amount, target));
                            }
                            else {
                                console.sendMessage(clear_noPlayer());
                            }
                        }
                        else {
                            console.sendMessage(clear_tooManyArgs());
                        }
                    }
                    else {
                        // There is no craft branch here, so craft from the console also shows
                        // help.
                        sendHelp(console);
                    }
                }
                else {
                    sendHelp(console);
                }
            }

        }

        // Only a missing permission returns false, so that Bukkit also shows the command's usage
        // text from plugin.yml.
        return true;
    }

    /**
     * Five lines with the configured prefix in the header, built as a new array on every call.
     */
    private String[] helpMsg() {
        return new String[] {
            "§6======== " + OreCrops.getPrefix() + "§bHelp Menu §6========",
            "§7/OreCrops §ehelp §7- Shows this Menu.",
            "§7/OreCrops §egive <CropType> <Amount> [Player] §7- Give an amount of Crop seeds to a player. (Specifing a player is optional).",
            "§7/OreCrops §eclearlag [player] §7- Kill all of the ArmorStand Crops to reduce Lag. (Specifing a player is optional).",
            "§6====================================",
        };
    }

    /**
     * Both overloads send the same lines; onCommand picks one by the static type of its sender
     * variable.
     */
    private void sendHelp(ConsoleCommandSender sender) {
        for (int i = 0; i < helpMsg().length; i++) {
            sender.sendMessage(helpMsg()[i]);
        }
    }
    private void sendHelp(Player sender) {
        for (int i = 0; i < helpMsg().length; i++) {
            sender.sendMessage(helpMsg()[i]);
        }
    }
}
