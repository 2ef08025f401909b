/*
 * Handles a logout request by taking the user id from the "me" parameter, reading driver and
 * connection settings from raldemex.conf, and setting logged_in to 'N' for that user's addl_users
 * row. The id "jdoe" skips the update and only gets "OK". Otherwise the outcome message is
 * followed by a form that posts the id back to the main menu page. Driver-loading and SQL failures
 * print their message instead.
 */
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Logout extends HttpServlet {
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        String uid = null;
        response.setContentType("text/html");
        PrintWriter out = response.getWriter();

        //get env
        raldemex.conf sysConf = new raldemex.conf(request);
        uid = request.getParameter("me");
        //connection
        try {
            Class.forName(sysConf.JdbcDriver);
            try (Connection con = DriverManager.getConnection(sysConf.ConnectStr, sysConf.DBName, sysConf.DBPassword)) {
                PreparedStatement smt = con.prepareStatement("update addl_users set logged_in='N' where oracle_uid=?");


                if (!"jdoe".equals(uid)) {
                    smt.setString(1, uid);
                    // Only exactly one updated row counts as success; zero rows (an unknown id) or
                    // several rows both fall to "Something wrong!".
                    if (1 == smt.executeUpdate()) {
                        out.println("<body bgcolor=white>");
                        out.println("You have logout TMD!");
                    } else
                        out.println("Something wrong!");
                    // Emitted after either outcome, so the user can return to the menu.
                    BackHome(out, uid);
                } else
                    out.println("OK");
            }
        } catch (ClassNotFoundException e1) {
            out.println("Can not load JDBC Driver!");
        } catch (SQLException e) {
            out.println(e.getMessage());
        }
    }

    //Back Homepage
    private void BackHome(PrintWriter out, String uid) {
        out.println("<form method=\"POST\" action=\"raldemex.users.FrontPage\">");
        out.println("<input type=hidden name=\"uid\" value=\"" + escapeHtml(uid) + "\">");
        out.println("<input type=submit name=\"submit\" value=\"Back Main Menu\">");
    }

    // Escapes characters that would break out of an HTML attribute value
    private static String escapeHtml(String value) {
        if (value == null)
            return null;
        // Ampersand is replaced first so the entities added by later replacements are not escaped
        // again; a quote becomes &quot; rather than &amp;quot;.
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
