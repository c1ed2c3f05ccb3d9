// Stand-in for the hotel emulator's command handler: permissions are not checked.
package com.eu.habbo.habbohotel.commands;

import com.eu.habbo.habbohotel.gameclients.GameClient;

import java.util.HashMap;
import java.util.Map;

public class CommandHandler {
    private static final Map<String, Command> commands = new HashMap<>();

    // A later command with the same key replaces the earlier one.
    public static void addCommand(Command command) {
        for (String key : command.keys)
            commands.put(key.toLowerCase(), command);
    }

    // Runs the command whose key is the first word after ":". Returns false when there is none.
    public static boolean handleCommand(GameClient gameClient, String message) throws Exception {
        if (!message.startsWith(":"))
            return false;
        String[] args = message.substring(1).split(" ");
        Command command = commands.get(args[0].toLowerCase());
        return command != null && command.handle(gameClient, args);
    }
}
