import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Locale;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * ERSATZTEIL: steht fuer einen Microsoft SQL Server und seinen JDBC-Treiber, die hier nicht laufen. Der Treiber
 * meldet sich beim Laden der Klasse beim DriverManager an und nimmt "jdbc:sqlserver:"-Kennungen an. Er bedient nur
 * diesen Rechner (localhost oder 127.0.0.1) und sendet nichts ins Netz; jeder andere Server wird abgewiesen. Die
 * Verbindung geht an eine H2-Datenbank im Speicher im MSSQLServer-Modus, eine je databaseName, die so lange besteht
 * wie die JVM und beim ersten Verbinden mit Benutzer und Passwort angelegt wird.
 */
public class MSSQLServerErsatz implements Driver
{

	private static final String PRAEFIX = "jdbc:sqlserver://";

	static
	{
		try {
			DriverManager.registerDriver(new MSSQLServerErsatz());
		} catch (SQLException sqle)
		{
			throw new ExceptionInInitializerError(sqle);
		}
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException
	{
		if (!acceptsURL(url))
		{
			return null;
		}
		// jdbc:sqlserver://[server][:port][\instanz];databaseName=[dbname];user=[user];password=[passwort];
		String[] teile = url.substring(PRAEFIX.length()).split(";");
		String server = teile[0].split("[:\\\\]")[0];
		if (!server.equalsIgnoreCase("localhost") && !server.equals("127.0.0.1"))
		{
			throw new SQLException("Der Ersatz-SQL-Server bedient nur localhost, nicht: " + teile[0], "08001");
		}
		Properties parameter = new Properties(info);
		for (int i = 1; i < teile.length; i++)
		{
			String[] paar = teile[i].split("=", 2);
			if (paar.length == 2)
			{
				parameter.setProperty(paar[0].trim().toLowerCase(Locale.ROOT), paar[1]);
			}
		}
		String dbname = parameter.getProperty("databasename", "master").toLowerCase(Locale.ROOT);
		return DriverManager.getConnection("jdbc:h2:mem:mssql_" + dbname
				+ ";MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE;DB_CLOSE_DELAY=-1",
				parameter.getProperty("user", ""), parameter.getProperty("password", ""));
	}

	@Override
	public boolean acceptsURL(String url)
	{
		return url != null && url.startsWith(PRAEFIX);
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
	{
		return new DriverPropertyInfo[0];
	}

	@Override
	public int getMajorVersion()
	{
		return 1;
	}

	@Override
	public int getMinorVersion()
	{
		return 0;
	}

	@Override
	public boolean jdbcCompliant()
	{
		return false;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException
	{
		throw new SQLFeatureNotSupportedException();
	}

}
