/*
 * Enforces per-rank cooldowns on chat commands as an emulator plugin. Once the emulator has
 * loaded, setup creates the rules table, loads the rules, registers texts, captures the texts
 * table and adds the reload command. Each chat line starting with ':' is checked against the rules
 * for the speaker's rank. A rule's aliases are found by scanning the captured texts table. An
 * active entry for that user and command cancels the line with a whisper; otherwise a new entry
 * starts the cooldown. Talk handling needs hackedTextsTable captured first, and reloading replaces
 * the rule map and empties the entry set.
 */
package com.garvetec.commandcooldowns;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.commands.CommandHandler;
import com.eu.habbo.habbohotel.users.Habbo;
import com.eu.habbo.plugin.EventHandler;
import com.eu.habbo.plugin.EventListener;
import com.eu.habbo.plugin.HabboPlugin;
import com.eu.habbo.plugin.events.emulator.EmulatorConfigUpdatedEvent;
import com.eu.habbo.plugin.events.emulator.EmulatorLoadedEvent;
import com.eu.habbo.plugin.events.users.UserTalkEvent;
import com.garvetec.commandcooldowns.commands.ReloadCooldownsCommand;

import gnu.trove.map.hash.THashMap;
import gnu.trove.set.hash.THashSet;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Optional;
import java.util.Properties;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Main extends HabboPlugin implements EventListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(Main.class);

    /**
     * Keyed by row id and swapped whole by reloadCooldowns, so readers see either the old map or
     * the new one.
     */
    private THashMap<Integer, CooldownConfig> _cooldownConfigs = new THashMap<>();
    /**
     * Active cooldowns; expired ones are pruned on each command line and all are dropped on
     * reload.
     */
    private final THashSet<CooldownEntry> _cooldownEntries = new THashSet<>();
    /**
     * Raw key/value map behind the emulator texts, scanned for alias keys; left as it was if
     * reflection fails.
     */
    private Properties hackedTextsTable;

    // Reads the emulator's private texts table via reflection so its keys can be scanned.
    private void hackTextsTable() {
        try {
            Field data = Emulator.getTexts().getClass().getDeclaredField("texts");
            data.setAccessible(true);
            this.hackedTextsTable = (Properties) data.get(Emulator.getTexts());
        } catch (Exception ex) {
            LOGGER.error("Error hacking texts table", ex);
        }
    }

    public void onEnable() throws Exception {
        Emulator.getPluginManager().registerEvents(this, this);

        // When the plugin is enabled after the emulator has already loaded, the load event has
        // passed, so setup is run directly with no event.
        if (Emulator.isReady && !Emulator.isShuttingDown) {
            this.onEmulatorLoaded(null);
        }
    }

    public void reloadCooldowns() {
        // Cleared before the query, so running cooldowns end even when the load below fails.
        _cooldownEntries.clear();

        // Built aside so talk events keep using the old map until the load finishes.
        THashMap<Integer, CooldownConfig> newConfigs = new THashMap<>();
        try (Connection connection = Emulator.getDatabase().getDataSource().getConnection()) {
            try (PreparedStatement statement = connection.prepareStatement(
                    "SELECT * FROM `command_cooldowns`")) {
                ResultSet set = statement.executeQuery();
                while (set.next()) {
                    THashSet<Integer> ranks = new THashSet<>();
                    // Tokens that are not integers are skipped, so "1,2,x" gives ranks {1,2} and
                    // NULL gives none.
                    for (String r : Optional.ofNullable(set.getString("ranks")).orElse("").split(",")) {
                        try {
                            ranks.add(Integer.parseInt(r));
                        } catch (Exception ignore) {
                        }
                    }
                    // A later row with the same id would replace an earlier one in the map.
                    newConfigs.put(set.getInt("id"), new CooldownConfig(
                            set.getString("command"), set.getInt("cooldown_time"),
                            ranks));
                }
            }
        } catch (SQLException ex) {
            // The rules already loaded stay, rather than an empty or partial set.
            LOGGER.error("Error loading cooldowns", ex);
            return;
        }

        _cooldownConfigs = newConfigs;
    }

    /**
     * Runs a plain CREATE TABLE and ignores any SQLException, so on later startups, when the table
     * exists, the error is dropped and setup goes on.
     */
    private static void createTable() throws SQLException {
        try (Connection connection = Emulator.getDatabase().getDataSource().getConnection()) {
            try (PreparedStatement statement = connection.prepareStatement(
                    "CREATE TABLE `command_cooldowns` (`id` int UNSIGNED NULL AUTO_INCREMENT, `command` varchar(255) NOT NULL, `cooldown_time` int NULL DEFAULT 5, `ranks` varchar(255) NULL DEFAULT '1,2,3,4', PRIMARY KEY (`id`));")) {
                statement.execute();
            }
        } catch (SQLException e) {
        }
    }

    /**
     * Adds an ENUM column to the permissions table; returns true only when the ALTER succeeds and
     * false on any SQLException, such as the column already existing.
     */
    private static boolean registerPermission(String name, String options, String defaultValue) {
        try (Connection connection = Emulator.getDatabase().getDataSource().getConnection()) {
            try (PreparedStatement statement = connection.prepareStatement(
                    "ALTER TABLE  `permissions` ADD  `" + name + "` ENUM(  " + options + " ) NOT NULL DEFAULT  '" + defaultValue + "'")) {
                statement.execute();
                return true;
            }
        } catch (SQLException ex) {
        }
        return false;
    }

    @EventHandler
    public void onUserTalkEvent(UserTalkEvent event) {
        // Only lines starting with ':' that no earlier listener has cancelled are checked.
        if (!event.chatMessage.getMessage().toLowerCase().startsWith(":") || event.isCancelled())
            return;

        // Lowercased and stripped of the colon, so ":Pickall now" gives ["pickall", "now"] and
        // commandBits[0] is the typed command word.
        String[] commandBits = event.chatMessage.getMessage().toLowerCase().substring(1).split(" ");
        int timenow = Emulator.getIntUnixTimestamp();

        // An entry with expireAt 100 stops blocking at time 100 itself.
        _cooldownEntries.removeIf(x -> x.expireAt <= timenow);

        // Only rules whose rank set holds the speaker's rank id apply; other ranks get no
        // cooldown.
        for (CooldownConfig option : _cooldownConfigs.values().stream().filter(el -> el.ranks.contains(event.habbo.getHabboInfo().getRank().getId())).collect(Collectors.toSet())) {
            String keys = "";
            for (Object key : this.hackedTextsTable.keySet()) {
                // A key matches if it equals the rule's command and contains "keys", or ends with
                // "keys" and contains the command. For example, command
                // "commands.keys.cmd_pickall" matches its own key. The break keeps the first match
                // in the table's iteration order.
                if ((((String) key).contains("keys") && ((String) key).equals(option.command)) || ((String) key).endsWith("keys") && ((String) key).contains(option.command)) {
                    // The value is a ';'-separated list of aliases.
                    keys += Emulator.getTexts().getValue((String) key, "");
                    break;
                }

            }

            // With no matching key, keys is "" and splits to one empty token, which the length
            // check skips.
            for (String key : keys.split(";")) {
                if (key != null && key.length() > 0 && commandBits[0].equalsIgnoreCase(key)) {
                    // Entries are matched by command text, so two rules with the same command
                    // share one cooldown for a user.
                    Optional<CooldownEntry> found = _cooldownEntries.stream().filter(el -> el.userId == event.habbo.getHabboInfo().getId() && el.expireAt > timenow && el.command.equals(option.command)).findFirst();
                    if (found.isPresent()) {
                        // Substitutes the remaining seconds, e.g. expireAt 130 at now 120 puts
                        // "10" in place of %s%.
                        event.chatMessage.getHabbo().whisper(Emulator.getTexts().getValue("command_cooldowns.timeout.message").replace("%s%", found.get().expireAt - timenow + ""));
                        event.setCancelled(true);
                        return;
                    }

                    // Starts the cooldown: at now 120 with cooldownTime 5, the entry expires at
                    // 125.
                    _cooldownEntries.add(new CooldownEntry(event.habbo.getHabboInfo().getId(), timenow + option.cooldownTime, option.command));
                }
            }
        }
    }

    @EventHandler
    public void onEmulatorLoaded(EmulatorLoadedEvent event) throws SQLException {
        // The table must exist before rules load, and the texts must be registered before
        // reloadCommands reads the reload command's keys.
        createTable();
        reloadCooldowns();

        // Permissions are reloaded only when the column was newly added.
        if (registerPermission("cmd_updatecooldowns", "'0', '1', '2'", "0"))
            Emulator.getGameEnvironment().getPermissionsManager().reload();

        Emulator.getTexts().register("commands.description.cmd_updatecooldowns", ":update_cooldowns");
        Emulator.getTexts().register("commands.keys.cmd_updatecooldowns", "update_cooldowns;update_cooldown;reload_cooldowns;reload_cooldown");
        Emulator.getTexts().register("cmd_updatecooldowns.message.completed", "Cooldowns updated!");
        // The %s% placeholder is filled with remaining seconds in onUserTalkEvent.
        Emulator.getTexts().register("command_cooldowns.timeout.message", "Timed out! %s%s");
        this.hackTextsTable();
        this.reloadCommands();
    }

    @EventHandler
    public void onEmulatorConfigUpdatedEvent(EmulatorConfigUpdatedEvent event) {
        // Before the emulator is ready, the load handler does this setup instead.
        if (!Emulator.isReady)
            return;

        // Re-captures the texts table so edited alias texts are seen by the scan in
        // onUserTalkEvent.
        this.hackTextsTable();
        this.reloadCommands();
    }

    private void reloadCommands() {
        try {
            // Aliases come from the texts, so changed keys apply after a config update; a failure
            // is only logged.
            CommandHandler.addCommand(new ReloadCooldownsCommand(this, "cmd_updatecooldowns",
                    Emulator.getTexts().getValue("commands.keys.cmd_updatecooldowns").split(";")));
        } catch (Exception ex) {
            LOGGER.error(ex.toString());
        }
    }

    public boolean hasPermission(Habbo habbo, String permission) {
        return false;
    }

    public void onDisable() throws Exception {
    }
}
