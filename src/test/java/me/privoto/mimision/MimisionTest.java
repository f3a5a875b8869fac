/*
 * Runs the plugin in a StandInServer built over a temporary plugins folder, drives it with text
 * lines and checks both the console output and the files it writes. Each test calls start, which
 * may first seed a config.yml, then builds the server and loads the plugin classes from
 * target/classes. After that, type feeds lines and returns only the console text printed while
 * they ran. System.out is swapped for an in-memory stream before each test and restored after, so
 * console assertions read what the plugin and server printed. Texts are matched by substring, so
 * assertShows checks presence, not order or whole lines.
 */
package me.privoto.mimision;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.StandInServer;

// Cada prueba arranca el servidor sustituto con el plugin, como lo carga el servidor, y le escribe lineas.
class MimisionTest {
    /**
     * JUnit gives each test a fresh folder and deletes it afterwards, so config.yml, Messages.yml
     * and afkPlayers.yml written by one test never reach the next.
     */
    @TempDir
    Path plugins;
    /**
     * Holds everything printed to System.out during a test. type resets it, so its result excludes
     * earlier lines, while waitFor and direct reads of output see everything since the last reset.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    /**
     * Saved when the instance is created, so restoreConsole can put back the stream that was in
     * place before capture began.
     */
    private final PrintStream console = System.out;
    private StandInServer server;

    @BeforeEach
    void captureConsole() throws Exception {
        // Autoflush puts each println into output at once. The UTF-8 encoding matches the decoding
        // in type and waitFor, so texts with ñ, such as te extrañamos, still compare equal.
        System.setOut(new PrintStream(output, true, "UTF-8"));
    }

    @AfterEach
    void restoreConsole() {
        // Runs even when a test fails, so System.out is not left captured for the tests that
        // follow.
        System.setOut(console);
    }

    // Arranca el servidor; config es el config.yml que ya estaba en la carpeta del plugin, o null.
    private void start(String config) throws Exception {
        // With null nothing is written, so the plugin meets an empty folder and the first test
        // expects it to create its default files.
        if (config != null) {
            // Files.write does not create parent directories, so the Mimision folder must exist
            // first.
            Files.createDirectories(plugins.resolve("Mimision"));
            Files.write(plugins.resolve("Mimision/config.yml"), config.getBytes(StandardCharsets.UTF_8));
        }
        // The server is built before the plugin is loaded from the compiled main classes, so those
        // classes must be built before the tests run.
        server = new StandInServer(plugins.toFile());
        server.load(new File("target/classes"));
    }

    // Escribe las lineas y devuelve lo que la consola mostro mientras tanto.
    private String type(String... lines) throws Exception {
        // Clearing first keeps the returned text to these lines only. Anything start or earlier
        // calls printed is left out.
        output.reset();
        for (String line : lines) {
            server.line(line);
        }
        return output.toString("UTF-8");
    }

    /**
     * Paths are relative to the plugins folder, such as Mimision/config.yml or bStats/config.yml.
     */
    private String read(String file) throws Exception {
        return new String(Files.readAllBytes(plugins.resolve(file)), StandardCharsets.UTF_8);
    }

    private void assertShows(String shown, String... texts) {
        for (String text : texts) {
            assertTrue(shown.contains(text), "falta \"" + text + "\" en:\n" + shown);
        }
    }

    private void waitFor(String text) throws Exception {
        // Polls up to 100 times at 100 ms, about ten seconds, because the update-check messages
        // may only arrive after start has returned.
        for (int i = 0; i < 100 && !output.toString("UTF-8").contains(text); i++) {
            Thread.sleep(100);
        }
        // A timeout does not fail by itself. This final check either passes or fails with the
        // whole output in its message.
        assertShows(output.toString("UTF-8"), text);
    }

    @Test
    void startWritesItsFilesAndRegistersItsCommands() throws Exception {
        // With no config.yml seeded, the test expects the header comments and the AFK defaults of
        // true, false and 4 minutes.
        start(null);
        assertShows(output.toString("UTF-8"), "[console] [Mimision] El plugin ha iniciado correctamente.");
        assertShows(read("Mimision/config.yml"), "# Esta es el archivo de configuracion", "# Siempre y cuando",
                "  ActivarAfk: true", "  AfkInvencible: false", "  MinutosParaAfk: 4");
        // The leading newline and exactly two spaces make each key match only at the start of a
        // line at that indent, never inside a longer key or deeper down.
        for (String key : new String[]{"prefix", "durmioBien", "dormirCancelado", "jugadorAfk", "jugadorNoAfk", "votacionRepetida",
                "iniciadoVotacion", "puedesVotarGrande", "puedesVotarChico", "noNoche", "necesitaCama", "headerAfk", "noHayAfks",
                "noExiste", "hasVotado", "eliminadoVoto", "votarAfk"}) {
            assertShows(read("Mimision/Messages.yml"), "\n  " + key + ": ");
        }
        assertTrue(Files.exists(plugins.resolve("Mimision/afkPlayers.yml")));
        // Only the keys are checked, not the generated server id's value.
        assertShows(read("bStats/config.yml"), "enabled: true", "serverUuid: ");
        // From the console, /nanai with no vote running says it is not active, while /cancel
        // refuses any non-player.
        assertShows(type("/nanai", "/cancel"), "[console] Mimision » El comando no esta activo.",
                "[console] Mimision » Necesitas ser un jugador para ejecutar este comando");
    }

    @Test
    void afkTaskIsNotScheduledWhenAfkIsOff() throws Exception {
        // With ActivarAfk false, startup says AFK mode is off. The 6000 ticks that follow are five
        // minutes at Minecraft's 20 ticks per second, past the default 4, yet no AFK broadcast is
        // expected.
        start("AFK:\n  ActivarAfk: false\n");
        assertShows(output.toString("UTF-8"), "Modo AFK esta desactivado.");
        assertFalse(type("join a", "tick 6000").contains("se fue a cagar"));
    }

    @Test
    void updateCheckSaysWhenSpigotHasAnotherVersionAndWarnsWhenUnreachable() throws Exception {
        // The local server on a free port answers 9.9 only to a request ending in resource=80829
        // and sends an empty body to any other request.
        HttpServer spigot = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        spigot.createContext("/", exchange -> {
            byte[] body = exchange.getRequestURI().toString().endsWith("resource=80829") ? "9.9".getBytes() : new byte[0];
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        spigot.start();
        String unreachable = System.getProperty("mimision.updateUrl");
        // The earlier property value is saved and put back in finally, so the second start uses it
        // and the test then expects the could-not-check warning.
        System.setProperty("mimision.updateUrl", "http://127.0.0.1:" + spigot.getAddress().getPort() + "/legacy/update.php?resource=");
        try {
            start(null);
            waitFor("[INFO] [Mimision] Hay una version nueva disponible");
        } finally {
            System.setProperty("mimision.updateUrl", unreachable);
            spigot.stop(0);
        }
        start(null);
        waitFor("[WARNING] [Mimision] No se pudo buscar actualizaciones");
        // A failed update check must not stop startup: the success message is still expected.
        assertShows(output.toString("UTF-8"), "El plugin ha iniciado correctamente.");
    }

    @Test
    void aLonePlayerSkipsTheNightTwentyTicksAfterLyingDown() throws Exception {
        start(null);
        // b is in the nether, and the test expects a alone to count. Nineteen ticks after lying
        // down at 13000, the clock reads 13019 and the thunderstorm is still on.
        assertShows(type("join a", "join b nether", "time 13000", "weather thunder", "bed a", "tick 19", "time"),
                "[time] 13019 storm true thunder true");
        // One more tick, 20 after lying down, sets the time to 0 and clears storm and thunder. The
        // sound goes only to a, not to b in the nether.
        String shown = type("tick 1", "time");
        assertShows(shown, "[sound a] ENTITY_EXPERIENCE_ORB_PICKUP", "[time] 0 storm false thunder false");
        assertFalse(shown.contains("[sound b]"), shown);
        // Si la noche pasa asi con una votacion abierta, la votacion termina.
        assertShows(type("join c", "time 13000", "bed a", "c /afk", "bed c", "tick 21", "a /nanai"), "[to a] Mimision » El comando no esta activo.");
    }

    @Test
    void twoPlayersSkipTheNightWithTheOthersVote() throws Exception {
        start(null);
        // With two players only the other one's vote is needed. Lying down invites both, and b's
        // /nanai alone brings the time to 0.
        assertShows(type("join a", "join b", "time 13000", "bed a"),
                "[to a] Mimision » Vamos a mimir? Uwu, si quiewes", "[to b] Mimision » Vamos a mimir? Uwu, si quiewes");
        assertShows(type("b /nanai", "time"), "[to b] Mimision » Has realizado la mimision uwu", "[time] 0 ");
    }

    @Test
    void threeOrMorePlayersVoteForHalf() throws Exception {
        start(null);
        type("join a", "join b", "join c", "time 13000");
        // The target is half the players, rounded up: 3 need 2, 4 need 2 and 6 need 3. The
        // sleeper's bed is the first vote.
        assertShows(type("bed a"), "[to a] Mimision » Veo que tenes Noni", "[broadcast] Mimision » Hay 1/2 votos.",
                "[to b] Mimision » Vamos a mimir? Uwu");
        // A second /nanai from the sleeper is refused as a repeated vote.
        assertShows(type("a /nanai"), "[to a] Mimision » No sos tan importante como para votar dos veces");
        // c turns AFK on and is refused. The next type turns it off again before b votes.
        assertShows(type("c /afk", "c /nanai"), "[to c] Mimision » Estas AFK, no podes votar");
        assertShows(type("/nanai"), "[console] Mimision » Necesitas ser un jugador para utilizar este comando.");
        // b's vote reaches 2/2, every player is told the night was skipped and the time becomes 0.
        assertShows(type("c /afk", "b /nanai", "time"), "[broadcast] Mimision » Hay 2/2 votos.",
                "[to a] Mimision » Has realizado", "[to c] Mimision » Has realizado", "[time] 0 ");
        // The vote ended with the night, so a later /nanai finds nothing open.
        assertShows(type("b /nanai"), "[to b] Mimision » El comando no esta activo.");
        // With a fourth player the next night still needs 2 votes, 4 halved.
        assertShows(type("join d", "time 13000", "bed a", "b /nanai"), "Hay 1/2 votos.", "Hay 2/2 votos.");
    }

    @Test
    void gettingUpRemovesTheVoteOrCancelsIt() throws Exception {
        start(null);
        // Six players set the target at 3, with a's bed as the first vote.
        type("join a", "join b", "join c", "join d", "join e", "join f", "time 13000", "bed a");
        // b's bed makes 2/3, and getting up takes that vote back out, leaving 1.
        assertShows(type("bed b", "wake b"), "Hay 2/3 votos.", "[to b] Mimision » Se ha eliminado tu voto.");
        // Lying down again brings b's vote back, so the count is 2/3, not 3/3.
        assertShows(type("bed b"), "Hay 2/3 votos.");
        // When the starter gets up, the vote is cancelled for everyone, so c's /nanai finds
        // nothing active.
        assertShows(type("wake a", "c /nanai"), "[to a] Mimision » Kpo anda a mimir", "[to c] Mimision » El comando no esta activo.");
        // Tras saltar la noche entre dos, quien se acuesta primero la noche siguiente es quien la inicia, no quien probo de dia.
        type("quit c", "quit d", "quit e", "quit f", "bed a", "b /nanai", "tick 1", "bed a", "time 13000", "bed b");
        // b started this night's vote, so b getting up cancels it and a's /nanai finds no vote.
        assertShows(type("wake b", "a /nanai"), "[to b] Mimision » Kpo anda a mimir", "[to a] Mimision » El comando no esta activo.");
    }

    @Test
    void cancelEndsTheVoteOrSaysWhyItCannot() throws Exception {
        start(null);
        // b's /cancel during a's vote sends the cancel message to both players.
        assertShows(type("join a", "join b", "time 13000", "bed a", "b /cancel"),
                "[to a] Mimision » Kpo anda a mimir", "[to b] Mimision » Kpo anda a mimir");
        assertShows(type("b /cancel"), "[to b] Mimision » Todo bien pero donde pensas dormir");
        // At 1000, in daytime, /cancel gives a different message. Adding a thunderstorm brings
        // back the night answer, so the test treats storms like night.
        assertShows(type("time 1000", "b /cancel"), "[to b] Mimision » Flaco sos boludo");
        assertShows(type("weather thunder", "b /cancel"), "[to b] Mimision » Todo bien pero donde pensas dormir");
        assertShows(type("/cancel"), "[console] Mimision » Necesitas ser un jugador para ejecutar este comando");
    }

    @Test
    void afkCommandTogglesAndWaitsAfterDamage() throws Exception {
        start("AFK:\n  AfkInvencible: true\n");
        type("join a");
        assertShows(type("a /afk"), "[broadcast] Mimision » a se fue a cagar uwu");
        assertShows(type("a /afk"), "[broadcast] Mimision » a te extrañamos bb");
        // After a hit, /afk is refused for 100 ticks. At 99 it still waits, and one more tick lets
        // a go AFK.
        assertShows(type("hurt a", "tick 99", "a /afk"), "[to a] Mimision » Espera a salir de combate antes de irte AFK.");
        assertShows(type("tick 1", "a /afk"), "a se fue a cagar uwu");
    }

    @Test
    void afkListNamesWhoIsAfk() throws Exception {
        start(null);
        assertShows(type("join a", "join b", "join c", "a /afk list"), "[to a] Mimision » Actualmente no hay nadie afk");
        // The header is followed by one line per AFK name, so a and c each appear on their own
        // line.
        assertShows(type("a /afk", "c /afk", "b /afk list"), "[to b] Mimision » Las personas que estan AFK", "[to b] » a\n", "[to b] » c\n");
    }

    @Test
    void afkSetTogglesAnotherPlayerAndRejectsWrongArguments() throws Exception {
        start(null);
        // set toggles the named player, and the broadcast names b, not the sender.
        assertShows(type("join a", "join b", "a /afk set b"), "[broadcast] Mimision » b se fue a cagar uwu");
        // An unknown name, two free arguments and an unknown word each get their own error.
        assertShows(type("a /afk set nadie"), "[to a] Mimision » Este jugador no existe");
        assertShows(type("a /afk a b"), "[to a] Mimision » No puedes ejecutar mas de 1 argumento.");
        assertShows(type("a /afk x"), "[to a] Mimision » El argumento ingresado no existe.");
    }

    @Test
    void idlePlayersGoAfkAndActivityRestartsTheirMinutes() throws Exception {
        start(null);
        // After 3600 ticks a chats and b sneaks, which counts as activity for them. The next 1200
        // ticks take c to 4800, the default 4 minutes, so only c is announced AFK.
        String shown = type("join a", "join b", "join c", "tick 3600", "chat a hola", "do b PlayerToggleSneakEvent", "tick 1200");
        assertShows(shown, "[broadcast] c se fue a cagar uwu");
        assertFalse(shown.contains("a se fue") || shown.contains("b se fue"), shown);
        // c esta AFK y no cuenta: la votacion es de dos.
        assertShows(type("time 13000", "bed a"), "[to a] Mimision » Vamos a mimir? Uwu, si quiewes");
    }

    @Test
    void walkingToAnotherBlockEndsAfk() throws Exception {
        start(null);
        // A move to 0 0 keeps a AFK, and only the move to 1 0 ends it, as the test expects.
        assertFalse(type("join a", "a /afk", "move a 0 0").contains("te extrañamos"));
        assertShows(type("move a 1 0"), "[broadcast] Mimision » a te extrañamos bb");
    }

    @Test
    void afkPlayersTakeNoDamageWhenInvincible() throws Exception {
        start("AFK:\n  AfkInvencible: true\n");
        // Invincibility covers only AFK players: a's damage event is cancelled and b's is not.
        assertShows(type("join a", "join b", "a /afk", "hurt a", "hurt b"), "[damage a] cancelled", "[damage b] not cancelled");
    }

    @Test
    void joiningWritesThePlayersMinutes() throws Exception {
        start(null);
        type("join alice");
        // Joining writes the player's idle minutes as 0 under their name.
        assertShows(read("Mimision/afkPlayers.yml"), "alice: 0");
    }
}
