// Stand-in for the hotel emulator: it does the emulator's part for one plug-in and no more.
package com.eu.habbo;

import com.eu.habbo.habbohotel.commands.CommandHandler;
import com.eu.habbo.habbohotel.gameclients.GameClient;
import com.eu.habbo.habbohotel.users.Habbo;
import com.eu.habbo.plugin.HabboPlugin;
import com.eu.habbo.plugin.PluginManager;
import com.eu.habbo.plugin.events.emulator.EmulatorConfigUpdatedEvent;
import com.eu.habbo.plugin.events.emulator.EmulatorLoadedEvent;
import com.eu.habbo.plugin.events.users.UserTalkEvent;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class Emulator {
    public static boolean isReady = false;
    public static boolean isShuttingDown = false;
    private static Database database;
    private static Texts texts;
    private static PluginManager pluginManager;
    private static GameEnvironment gameEnvironment;

    public static int getIntUnixTimestamp() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    public static Database getDatabase() {
        return database;
    }

    public static Texts getTexts() {
        return texts;
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static GameEnvironment getGameEnvironment() {
        return gameEnvironment;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Hotel ready. Type: userId rankId message, or reload");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank())
                handle(line.trim());
        }
    }

    // Each start begins anew, so the plug-in that plugin.json names is the only one loaded.
    public static void start() throws Exception {
        isReady = false;
        // The emulator takes its database settings from its config file; this stub reads the
        // db.url system property and falls back to a local URL.
        database = new Database(System.getProperty("db.url", "jdbc:mariadb://localhost:3306/hotel?user=hotel&password=hotel"));
        texts = new Texts();
        texts.load();
        pluginManager = new PluginManager();
        gameEnvironment = new GameEnvironment();
        // Unlike the emulator, which loads each jar in its plugins folder, this stub reads
        // plugin.json from the class path.
        String main = JsonParser.parseReader(new InputStreamReader(Emulator.class.getResourceAsStream("/plugin.json")))
                .getAsJsonObject().get("main").getAsString();
        ((HabboPlugin) Class.forName(main).getDeclaredConstructor().newInstance()).onEnable();
        pluginManager.fireEvent(new EmulatorLoadedEvent());
        isReady = true;
    }

    // A typed line: "reload", or "userId rankId message". Returns the talk event, if any.
    public static UserTalkEvent handle(String line) throws Exception {
        if (line.equals("reload")) {
            texts.load();
            pluginManager.fireEvent(new EmulatorConfigUpdatedEvent());
            return null;
        }
        String[] parts = line.split(" ", 3);
        Habbo habbo = new Habbo(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
        UserTalkEvent event = pluginManager.fireEvent(new UserTalkEvent(habbo, parts[2]));
        if (!event.isCancelled() && !CommandHandler.handleCommand(new GameClient(habbo), parts[2]))
            System.out.println(parts[0] + " says: " + parts[2]);
        return event;
    }
}
