// Stand-in for the hotel emulator's texts, kept in the table emulator_texts.
package com.eu.habbo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

public class Texts {
    private Properties texts = new Properties();

    // Builds a new table rather than filling the old one, so a holder of the old one keeps it.
    public void load() throws SQLException {
        Properties loaded = new Properties();
        try (Connection connection = Emulator.getDatabase().getDataSource().getConnection();
             ResultSet set = connection.createStatement().executeQuery("SELECT `key`, `value` FROM `emulator_texts`")) {
            while (set.next())
                loaded.setProperty(set.getString("key"), set.getString("value"));
        }
        this.texts = loaded;
    }

    public String getValue(String key) {
        return this.getValue(key, key);
    }

    public String getValue(String key, String defaultValue) {
        return this.texts.getProperty(key, defaultValue);
    }

    // A text that the table already has keeps its value.
    public void register(String key, String value) throws SQLException {
        if (this.texts.putIfAbsent(key, value) != null)
            return;
        try (Connection connection = Emulator.getDatabase().getDataSource().getConnection();
             PreparedStatement statement = connection.prepareStatement("INSERT IGNORE INTO `emulator_texts` (`key`, `value`) VALUES (?, ?)")) {
            statement.setString(1, key);
            statement.setString(2, value);
            statement.execute();
        }
    }
}
