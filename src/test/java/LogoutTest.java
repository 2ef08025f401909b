/*
 * Runs the web application in an embedded Jetty server and calls the Logout servlet over HTTP for
 * three users. It checks each reply and, for one user, the stored login flag and the database's
 * session count.
 */
import static org.junit.Assert.*;

import java.net.URL;
import java.sql.*;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.Test;

public class LogoutTest {
    @Test
    public void logsUserOut() throws Exception {
        // Port 0 lets the server pick a free port, and getURI then reports the real one.
        Server server = new Server(0);
        WebAppContext context = new WebAppContext("src/main/webapp", "/");
        server.setHandler(context);
        server.start();
        String logout = server.getURI() + "servlet/Logout?me=";
        assertEquals("OK", get(logout + "jdoe").trim());
        // Uses the same connection string the application reads from its context parameters, so
        // the test sees the application's data.
        Connection con = DriverManager.getConnection(context.getInitParameter("ConnectStr"), "sa", "");
        // Merge inserts or overwrites the row, so the user is logged in before each run even if
        // earlier runs changed it.
        PreparedStatement smt = con.prepareStatement("merge into addl_users values(?, 'Y')");
        smt.setString(1, "tester");
        smt.execute();
        assertTrue(get(logout + "tester").contains("You have logout TMD!"));
        smt = con.prepareStatement("select logged_in, (select count(*) from information_schema.sessions) from addl_users where oracle_uid=?");
        smt.setString(1, "tester");
        ResultSet rs = smt.executeQuery();
        rs.next();
        assertEquals("N", rs.getString(1));
        // A count of one means only this test's own connection remains open after the servlet
        // returns.
        assertEquals(1, rs.getInt(2));
        assertTrue(get(logout + "nobody").contains("Something wrong!"));
    }

    private static String get(String url) throws Exception {
        // Reads the whole response body and decodes it with the platform default charset.
        return new String(new URL(url).openStream().readAllBytes());
    }
}
