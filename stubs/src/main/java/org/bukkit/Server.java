// Stand-in for Bukkit's Server, and the stand-in Minecraft server itself: it loads the plug-in that plugin.yml names,
// reads console lines (README) and turns them into commands, player actions and ticks, 20 to a second.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPistonRetractEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * A class with its own console loop, whereas Bukkit's Server is an interface.
 */
public class Server {
	private final File folder;
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final ScoreboardManager scoreboardManager = new ScoreboardManager();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final World world = new World("world");
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
	private final List<Timer> timers = new ArrayList<>();
	private JavaPlugin plugin;
	private long ticks;

	private record Timer(Runnable task, long period, long[] next) {
	}

	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
	}

	/** Starts the server in the folder that the first argument names, reads console lines until stop or the end of input. */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File(args.length > 0 ? args[0] : "server"), System.out);
		server.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && server.run(line); line = in.readLine()) {
		}
		server.stop();
	}

	/** Creates the class that plugin.yml names, with its data folder and commands, and enables it. */
	public void start() throws Exception {
		Bukkit.setServer(this);
		YamlConfiguration description;
		try (Reader reader = new InputStreamReader(Server.class.getClassLoader().getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8)) {
			description = YamlConfiguration.loadConfiguration(reader);
		}
		for (String name : description.getConfigurationSection("commands").getKeys(false)) {
			commands.put(name, new PluginCommand(name));
		}
		plugin = (JavaPlugin) Class.forName(description.getString("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(folder, "plugins/" + description.getString("name")), commands);
		log("Enabling " + description.getString("name") + " v" + description.getString("version"));
		try {
			plugin.onEnable();
		} catch (RuntimeException e) {
			report(e);
		}
	}

	public void stop() {
		log("Stopping the server");
		plugin.onDisable();
	}

	/** Runs one console line; false for stop. */
	public boolean run(String line) {
		String[] words = line.trim().split(" +");
		try {
			switch (words[0]) {
			case "stop":
				return false;
			case "give": {
				ItemStack stack = new ItemStack(material(words[2]), words.length > 3 ? Integer.parseInt(words[3]) : 1);
				if (words.length > 4) {
					ItemMeta meta = stack.getItemMeta();
					meta.setDisplayName(line.stripLeading().split(" +", 5)[4]);
					stack.setItemMeta(meta);
				}
				player(words[1]).getInventory().addItem(stack);
				break;
			}
			case "setblock": {
				Block block = block(words, 1);
				block.setType(material(words[4]));
				if (words.length > 5) {
					block.setFacing(BlockFace.valueOf(words[5].toUpperCase()));
				}
				break;
			}
			case "gamemode":
				player(words[2]).setGameMode(GameMode.valueOf(words[1].toUpperCase()));
				break;
			case "tick":
				for (int n = words.length > 1 ? Integer.parseInt(words[1]) : 1; n > 0; n--) {
					tick();
				}
				break;
			case "join":
				players.put(words[1].toLowerCase(), new Player(words[1], world.getSpawnLocation(), List.of(words).subList(2, words.length)));
				log(words[1] + " joined the game");
				break;
			case "cmd":
			case "tab":
				runAs(player(words[1]), line.stripLeading().split(" +", 3)[2], words[0].equals("tab"));
				break;
			case "hold":
				player(words[1]).getInventory().setHeldItemSlot(Integer.parseInt(words[2]));
				break;
			case "use":
			case "step":
				call(new PlayerInteractEvent(player(words[1]), words[0].equals("use") ? Action.RIGHT_CLICK_BLOCK : Action.PHYSICAL, block(words, 2)));
				break;
			case "break": {
				Block block = block(words, 2);
				if (!call(new BlockBreakEvent(block))) {
					block.setType(Material.AIR);
				}
				break;
			}
			case "place": {
				Block block = block(words, 2);
				if (!call(new BlockPlaceEvent(block, block.getRelative(BlockFace.DOWN)))) {
					block.setType(material(words[5]));
				}
				break;
			}
			case "useat":
				call(new PlayerInteractAtEntityEvent(player(words[1]), entity(words[2])));
				break;
			case "hit":
				call(new EntityDamageByEntityEvent(player(words[1]), entity(words[2])));
				break;
			case "click":
				click(player(words[1]), Integer.parseInt(words[2]), words.length > 3 && words[3].equals("shift"));
				break;
			case "collect":
				collect(player(words[1]), Integer.parseInt(words[2]));
				break;
			case "explode":
				call(new EntityExplodeEvent(block(words, 1).getLocation().add(0.5, 0.5, 0.5)));
				break;
			case "piston":
				piston(block(words, 1), words[4].equals("push"));
				break;
			case "inv":
				InventoryView view = player(words[1]).getOpenInventory();
				if (view != null) {
					log("[" + words[1] + "] menu " + view.getTitle() + ": " + view.getTopInventory());
				}
				log("[" + words[1] + "] inventory: " + player(words[1]).getInventory());
				break;
			case "entities":
				world.getEntities().forEach(entity -> log(entity.toString()));
				break;
			case "scoreboard":
				for (Objective objective : scoreboardManager.getMainScoreboard().getObjectives()) {
					log(objective.toString());
				}
				break;
			default:
				if (!commands.containsKey(words[0].toLowerCase())) {
					log("Unknown line: " + line);
				} else {
					runAs(console, line.trim(), false);
				}
			}
		} catch (RuntimeException e) {
			log("Cannot run \"" + line + "\": " + e);
		}
		return true;
	}

	/** Runs a command as typed after the slash, or prints what completes its last argument. */
	private void runAs(CommandSender sender, String commandLine, boolean complete) {
		String[] words = commandLine.split(" ", -1);
		PluginCommand command = commands.get(words[0].toLowerCase());
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		if (command == null) {
			sender.sendMessage("Unknown command: " + words[0]);
		} else if (complete) {
			List<String> options = command.tabComplete(sender, words[0], args);
			if (options == null) {
				options = players.values().stream().map(Player::getName)
						.filter(name -> name.toLowerCase().startsWith(args[args.length - 1].toLowerCase())).toList();
			}
			log("[" + ((Player) sender).getName() + "] completes: " + String.join(", ", options));
		} else {
			try {
				command.execute(sender, words[0], args);
			} catch (RuntimeException e) {
				report(e);
			}
		}
	}

	/** A click on a slot of the open menu; unless cancelled, the player takes what lies there. */
	private void click(Player player, int slot, boolean shift) {
		InventoryView view = player.getOpenInventory();
		if (view == null) {
			log(player.getName() + " has no menu open");
			return;
		}
		Inventory menu = view.getTopInventory();
		ItemStack item = menu.getItem(slot);
		if (!call(new InventoryClickEvent(view, player, menu, slot, shift ? ClickType.SHIFT_LEFT : ClickType.LEFT,
				shift ? InventoryAction.MOVE_TO_OTHER_INVENTORY : InventoryAction.PICKUP_ALL)) && item != null) {
			menu.setItem(slot, null);
			player.getInventory().addItem(item);
		}
	}

	/** A double-click on a slot of the player's own inventory; unless cancelled, like stacks of the open menu join the stack there, up to 64. */
	private void collect(Player player, int slot) {
		InventoryView view = player.getOpenInventory();
		ItemStack stack = player.getInventory().getItem(slot);
		if (view == null || stack == null) {
			log(player.getName() + " has no menu open or nothing in slot " + slot);
		} else if (!call(new InventoryClickEvent(view, player, player.getInventory(), slot, ClickType.DOUBLE_CLICK, InventoryAction.COLLECT_TO_CURSOR))) {
			for (ItemStack item : view.getTopInventory().getContents()) {
				if (item != null && item.isSimilar(stack)) {
					int taken = Math.min(item.getAmount(), 64 - stack.getAmount());
					item.setAmount(item.getAmount() - taken);
					stack.setAmount(stack.getAmount() + taken);
				}
			}
		}
	}

	/** A push moves up to 12 blocks in front of the piston; a pull moves the block two in front back by one. */
	private void piston(Block piston, boolean push) {
		BlockFace face = piston.getFacing();
		List<Block> moved = new ArrayList<>();
		if (push) {
			for (Block block = piston.getRelative(face); block.getType() != Material.AIR && moved.size() < 12; block = block.getRelative(face)) {
				moved.add(block);
			}
			if (!call(new BlockPistonExtendEvent(piston, moved))) {
				for (int i = moved.size() - 1; i >= 0; i--) {
					moved.get(i).getRelative(face).setType(moved.get(i).getType());
					moved.get(i).setType(Material.AIR);
				}
			}
		} else {
			Block pulled = piston.getRelative(face).getRelative(face);
			if (pulled.getType() != Material.AIR) {
				moved.add(pulled);
			}
			if (!call(new BlockPistonRetractEvent(piston, moved))) {
				for (Block block : moved) {
					piston.getRelative(face).setType(block.getType());
					block.setType(Material.AIR);
				}
			}
		}
	}

	private void tick() {
		ticks++;
		for (Timer timer : List.copyOf(timers)) {
			if (timer.next()[0] <= ticks) {
				timer.next()[0] += timer.period();
				try {
					timer.task().run();
				} catch (RuntimeException e) {
					report(e);
				}
			}
		}
	}

	/** Sends the event to the plug-in; true when it was cancelled. */
	private boolean call(Event event) {
		pluginManager.callEvent(event);
		return event.isCancelled();
	}

	private Player player(String name) {
		Player player = getPlayerExact(name);
		if (player == null) {
			throw new IllegalArgumentException("no player " + name + " has joined");
		}
		return player;
	}

	private Block block(String[] words, int first) {
		return world.getBlockAt(Integer.parseInt(words[first]), Integer.parseInt(words[first + 1]), Integer.parseInt(words[first + 2]));
	}

	private Entity entity(String id) {
		return world.getEntities().stream().filter(entity -> entity.getEntityId() == Integer.parseInt(id)).findFirst()
				.orElseThrow(() -> new IllegalArgumentException("no entity " + id));
	}

	private static Material material(String name) {
		return Material.valueOf(name.toUpperCase());
	}

	/** Prints a line to the server's output, colour codes left out. */
	public void log(String message) {
		out.println(message.replaceAll("§.", ""));
	}

	/** Prints an exception with its stack trace, as the game's log does. */
	public void report(Throwable error) {
		out.println("An error occurred in the plug-in:");
		error.printStackTrace(out);
	}

	/**
	 * Bukkit's Server has no such method; plug-ins there schedule repeating tasks through
	 * getScheduler.
	 */
	public void schedule(Runnable task, long delay, long period) {
		timers.add(new Timer(task, period, new long[] {ticks + Math.max(1, delay)}));
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ScoreboardManager getScoreboardManager() {
		return scoreboardManager;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	/**
	 * Only the one world here, whereas Bukkit lists every loaded world.
	 */
	public List<World> getWorlds() {
		return List.of(world);
	}

	/**
	 * Returns nothing, whereas Bukkit's returns how many received the message.
	 */
	public void broadcastMessage(String message) {
		console.sendMessage(message);
		players.values().forEach(player -> player.sendMessage(message));
	}

	public Player getPlayerExact(String name) {
		return players.get(name.toLowerCase());
	}

	/** The online player of that id, else an offline player that has no name. */
	public OfflinePlayer getOfflinePlayer(UUID id) {
		for (Player player : players.values()) {
			if (player.getUniqueId().equals(id)) {
				return player;
			}
		}
		return new OfflinePlayer() {
			@Override
			public String getName() {
				return null;
			}

			@Override
			public UUID getUniqueId() {
				return id;
			}
		};
	}

	public Entity getEntity(UUID id) {
		return world.getEntities().stream().filter(entity -> entity.getUniqueId().equals(id)).findFirst().orElse(null);
	}
}
