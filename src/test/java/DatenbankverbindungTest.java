/*
 * Checks Datenbankverbindung against H2 in-memory databases, where update statements return counts
 * and queries return result sets. Failures are expected to be printed rather than thrown, so
 * konsolenausgabe captures System.out to inspect those messages; the other test classes reuse it.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.jupiter.api.Test;

/**
 * Tests der Klasse "Datenbankverbindung" auf einer H2-Datenbank im Speicher, die fuer jeden beliebigen JDBC-Treiber
 * steht.
 */
class DatenbankverbindungTest
{

	/**
	 * Fuehrt die Aktion aus und liefert zurueck, was sie auf der Konsole ausgibt.
	 */
	static String konsolenausgabe(Runnable aktion)
	{
		PrintStream konsole = System.out;
		ByteArrayOutputStream ausgabe = new ByteArrayOutputStream();
		// Autoflush keeps println output from lagging in a buffer. The finally block restores the
		// real console even when an assertion inside the action fails.
		System.setOut(new PrintStream(ausgabe, true));
		try
		{
			aktion.run();
		} finally
		{
			System.setOut(konsole);
		}
		return ausgabe.toString();
	}

	@Test
	void unbekannterTreiberWirdGemeldet()
	{
		// A class that cannot be loaded must not throw. The printed message starts with a fixed
		// prefix followed by the class name, and the second argument shows the actual output if
		// the check fails.
		String meldung = konsolenausgabe(() -> new Datenbankverbindung("gibt.es.nicht.Treiber"));
		assertTrue(meldung.startsWith("Fehler bei JDBC-ODBC-Bridge: gibt.es.nicht.Treiber"), meldung);
	}

	@Test
	void verbindetPerUrlUndFuehrtStatementsAus() throws SQLException
	{
		Datenbankverbindung datenbank = new Datenbankverbindung("org.h2.Driver");
		assertFalse(datenbank.isVerbindungAktiv());
		datenbank.createVerbindung("jdbc:h2:mem:url");
		assertTrue(datenbank.isVerbindungAktiv());
		// Counts traced: the create reports 0 and the three-row insert reports 3. The update with
		// id > 1 reports 2 and the delete of id 1 reports 1, which leaves BERND and CARLA.
		assertEquals(0, datenbank.execDatenAenderung("create table person(id int, name varchar(20))"));
		assertEquals(3, datenbank.execDatenAenderung("insert into person values (1, 'Anna'), (2, 'Bernd'), (3, 'Carla')"));
		assertEquals(2, datenbank.execDatenAenderung("update person set name = upper(name) where id > 1"));
		assertEquals(1, datenbank.execDatenAenderung("delete from person where id = 1"));
		ResultSet ergebnis = datenbank.execDatenAbfrage("select id, name from person order by id");
		assertTrue(ergebnis.next());
		assertEquals(2, ergebnis.getInt(1));
		assertEquals("BERND", ergebnis.getString(2));
		assertTrue(ergebnis.next());
		assertEquals("CARLA", ergebnis.getString("name"));
		assertFalse(ergebnis.next());
		datenbank.closeVerbindung();
		// After closing, a query yields null instead of throwing.
		assertNull(datenbank.execDatenAbfrage("select * from person"));
	}

	@Test
	void verbindetPerTreiberUndDatenbasis() throws SQLException
	{
		Datenbankverbindung datenbank = new Datenbankverbindung("org.h2.Driver");
		datenbank.createVerbindung("jdbc:h2", "mem:datenbasis");
		assertTrue(datenbank.isVerbindungAktiv());
		ResultSet ergebnis = datenbank.execDatenAbfrage("select 6 * 7");
		assertTrue(ergebnis.next());
		assertEquals(42, ergebnis.getInt(1));
		datenbank.closeVerbindung();
	}

	@Test
	void fehlerWerdenGemeldetUndAbgefangen()
	{
		Datenbankverbindung datenbank = new Datenbankverbindung("org.h2.Driver");
		// No registered driver accepts this URL, so the object stays inactive, and closing it
		// afterwards must still not throw.
		String meldung = konsolenausgabe(() -> datenbank.createVerbindung("jdbc:gibtesnicht:irgendwo"));
		assertTrue(meldung.startsWith("Verbindungsfehler zur Datenbank: "), meldung);
		assertFalse(datenbank.isVerbindungAktiv());
		assertDoesNotThrow(datenbank::closeVerbindung);

		datenbank.createVerbindung("jdbc:h2:mem:fehler");
		// The same object is reused after the failed attempt. The missing table makes the update
		// report 0 and the query return null, each with its own printed prefix.
		meldung = konsolenausgabe(() -> assertEquals(0, datenbank.execDatenAenderung("insert into fehlt values (1)")));
		assertTrue(meldung.startsWith("Fehler bei SQL-Statement: "), meldung);
		meldung = konsolenausgabe(() -> assertNull(datenbank.execDatenAbfrage("select * from fehlt")));
		assertTrue(meldung.startsWith("Fehler bei SQL-Abfrage: "), meldung);
		datenbank.closeVerbindung();
	}

}
