/*
 * Runs Datenbankverbindung through sun.jdbc.odbc.JdbcOdbcDriver, which accepts only jdbc:odbc:
 * URLs naming the Access driver and opens the DBQ file through UCanAccess. Before each test,
 * Jackcess creates an empty Access 2000 file in a fresh temporary folder.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import io.github.spannm.jackcess.Database.FileFormat;
import io.github.spannm.jackcess.DatabaseBuilder;

/**
 * Tests der MS-Access-Verbindung von "Datenbankverbindung" ueber die Ersatz-JDBC-ODBC-Bridge aus stubs/.
 */
class MSAccessTest
{

	@TempDir
	File ordner;

	private File datei;

	/**
	 * JUnit builds a new test instance per method by default, so each test starts with an
	 * unconnected object.
	 */
	private final Datenbankverbindung datenbank = new Datenbankverbindung("sun.jdbc.odbc.JdbcOdbcDriver");

	@BeforeEach
	void leereAccessDateiAnlegen() throws IOException
	{
		datei = new File(ordner, "lager.mdb");
		DatabaseBuilder.create(FileFormat.V2000, datei).close();
	}

	@Test
	void erzeugtODBCTreiberkennung()
	{
		// The builder writes "MicroSoft" while the driver's constant reads "Microsoft". The driver
		// compares the DRIVER attribute ignoring case, so both match.
		assertEquals("jdbc:odbc:Driver={MicroSoft Access Driver (*.mdb)};DBQ=C:\\db\\lager.mdb",
				datenbank.erzeugeODBCTreiberkennung("C:\\db\\lager.mdb"));
		assertEquals("jdbc:odbc:Driver={SQL Server};DBQ=lager", datenbank.erzeugeODBCTreiberkennung("SQL Server", "lager"));
	}

	@Test
	void schreibtInAccessDateiUndLiestZurueck() throws SQLException
	{
		datenbank.createVerbindung(datenbank.erzeugeODBCTreiberkennung(datei.getPath()));
		assertTrue(datenbank.isVerbindungAktiv());
		datenbank.execDatenAenderung("CREATE TABLE Kunde (Nr INTEGER, Name VARCHAR(30))");
		assertEquals(1, datenbank.execDatenAenderung("INSERT INTO Kunde VALUES (1, 'Meier')"));
		assertEquals(1, datenbank.execDatenAenderung("INSERT INTO Kunde VALUES (2, 'Schulz')"));
		ResultSet ergebnis = datenbank.execDatenAbfrage("SELECT Name FROM Kunde WHERE Nr = 2");
		assertTrue(ergebnis.next());
		assertEquals("Schulz", ergebnis.getString(1));
		datenbank.closeVerbindung();

		Datenbankverbindung neu = new Datenbankverbindung("sun.jdbc.odbc.JdbcOdbcDriver");
		// A second object that reopens the file sees both rows, so they reached the file on disk.
		neu.createVerbindung(neu.erzeugeODBCTreiberkennung(datei.getPath()));
		ergebnis = neu.execDatenAbfrage("SELECT Nr, Name FROM Kunde ORDER BY Nr");
		assertTrue(ergebnis.next());
		assertEquals("Meier", ergebnis.getString("Name"));
		assertTrue(ergebnis.next());
		assertEquals(2, ergebnis.getInt("Nr"));
		assertFalse(ergebnis.next());
		neu.closeVerbindung();
	}

	@Test
	void weistAndereTreiberUndFehlendeDateienAb()
	{
		// Three refusals: another driver name, and a bare data source name with no DRIVER
		// attribute, are both rejected by the driver itself, and the third is an Access URL for a
		// file that does not exist. Each must print the connection error and leave the object
		// inactive.
		for (String kennung : new String[] { datenbank.erzeugeODBCTreiberkennung("SQL Server", datei.getPath()),
				"jdbc:odbc:Lager", datenbank.erzeugeODBCTreiberkennung(new File(ordner, "fehlt.mdb").getPath()) })
		{
			String meldung = DatenbankverbindungTest.konsolenausgabe(() -> datenbank.createVerbindung(kennung));
			assertTrue(meldung.startsWith("Verbindungsfehler zur Datenbank: "), meldung);
			assertFalse(datenbank.isVerbindungAktiv(), kennung);
		}
	}

}
