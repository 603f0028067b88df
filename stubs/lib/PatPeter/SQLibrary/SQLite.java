// Stand-in for SQLibrary's SQLite (not the real one): a connection to one SQLite file through
// the sqlite-jdbc driver.
package lib.PatPeter.SQLibrary;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Logger;

/**
 * A SQLite database file.
 */
public class SQLite {

    private final File file;
    private Connection connection;

    /**
     * Names the file directory/filename+extension; the directory is made when missing
     */
    public SQLite(Logger log, String prefix, String directory, String filename, String extension) {
        new File(directory).mkdirs();
        this.file = new File(directory, filename + extension);
    }

    public boolean isOpen() {
        return connection != null;
    }

    public boolean open() throws SQLException, ClassNotFoundException {
        Class.forName("org.sqlite.JDBC");
        connection = DriverManager.getConnection("jdbc:sqlite:" + file.getAbsolutePath());
        return true;
    }

    public Connection getConnection() {
        return connection;
    }

    /**
     * Runs a query; its result reads forward only, and closing it closes its statement
     */
    public ResultSet query(String sql) throws SQLException {
        Statement statement = connection.createStatement();
        statement.closeOnCompletion();
        return statement.executeQuery(sql);
    }
}
