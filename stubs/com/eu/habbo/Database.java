// Stand-in for the hotel emulator: its database, on MariaDB.
package com.eu.habbo;

import org.mariadb.jdbc.MariaDbDataSource;

import java.sql.SQLException;
import javax.sql.DataSource;

public class Database {
    private final DataSource dataSource;

    public Database(String url) throws SQLException {
        this.dataSource = new MariaDbDataSource(url);
    }

    public DataSource getDataSource() {
        return this.dataSource;
    }
}
