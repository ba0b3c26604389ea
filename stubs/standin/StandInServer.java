// Stand-in for a Minecraft server, not a rebuilt one: it loads the plug-in as a server does and runs a
// small world driven from a console, one command a line (README.md).
package standin;

import java.io.*;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.*;
import java.util.stream.IntStream;

import org.bukkit.*;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.inventory.*;
import org.bukkit.persistence.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.*;

public class StandInServer implements Server, PluginManager {
	final File root;
	final PrintStream out;
	final Map<String, PluginCommand> commands = new HashMap<>();
	final List<Map.Entry<Method, Listener>> handlers = new ArrayList<>();
	final Map<String, Ent> world = new LinkedHashMap<>();
	final Human player = new Human();
	JavaPlugin plugin;
	int lastId;

	public StandInServer(File root, PrintStream out) {
		this.root = root;
		this.out = out;
		// The classes run here are not relocated.
		System.setProperty("bstats.relocatecheck", "false");
	}

	/** Loads and enables the plug-in that plugin.yml on the class path names. */
	public void load() throws Exception {
		// This server has no network: like an owner who opts out, it keeps bStats from sending.
		File bStats = new File(root, "plugins/bStats/config.yml");
		if (bStats.getParentFile().mkdirs())
			Files.write(bStats.toPath(), "enabled: false\n".getBytes());
		FileConfiguration yml = YamlConfiguration.loadConfiguration(new InputStreamReader(getClass().getClassLoader().getResourceAsStream("plugin.yml"), "UTF-8"));
		for (String name : yml.getConfigurationSection("commands").getKeys(false))
			commands.put(name, new PluginCommand());
		plugin = (JavaPlugin) Class.forName(yml.getString("main")).newInstance();
		plugin.init(this, new File(root, "plugins/" + yml.getString("name")));
		plugin.setEnabled(true);
	}

	/**
	 * Handlers stay registered after disabling, unlike Bukkit, which unregisters a disabled
	 * plug-in's listeners.
	 */
	public void stop() { plugin.setEnabled(false); }
	public PluginManager getPluginManager() { return this; }
	public PluginCommand getPluginCommand(String name) { return commands.get(name); }

	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public handler methods are found; Bukkit also registers the listener class's own
		// non-public ones.
		for (Method method : listener.getClass().getMethods())
			if (method.isAnnotationPresent(EventHandler.class))
				handlers.add(new AbstractMap.SimpleEntry<>(method, listener));
		handlers.sort(Comparator.comparing(handler -> handler.getKey().getAnnotation(EventHandler.class).priority()));
	}

	void callEvent(Object event) throws Exception {
		for (Map.Entry<Method, Listener> handler : handlers)
			if (handler.getKey().getParameterTypes()[0].isInstance(event))
				handler.getKey().invoke(handler.getValue(), event);
	}

	/** Runs one console command. */
	public void run(String line) {
		String[] args = line.trim().split("\\s+");
		try {
			switch (args[0]) {
			case "spawn":
				Ent ent = args[1].equals("ITEM_FRAME") ? new Frame(args.length > 5 ? Material.valueOf(args[5]) : null) : new Living(EntityType.valueOf(args[1]));
				for (int i = 0; i < 3; i++)
					ent.position[i] = Double.parseDouble(args[i + 2]);
				out.println("#" + ent.id + " " + ent.type);
				break;
			case "hold":
				player.hands[args.length > 3 && args[3].equals("OFF_HAND") ? 1 : 0] = new ItemStack(Material.valueOf(args[1]), Integer.parseInt(args[2]));
				break;
			case "perm":
				player.permissions.add(args[1]);
				break;
			case "gamemode":
				player.gameMode = GameMode.valueOf(args[1]);
				break;
			case "click":
				// As on a server, the event fires once for each hand.
				for (EquipmentSlot hand : EquipmentSlot.values())
					callEvent(new PlayerInteractAtEntityEvent(player, entity(args[1]), hand));
				break;
			case "damage":
				Living living = (Living) entity(args[1]);
				EntityDamageEvent event = new EntityDamageEvent(living, EntityDamageEvent.DamageCause.valueOf(args[3]), Double.parseDouble(args[2]));
				callEvent(event);
				// Health drops after the handlers whatever they did; unlike a server, nothing
				// cancels damage and a held totem saves no one unless the plug-in acts.
				living.health -= event.getFinalDamage();
				if (living.health <= 0)
					world.remove(living.id);
				out.println("#" + living.id + (living.health > 0 ? " health " + living.health : " died"));
				break;
			case "info":
				out.println(entity(args[1]).info());
				break;
			default:
				PluginCommand command = commands.get(args[0].substring(1));
				if (args[0].startsWith("/") && command != null)
					command.execute(player, args[0].substring(1), Arrays.copyOfRange(args, 1, args.length));
				else
					out.println("Unknown command: " + line);
			}
		} catch (Exception e) {
			out.println("Error: " + e);
		}
	}

	Ent entity(String id) {
		return Objects.requireNonNull(world.get(id), "no entity #" + id);
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("."), System.out);
		server.load();
		Scanner in = new Scanner(System.in);
		for (String line; in.hasNextLine() && !(line = in.nextLine().trim()).equals("stop");)
			if (!line.isEmpty())
				server.run(line);
		server.stop();
	}

	class Ent implements Entity, PersistentDataContainer {
		final String id = String.valueOf(++lastId);
		final EntityType type;
		final double[] position = new double[3];
		final Map<NamespacedKey, Object> data = new LinkedHashMap<>();

		Ent(EntityType type) {
			this.type = type;
			world.put(id, this);
		}

		public EntityType getType() { return type; }
		public void playEffect(EntityEffect effect) { out.println("#" + id + " " + effect); }
		public PersistentDataContainer getPersistentDataContainer() { return this; }
		/**
		 * The type argument is ignored, while Bukkit checks stored values against it.
		 */
		public <T, Z> void set(NamespacedKey key, PersistentDataType<T, Z> type, Z value) { data.put(key, value); }
		public <T, Z> boolean has(NamespacedKey key, PersistentDataType<T, Z> type) { return data.containsKey(key); }
		@SuppressWarnings("unchecked")
		public <T, Z> Z get(NamespacedKey key, PersistentDataType<T, Z> type) { return (Z) data.get(key); }
		public void remove(NamespacedKey key) { data.remove(key); }
		String info() { return "#" + id + " " + type; }

		public List<Entity> getNearbyEntities(double x, double y, double z) {
			double[] reach = {x, y, z};
			List<Entity> near = new ArrayList<>();
			for (Ent other : world.values())
				if (other != this && IntStream.range(0, 3).allMatch(i -> Math.abs(other.position[i] - position[i]) <= reach[i]))
					near.add(other);
			return near;
		}
	}

	class Frame extends Ent implements ItemFrame {
		ItemStack item;

		Frame(Material material) {
			super(EntityType.ITEM_FRAME);
			setItem(material == null ? null : new ItemStack(material, 1));
		}

		/** An empty frame holds AIR. */
		public ItemStack getItem() { return item == null ? new ItemStack(Material.AIR, 1) : item; }
		public void setItem(ItemStack item) { this.item = item; }
		String info() { return super.info() + " item " + getItem().getType(); }
	}

	class Living extends Ent implements LivingEntity {
		double health = 20;
		final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();

		Living(EntityType type) { super(type); }
		public double getHealth() { return health; }
		public void setHealth(double health) { this.health = health; }
		/**
		 * Any earlier effect of the type is replaced outright; a real server keeps the stronger or
		 * longer one.
		 */
		public boolean addPotionEffect(PotionEffect effect) { return effects.put(effect.getType(), effect) != effect; }
		public void removePotionEffect(PotionEffectType type) { effects.remove(type); }
		public Collection<PotionEffect> getActivePotionEffects() { return new ArrayList<>(effects.values()); }
		String info() { return super.info() + " health " + health + " effects " + effects.values() + " data " + data; }
	}

	/** The player Steve, entity #1, who types at the console. */
	class Human extends Living implements Player, PlayerInventory {
		final Set<String> permissions = new HashSet<>();
		GameMode gameMode = GameMode.SURVIVAL;
		final ItemStack[] hands = {new ItemStack(Material.AIR, 0), new ItemStack(Material.AIR, 0)};

		Human() { super(EntityType.PLAYER); }
		public PlayerInventory getInventory() { return this; }
		public ItemStack getItemInMainHand() { return hands[0]; }
		public ItemStack getItemInOffHand() { return hands[1]; }
		public GameMode getGameMode() { return gameMode; }
		/**
		 * Only granted names count; a server also gives ops every permission and applies
		 * plugin.yml permission defaults.
		 */
		public boolean hasPermission(String name) { return permissions.contains(name); }
		public void sendMessage(String message) { out.println("[Steve] " + message); }

		String info() {
			return super.info() + " main " + hands[0].getType() + " x" + hands[0].getAmount() + " off " + hands[1].getType() + " x" + hands[1].getAmount();
		}
	}
}
