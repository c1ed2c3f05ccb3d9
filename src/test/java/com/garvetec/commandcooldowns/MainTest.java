/*
 * Drives the command-cooldowns plug-in end to end against a live MariaDB database, feeding chat
 * lines of the form "userId rankId message" through Emulator.handle. The sql helper binds its
 * varargs as 1-based parameters, and rule inserts one command_cooldowns row. Each test first
 * rewrites rules or texts and then starts the emulator, so the plug-in under test is loaded after
 * those changes. The assertions check the returned talk event's cancel flag and the user's last
 * whisper.
 */
package com.garvetec.commandcooldowns;

import com.eu.habbo.Emulator;
import com.eu.habbo.plugin.events.users.UserTalkEvent;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static com.eu.habbo.Emulator.handle;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

// Runs the plug-in as the stand-in's start loads it, on the database that .ci/run sets up.
class MainTest {
    /**
     * Opens and closes a connection on every call, so each statement runs and commits on its own
     * under JDBC's default autocommit.
     */
    private static void sql(String statement, Object... values) throws SQLException {
        try (Connection connection = Emulator.getDatabase().getDataSource().getConnection();
             PreparedStatement prepared = connection.prepareStatement(statement)) {
            for (int i = 0; i < values.length; i++)
                prepared.setObject(i + 1, values[i]);
            prepared.execute();
        }
    }

    private static void rule(String command, int cooldownTime, String ranks) throws SQLException {
        sql("INSERT INTO command_cooldowns (command, cooldown_time, ranks) VALUES (?, ?, ?)", command, cooldownTime, ranks);
    }

    @BeforeAll
    static void startOnce() throws Exception {
        Emulator.start();
    }

    // Every test starts with no rules and the default texts.
    @BeforeEach
    void start() throws Exception {
        sql("DELETE FROM command_cooldowns");
        // The config test renames one key and adds the other, and deleting both here keeps that
        // from carrying into later tests.
        sql("DELETE FROM emulator_texts WHERE `key` IN (?, ?)", "commands.keys.cmd_updatecooldowns", "commands.keys.cmd_who");
        Emulator.start();
    }

    @Test
    void loadingSetsUpTheTableColumnTextsAndCommand() throws Exception {
        // With both the table and the column gone, this start is expected to trigger exactly one
        // permissions reload.
        sql("DROP TABLE command_cooldowns");
        sql("ALTER TABLE permissions DROP COLUMN cmd_updatecooldowns");
        Emulator.start();
        assertEquals(1, Emulator.getGameEnvironment().getPermissionsManager().reloads);

        rule("commands.keys.cmd_about", 60, "1");
        // The counter is back at 0 because each start builds a new GameEnvironment, and the column
        // now exists, so no reload is expected.
        Emulator.start();
        assertEquals(0, Emulator.getGameEnvironment().getPermissionsManager().reloads);
        handle("1 1 :about");
        assertTrue(handle("1 1 :about").isCancelled());
        assertEquals("Cooldowns updated!", handle("1 1 :update_cooldowns").habbo.whispered);

        // Only a plug-in loaded now, once the hotel is ready, can know this rule.
        rule("commands.keys.cmd_commands", 60, "1");
        new Main().onEnable();
        handle("1 1 :cmds");
        assertTrue(handle("1 1 :cmds").isCancelled());
    }

    @Test
    void aRepeatedCommandIsCancelledOnlyUnderItsRule() throws Exception {
        // Rank 1 still has to match even though the list also holds the non-numeric "x".
        rule("commands.keys.cmd_about", 60, "x,1");
        rule("commands.keys.cmd_commands", 0, "1");
        Emulator.start();
        assertFalse(handle("1 1 :about").isCancelled());
        UserTalkEvent again = handle("1 1 :INFO me");
        assertTrue(again.isCancelled());
        // Timestamps are truncated to whole seconds, so a second boundary between the two calls
        // leaves 59 seconds instead of 60.
        assertTrue(again.habbo.whispered.matches("Timed out! (59|60)s"), again.habbo.whispered);

        assertFalse(handle("2 1 :about").isCancelled(), "another user");
        handle("3 2 :about");
        // The rule names only "x" and 1, so rank 2 is never limited.
        assertFalse(handle("3 2 :about").isCancelled(), "a rank the rule does not name");
        assertFalse(handle("1 1 !about").isCancelled(), "no colon");
        assertFalse(handle("1 1 :hello").isCancelled(), "no rule");
        handle("1 1 :cmds");
        assertFalse(handle("1 1 :cmds").isCancelled(), "a cooldown of 0");
    }

    @Test
    void updateCooldownsRereadsTheRulesAndClearsCooldowns() throws Exception {
        rule("commands.keys.cmd_about", 60, "1");
        Emulator.start();
        handle("1 1 :about");
        rule("commands.keys.cmd_commands", 60, "1");
        // No later assertion uses :who, but the reread must still finish when this row's ranks are
        // null.
        rule("commands.keys.cmd_who", 60, null);

        assertEquals("Cooldowns updated!", handle("1 1 :reload_cooldowns").habbo.whispered);
        assertFalse(handle("1 1 :about").isCancelled());
        handle("1 1 :cmds");
        assertTrue(handle("1 1 :cmds").isCancelled());
    }

    @Test
    void aConfigUpdateReadsTheNewTexts() throws Exception {
        // The rule names a text key that only the reloaded texts table holds.
        sql("UPDATE emulator_texts SET `value` = ? WHERE `key` = ?", "uc", "commands.keys.cmd_updatecooldowns");
        sql("INSERT INTO emulator_texts (`key`, `value`) VALUES (?, ?)", "commands.keys.cmd_who", "who");
        rule("commands.keys.cmd_who", 60, "1");
        // handle returns null for "reload": it reloads the texts and fires the config event, and
        // no talk event is made.
        handle("reload");

        assertEquals("Cooldowns updated!", handle("1 1 :uc").habbo.whispered);
        handle("1 1 :who");
        assertTrue(handle("1 1 :who").isCancelled());
    }
}
