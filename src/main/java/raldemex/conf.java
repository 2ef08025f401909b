/*
 * Reads the JDBC driver, connection string, user name and password from the web application's
 * context init parameters whenever it is built from a request.
 */
package raldemex;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

public class conf {
    public String JdbcDriver, ConnectStr, DBName, DBPassword;

    /**
     * Any parameter missing from the deployment leaves its field null, since getInitParameter
     * returns null for unknown names.
     */
    public conf(HttpServletRequest request) {
        ServletContext context = request.getServletContext();
        JdbcDriver = context.getInitParameter("JdbcDriver");
        ConnectStr = context.getInitParameter("ConnectStr");
        DBName = context.getInitParameter("DBName");
        DBPassword = context.getInitParameter("DBPassword");
    }
}
