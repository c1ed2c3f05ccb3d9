/*
 * Chat command that reloads cooldown rules through Main.reloadCooldowns, which also ends running
 * cooldowns, then whispers the completion text.
 */
package com.garvetec.commandcooldowns.commands;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.commands.Command;
import com.eu.habbo.habbohotel.gameclients.GameClient;
import com.garvetec.commandcooldowns.Main;

public class ReloadCooldownsCommand extends Command {
    private final Main _main;

    public ReloadCooldownsCommand(Main main, String permission, String[] keys) {
        super(permission, keys);
        this._main = main;
    }

    /**
     * Always returns true, since reloadCooldowns logs SQL failures instead of throwing.
     */
    public boolean handle(GameClient gameClient, String[] args) throws Exception {
        this._main.reloadCooldowns();
        gameClient.getHabbo().whisper(Emulator.getTexts().getValue("cmd_updatecooldowns.message.completed"));
        return true;
    }
}
