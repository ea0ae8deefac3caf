package sun.jdbc.odbc;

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
 * ERSATZTEIL: steht fuer die JDBC-ODBC-Bridge, die seit Java 8 nicht mehr im JDK ist, samt dem ODBC-Treiber fuer
 * MS Access. Der Treiber meldet sich beim Laden der Klasse beim DriverManager an und nimmt "jdbc:odbc:"-Kennungen der
 * Form "jdbc:odbc:Driver={Microsoft Access Driver (*.mdb)};DBQ=[Datei]" an. Andere Treibernamen und reine
 * Datenquellennamen werden wie von einem ODBC-Manager abgewiesen. Die Datei wird ueber UCanAccess geoeffnet.
 */
public class JdbcOdbcDriver implements Driver
{

	private static final String PRAEFIX = "jdbc:odbc:";

	private static final String ACCESS_TREIBER = "{Microsoft Access Driver (*.mdb)}";

	static
	{
		try {
			DriverManager.registerDriver(new JdbcOdbcDriver());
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
		String kennung = url.substring(PRAEFIX.length());
		Properties attribute = new Properties();
		for (String teil : kennung.split(";"))
		{
			String[] paar = teil.split("=", 2);
			if (paar.length == 2)
			{
				attribute.setProperty(paar[0].trim().toUpperCase(Locale.ROOT), paar[1].trim());
			}
		}
		// Every non-Access driver and every plain data source name is refused in this stub,
		// whereas the real bridge hands them to the ODBC driver manager.
		if (!attribute.getProperty("DRIVER", "").equalsIgnoreCase(ACCESS_TREIBER))
		{
			throw new SQLException("Datenquellenname nicht gefunden und kein Standardtreiber angegeben: " + kennung, "IM002");
		}
		return DriverManager.getConnection("jdbc:ucanaccess://" + attribute.getProperty("DBQ", ""), info);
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
