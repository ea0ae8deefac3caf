import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Die Klasse "Datenbankverbindung" stellt alle Methoden zur Verfuegung, um eine Verbindung zu einer Datenbank
 * herzustellen sowie Datenbankoperationen (auswaehlen, veraendern, hinzufuegen, loeschen) durchzufuehren.
 */
public class Datenbankverbindung
{

	// ********************************************************************
	// Objektverwaltungselemente
	// ********************************************************************

	private Connection verbindung = null; // Verbindungsobjekt zur Datenbank
	private Statement sqlSchnittstelle = null; // Objekt, welches SQL-Statements verarbeitet


	// ********************************************************************
	// Konstruktoren
	// ********************************************************************

	/**
	 * Erzeugt ein neues Datenbankverbindungsobjekt, mit der entsprechenden, zur Datenbankverbindung benoetigten
	 * Treiberunterstuetzung (beispielsweise: "sun.jdbc.odbc.JdbcOdbcDriver" fuer eine MS Access Datenbank). Um
	 * eine Datenbank zu verwenden, muss eine Methodenverfolgung verwendet werden, welche in etwa so aussieht:
	 * <UL>
	 *   <LI>(Treiber ueber den Constructor setzen)</LI>
	 *   <LI>Verbindung zur Datenbank erstellen</LI>
	 *   <LI>Datenbankverbindung auf bestehende Verbindung pruefen</LI>
	 *   <LI>SQL-Statement an Datenbank senden</LI>
	 *   <LI>bei lesender Abfrage Ergebnis auslesen</LI>
	 *   <LI>Datenbankverbindung schliessen</LI>
	 * </UL>
	 * 
	 * @param treiber JDBC Datenbanktreibername als statischen String
	 */
	public Datenbankverbindung(String treiber)
	{
		super();
		// JDBC-Treiber laden
		try {
			// Loading the class lets the driver register itself with DriverManager. If the class
			// is missing, the object is still built, and a later getConnection fails with an
			// SQLException that the connect methods only print.
			Class.forName(treiber);
		} catch (ClassNotFoundException cnfe)
		{
			System.out.println("Fehler bei JDBC-ODBC-Bridge: " + cnfe.getMessage());
		}
	}

	// ********************************************************************
	// Interne Methoden
	// ********************************************************************

	/**
	 * Erzeugt eine neue MS-SQL - 2008 Verbindung zu einer bestimmten Datenbank auf einem SQL Server. Wenn
	 * ungueltige Paremeter uebergeben werden, wird diese Veraenderung nicht umgesetzt. Das entsprechende
	 * Treiberobjekt muss ueber den Konstruktor gesetzt worden sein.
	 * 
	 * @param dbname der Name der Datenbank
	 * @param user der Benutzer der Datenbank
	 * @param passwort das Passwort der Datenbank
	 * @see Datenbankverbindung#Datenbankverbindung(String)
	 */
	public void createVerbindungMSSQL2008(String dbname, String user, String passwort)
	{
		// The host, optionally with a port, is read from the system property mssql2008.server on
		// every call, with a built-in default. dbname, user and passwort are inserted as given.
		try {
			// Standard fuer MS-SQL Server:
			// jdbc:sqlserver://[servername];databaseName=[dbname];...
			// mit Benutzername und Passwort zusaetzlich:
			// jdbc:sqlserver://[servername];databaseName=[dbname];user=[user];password=[passwort];
			verbindung = DriverManager.getConnection("jdbc:sqlserver://" + System.getProperty("mssql2008.server", "192.168.95.31") + ";databaseName=" + dbname
					+ ";user=" + user + ";password=" + passwort + ";");
			// If getConnection throws, neither field is assigned and both keep their earlier
			// values, which are null before the first connect. A connection already held in the
			// fields is replaced here without being closed.
			sqlSchnittstelle = verbindung.createStatement();
		} catch (SQLException sqle)
		{
			System.out.println("Verbindungsfehler zur Datenbank: " + sqle.getMessage());
		}
	}

	/**
	 * Erzeugt eine neue MS-SQL - 2005 Verbindung zu einer bestimmten Datenbank auf einem SQL Server. Wenn
	 * ungueltige Paremeter uebergeben werden, wird diese Veraenderung nicht umgesetzt. Das entsprechende
	 * Treiberobjekt muss ueber den Konstruktor gesetzt worden sein.
	 * 
	 * @param dbname der Name der Datenbank
	 * @param user der Benutzer der Datenbank
	 * @param passwort das Passwort der Datenbank
	 * @see Datenbankverbindung#Datenbankverbindung(String)
	 */
	public void createVerbindungMSSQL2005(String dbname, String user, String passwort)
	{

		// Same as the 2008 variant, but the host comes from the system property mssql2005.server.
		try {
			// Standard fuer MS-SQL Server:
			// jdbc:sqlserver://[servername];databaseName=[dbname];...
			// mit Benutzername und Passwort zusaetzlich:
			// jdbc:sqlserver://[servername];databaseName=[dbname];user=[user];password=[passwort];
			verbindung = DriverManager.getConnection(
					"jdbc:sqlserver://" + System.getProperty("mssql2005.server", "192.168.95.30:1845") + ";databaseName=" + dbname + ";user=" + user + ";password=" + passwort + ";");
			sqlSchnittstelle = verbindung.createStatement();

		} catch (SQLException sqle)
		{
			System.out.println("Verbindungsfehler zur Datenbank: " + sqle.getMessage());
		}
	}

	/**
	 * Erzeugt eine neue Verbindung zu einer Datenbank anhand einer vollstaendigen Verbindungskennung. Wenn
	 * ungueltige Paremeter uebergeben werden, wird diese Veraenderung nicht umgesetzt.
	 * 
	 * @param treiberUndDatenbasis der String, welcher Treiber und Datenbasis beschreibt
	 * @see Datenbankverbindung#Datenbankverbindung(String)
	 */
	public void createVerbindung(String treiberUndDatenbasis)
	{
		// The argument goes to DriverManager unchanged, so it must be a complete JDBC URL, such as
		// one from erzeugeODBCTreiberkennung.
		try {
			// ODBC-Treiber Standard:
			// jdbc:odbc:Driver={Treibername};Datenbank={Datenbankpfad}
			// ODBC-Treiber bei MS Access:
			// jdbc:odbc:Driver={Microsoft Access Driver (*.mdb)};DBQ={Datenbankdateiname}
			verbindung = DriverManager.getConnection(treiberUndDatenbasis);
			sqlSchnittstelle = verbindung.createStatement();
		} catch (SQLException sqle)
		{
			System.out.println("Verbindungsfehler zur Datenbank: " + sqle.getMessage());
		}
	}

	/**
	 * Erzeugt eine neue Verbindung zu einer Datenbank. Wenn ungueltige Paremeter uebergeben werden, wird diese
	 * Veraenderung nicht umgesetzt. Das entsprechende Treiberobjekt muss ueber den Konstruktor gesetzt worden sein.
	 * 
	 * @param treiber der String, welcher den Treiber beschreibt
	 * @param datenbasis Datenbasis der Datenbank, mit welcher sich die Verbindung aufbauen soll
	 * @see Datenbankverbindung#Datenbankverbindung(String)
	 */
	public void createVerbindung(String treiber, String datenbasis)
	{
		try {
			// The URL is the prefix and the data source joined by a colon, e.g. "jdbc:odbc" and
			// "Kunden" give "jdbc:odbc:Kunden".
			verbindung = DriverManager.getConnection(treiber + ":" + datenbasis);
			sqlSchnittstelle = verbindung.createStatement();
		} catch (SQLException sqle)
		{
			System.out.println("Verbindungsfehler zur Datenbank: " + sqle.getMessage());
		}
	}

	/**
	 * Erzeugt ein komplettes ODBC-Treiberobjekt, welches noch um zusaetzliche Parameter, wie Benutzername oder
	 * Passwort, ergaenzt werden kann. Ausserdem kann der Treibernamen der ODBC-Datenbankverbindung vom ODBC-Manager
	 * vergeben wurde. Das Treiberobjekt darf auf keinem Fall leer oder null sein!
	 * 
	 * @param treiber gewuenschter Namen des ODBC-Treibers
	 * @param datenbasis Datenbasis der Datenbank, mit welcher sich die Verbindung aufbauen soll
	 * @return den ODBC-Treiberstring mit entsprechenden Parametern
	 */
	public String erzeugeODBCTreiberkennung(String treiber, String datenbasis)
	{
		// Example: treiber "X" and datenbasis "daten.mdb" give
		// "jdbc:odbc:Driver={X};DBQ=daten.mdb". Nothing is checked, so a null argument becomes the
		// text "null".
		return "jdbc:odbc:Driver={" + treiber + "};DBQ=" + datenbasis;
	}

	/**
	 * Erzeugt ODBC Treiberkennung, ohne den Treibernamen anzugeben. Die Standardtreiberbezeichnung
	 * "MicroSoft Access Driver (*.mdb)" wird hier eingesetzt.
	 * 
	 * @param datenbasis Datenbasis der Datenbank, mit welcher sich die Verbindung aufbauen soll
	 * @return den ODBC-Treiberstring mit Standardtreiber
	 */
	public String erzeugeODBCTreiberkennung(String datenbasis)
	{
		return this.erzeugeODBCTreiberkennung("MicroSoft Access Driver (*.mdb)", datenbasis);
	}

	/**
	 * Prueft, ob die Datenbankverbindung aktiv ist, indem geprueft wird, ob die verwendeten internen Objekte
	 * "verbindung" und "sqlSchnittstelle" existieren.
	 * 
	 * @return boolean true, wenn beide Objekte vorhanden sind, sonst false
	 */
	public boolean isVerbindungAktiv()
	{
		// This checks only that both fields are set, not that the connection is open.
		// closeVerbindung leaves the fields set, so this still returns true after closing.
		return verbindung != null && sqlSchnittstelle != null;
	}

	/**
	 * Verbindung zur Datenbank schliessen. Bei Fehlern wird dies in der Konsole ausgegeben.
	 */
	public void closeVerbindung()
	{
		try {
			// The statement is closed before its connection. Fields that were never set are
			// skipped, so calling this without a connection does nothing. If closing the statement
			// throws, the connection is not closed.
			if (sqlSchnittstelle != null) sqlSchnittstelle.close();
			if (verbindung != null) verbindung.close();
		} catch (SQLException sqle)
		{
			System.out.println("Fehler bei der DB-Schlie\u00dfung:" + sqle.getMessage());
		}
	}

	// ********************************************************************
	// Standard-Methoden
	// ********************************************************************

	/*
	 * Verwaltungsmethoden =============================================================================================
	 */

	/**
	 * Aktualisiert Daten, die von der Datenbank stammen. Beispiele:
	 * <ul>
	 * <li>Einfuegen eines neuen Datenbankdatensatzes 'insert into ...'</li>
	 * <li>Loeschen eines Datensatzes 'delete ...'</li>
	 * <li>Aktualisierungen eines Datenbankdatensatzes 'update ... set felda = ...'</li>
	 * </ul>
	 * 
	 * @param sqlStatement ganzes Statement
	 * @return Anzahl der Aktualisierungen/Loeschungen, 0 beim Scheitern
	 */
	public int execDatenAenderung(String sqlStatement)
	{
		int anzahl = 0;
		try {
			// Only SQLException is caught. Before a successful connect, sqlSchnittstelle is null,
			// and this call throws a NullPointerException to the caller. A return of 0 means
			// either a failed statement or one that changed no rows.
			anzahl = sqlSchnittstelle.executeUpdate(sqlStatement);
		} catch (SQLException sqle)
		{
			System.out.println("Fehler bei SQL-Statement: " + sqle.getMessage());
		}
		return anzahl;
	}

	/**
	 * Fragt Daten von der Datenbank ab und liefert ein 'ResultSet' zurueck.
	 * 
	 * @param sqlStatement ganzes SQL-Statement
	 * @return ResultSet oder null beim Scheitern
	 */
	public ResultSet execDatenAbfrage(String sqlStatement)
	{
		ResultSet ergebnis = null;
		try {
			// All queries share one Statement, and JDBC closes a Statement's open ResultSet when
			// the Statement runs again. A result must therefore be read through before the next
			// execDatenAbfrage or execDatenAenderung.
			ergebnis = sqlSchnittstelle.executeQuery(sqlStatement);
		} catch (SQLException sqle)
		{
			System.out.println("Fehler bei SQL-Abfrage: " + sqle.getMessage());
		}
		return ergebnis;
	}

}
