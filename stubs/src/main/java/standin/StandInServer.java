// Sustituto del servidor de Minecraft: carga los plugins de plugins/ segun su plugin.yml,
// reparte eventos y comandos, corre tareas en cada tick y lee una accion por linea.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class StandInServer implements Server, PluginManager, BukkitScheduler {
    private final File pluginsFolder;
    private final StandInWorld world = new StandInWorld(World.Environment.NORMAL);
    private final StandInWorld nether = new StandInWorld(World.Environment.NETHER);
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final List<Plugin> plugins = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final ConsoleCommandSender console = message -> print("[console] " + message);
    private long currentTick;
    private int lastTaskId;

    private class Task implements BukkitTask {
        final Runnable runnable;
        final long period;
        long nextTick;

        Task(Runnable runnable, long delay, long period) {
            this.runnable = runnable;
            this.nextTick = currentTick + Math.max(delay, 1);
            this.period = period;
        }
    }

    public StandInServer(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        Bukkit.setServer(this);
        // Los logs de los plugins salen por la consola como "[NIVEL] [Plugin] mensaje".
        Logger root = Logger.getLogger("");
        for (Handler handler : root.getHandlers()) {
            root.removeHandler(handler);
        }
        root.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                print("[" + record.getLevel() + "] [" + record.getLoggerName() + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("plugins"));
        File[] jars = server.pluginsFolder.listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.load(jar);
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                server.line(line);
            } catch (Exception e) {
                server.print("[error] " + e);
            }
        }
        System.exit(0);
    }

    // Carga un plugin (un jar o una carpeta de clases) y lo activa.
    public void load(File source) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[]{source.toURI().toURL()}, getClass().getClassLoader());
        PluginDescriptionFile description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new PluginDescriptionFile(in);
        }
        for (String name : description.getCommands().keySet()) {
            commands.put(name, new PluginCommand());
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getConstructor().newInstance();
        plugin.init(this, description, new File(pluginsFolder, description.getName()), loader);
        plugins.add(plugin);
        plugin.onEnable();
    }

    // Una accion escrita, como las lee main.
    public void line(String line) throws Exception {
        String[] words = line.trim().split(" +");
        StandInPlayer player = words.length > 1 ? players.get(words[1]) : null;
        switch (words[0]) {
            case "join":
                player = new StandInPlayer(this, words[1], words.length > 2 && words[2].equals("nether") ? nether : world);
                players.put(words[1], player);
                callEvent(new PlayerJoinEvent(player));
                break;
            case "quit":
                callEvent(new PlayerQuitEvent(player));
                players.remove(words[1]);
                break;
            case "bed":
                player.bed();
                break;
            case "wake":
                player.wake();
                break;
            case "move":
                player.move(Integer.parseInt(words[2]), Integer.parseInt(words[3]));
                break;
            case "chat":
                // El chat llega fuera del hilo principal, como en un servidor real.
                Player chatter = player;
                Thread thread = new Thread(() -> callEvent(new AsyncPlayerChatEvent(chatter)));
                thread.start();
                thread.join();
                break;
            case "hurt":
                EntityDamageEvent damage = new EntityDamageEvent(player);
                callEvent(damage);
                print("[damage " + words[1] + "] " + (damage.isCancelled() ? "cancelled" : "not cancelled"));
                break;
            case "do":
                callEvent((Event) Class.forName("org.bukkit.event.player." + words[2]).getConstructor(Player.class).newInstance(player));
                break;
            case "time":
                if (words.length > 1) {
                    world.setTime(Long.parseLong(words[1]));
                }
                print("[time] " + world.getTime() + " storm " + world.hasStorm() + " thunder " + world.isThundering());
                break;
            case "weather":
                world.setStorm(!words[1].equals("clear"));
                world.setThundering(words[1].equals("thunder"));
                break;
            case "tick":
                tick(Long.parseLong(words[1]));
                break;
            default:
                if (words[0].startsWith("/")) {
                    dispatch(console, line.trim().substring(1));
                } else if (words.length > 1 && words[1].startsWith("/")) {
                    players.get(words[0]).performCommand(line.substring(line.indexOf('/') + 1));
                } else {
                    print("[error] linea desconocida: " + line);
                }
        }
    }

    private void tick(long ticks) {
        for (long i = 0; i < ticks; i++) {
            currentTick++;
            world.tick();
            nether.tick();
            for (StandInPlayer player : new ArrayList<>(players.values())) {
                player.tick();
            }
            for (Task task : new ArrayList<>(tasks)) {
                if (task.nextTick == currentTick) {
                    task.runnable.run();
                    task.nextTick += task.period;
                    if (task.period <= 0) {
                        tasks.remove(task);
                    }
                }
            }
        }
    }

    boolean dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Comando desconocido: " + words[0]);
            return false;
        }
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        return true;
    }

    // Lo que se ve en la consola, sin los codigos de color.
    void print(String text) {
        System.out.println(text.replaceAll("\u00a7.", ""));
    }

    @Override
    public String getName() {
        return "StandIn";
    }

    @Override
    public String getVersion() {
        return "1.0 (MC: 1.13.2)";
    }

    @Override
    public boolean getOnlineMode() {
        return false;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    @Override
    public Player getPlayer(String name) {
        // Only a full name, ignoring case, matches. CraftBukkit's getPlayer also falls back to an
        // online name that starts with the given text.
        for (Player player : players.values()) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    @Override
    public int broadcastMessage(String message) {
        // The message is printed once to the console and sent to no player, yet the count of
        // players is still returned. Bukkit delivers a broadcast to every online player.
        print("[broadcast] " + message);
        return players.size();
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    @Override
    public Plugin getPlugin(String name) {
        for (Plugin plugin : plugins) {
            if (plugin.getDescription().getName().equals(name)) {
                return plugin;
            }
        }
        return null;
    }

    @Override
    public Plugin[] getPlugins() {
        return plugins.toArray(new Plugin[0]);
    }

    // Llama a los @EventHandler que reciben ese evento, en el orden en que se registraron.
    @Override
    public void callEvent(Event event) {
        // The priority and ignoreCancelled settings of @EventHandler are not read. Bukkit calls
        // handlers by priority and can skip events that are already cancelled.
        for (Map.Entry<Listener, Method> handler : handlers) {
            Method method = handler.getValue();
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(handler.getKey(), event);
                } catch (ReflectiveOperationException e) {
                    print("[error] " + event.getClass().getSimpleName() + ": " + (e.getCause() != null ? e.getCause() : e));
                }
            }
        }
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // getMethods finds public methods only, and the plugin argument is ignored. Bukkit also
        // registers non-public @EventHandler methods declared in the listener class.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(new AbstractMap.SimpleEntry<>(listener, method));
            }
        }
    }

    @Override
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return scheduleSyncRepeatingTask(plugin, task, delay, 0);
    }

    @Override
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        // Here a period of zero or less means a single run, as tick removes the task after it
        // fires, so a repeating task with period 0 runs once. CraftBukkit treats a zero period as
        // one tick. The returned id is a counter that no stored task holds.
        tasks.add(new Task(task, delay, period));
        return ++lastTaskId;
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return runTaskLater(plugin, task, 0);
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        Task scheduled = new Task(task, delay, 0);
        tasks.add(scheduled);
        return scheduled;
    }

    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        // Each call starts a new thread, where CraftBukkit uses a shared pool. The returned task
        // is not added to the task list, so tick never runs it.
        new Thread(task).start();
        return new Task(task, 0, 0);
    }
}
