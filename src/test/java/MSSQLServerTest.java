import static org.junit.jupiter.api.Assertions.*;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Tests der MS-SQL-Verbindungen von "Datenbankverbindung" ueber den Ersatz-SQL-Server aus stubs/.
 */
class MSSQLServerTest
{

	private final Datenbankverbindung datenbank = new Datenbankverbindung("MSSQLServerErsatz");

	@AfterEach
	void aufraeumen()
	{
		System.clearProperty("mssql2008.server");
		System.clearProperty("mssql2005.server");
	}

	/**
	 * Legt eine Tabelle an, fuellt sie und liest sie mit T-SQL wieder aus; Namen gelten ohne Ruecksicht auf
	 * Gross- und Kleinschreibung, mit oder ohne eckige Klammern.
	 */
	private void schreibtUndLiest() throws SQLException
	{
		assertTrue(datenbank.isVerbindungAktiv());
		datenbank.execDatenAenderung("CREATE TABLE [Artikel] (Nr INT PRIMARY KEY, Name NVARCHAR(30))");
		assertEquals(3, datenbank.execDatenAenderung("INSERT INTO artikel VALUES (1, 'Tisch'), (2, 'Stuhl'), (3, 'Bank')"));
		// TOP 2 with nr descending picks rows 3 and 2, so Bank comes first and Stuhl second.
		// Mixed-case and bracketed names resolve because the H2 URL turns off upper-casing and
		// makes identifiers case-insensitive.
		ResultSet ergebnis = datenbank.execDatenAbfrage("SELECT TOP 2 [name] FROM ARTIKEL ORDER BY nr DESC");
		assertTrue(ergebnis.next());
		assertEquals("Bank", ergebnis.getString(1));
		assertTrue(ergebnis.next());
		assertEquals("Stuhl", ergebnis.getString("NAME"));
		assertFalse(ergebnis.next());
		datenbank.closeVerbindung();
	}

	@Test
	void verbindetMSSQL2008AufLocalhost() throws SQLException
	{
		System.setProperty("mssql2008.server", "localhost");
		datenbank.createVerbindungMSSQL2008("Lager2008", "sa", "geheim");
		schreibtUndLiest();
	}

	@Test
	void verbindetMSSQL2005AufLocalhost() throws SQLException
	{
		System.setProperty("mssql2005.server", "127.0.0.1:1845");
		datenbank.createVerbindungMSSQL2005("Lager2005", "sa", "geheim");
		schreibtUndLiest();
	}

	@Test
	void standardadresseWirdAbgewiesen()
	{
		String meldung = DatenbankverbindungTest.konsolenausgabe(() -> datenbank.createVerbindungMSSQL2008("Lager", "sa", "geheim"));
		assertTrue(meldung.startsWith("Verbindungsfehler zur Datenbank: ") && meldung.contains("192.168.95.31"), meldung);
		assertFalse(datenbank.isVerbindungAktiv());
		DatenbankverbindungTest.konsolenausgabe(() -> datenbank.createVerbindungMSSQL2005("Lager", "sa", "geheim"));
		assertFalse(datenbank.isVerbindungAktiv());
	}

	@Test
	void falschesPasswortWirdAbgewiesen()
	{
		System.setProperty("mssql2008.server", "localhost");
		// The driver lower-cases databaseName, so KASSE reaches the same H2 database that the
		// first connection created with password geheim. H2 then rejects the wrong password.
		datenbank.createVerbindungMSSQL2008("Kasse", "sa", "geheim");
		assertTrue(datenbank.isVerbindungAktiv());
		Datenbankverbindung zweite = new Datenbankverbindung("MSSQLServerErsatz");
		String meldung = DatenbankverbindungTest.konsolenausgabe(() -> zweite.createVerbindungMSSQL2008("KASSE", "sa", "falsch"));
		assertTrue(meldung.startsWith("Verbindungsfehler zur Datenbank: "), meldung);
		assertFalse(zweite.isVerbindungAktiv());
		datenbank.closeVerbindung();
	}

}
