/*
 * Feeds typed lines to Tastatur and checks what its read methods return, what they print when they
 * ask again, and the error state they keep when simple error handling is off. Writing and reading
 * happen on the same thread, so each test's input has to fit into the pipe's buffer before reading
 * starts.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Timeout;

/**
 * Tests der Klasse "Tastatur". Da "Tastatur" ihren Leser nur einmal je JVM aus System.in erzeugt, laufen alle
 * Eingaben ueber eine einzige Pipe, in die jeder Test vor dem Lesen seine Zeilen schreibt. Der Test zum Ende der
 * Eingabe schliesst die Pipe und laeuft daher zuletzt.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TastaturTest
{

	private static PipedOutputStream eingabe;

	@BeforeAll
	static void eingabeUmleiten() throws IOException
	{
		eingabe = new PipedOutputStream();
		System.setIn(new PipedInputStream(eingabe, 65536));
	}

	@AfterEach
	void fehlerbehandlungZuruecksetzen()
	{
		// The setting is static in Tastatur, so without this reset the test that switches it off
		// would change how later tests react to bad input.
		Tastatur.setEinfacheFehlerbehandlung(true);
	}

	private static void tippe(String zeilen) throws IOException
	{
		eingabe.write(zeilen.getBytes());
		eingabe.flush();
	}

	@Test
	void liestZeile() throws IOException
	{
		tippe("Hallo Welt\n");
		assertEquals("Hallo Welt", Tastatur.liesString());
	}

	@Test
	void liestTypisierteWerte() throws IOException
	{
		// 9000000000 exceeds the int range, so it is read with liesLong. For "xyz" only the first
		// character is returned.
		tippe("-42\n9000000000\n1234\n-7\n2.5\n3.25\nxyz\n");
		assertEquals(-42, Tastatur.liesInt());
		assertEquals(9000000000L, Tastatur.liesLong());
		assertEquals(1234, Tastatur.liesShort());
		assertEquals(-7, Tastatur.liesByte());
		assertEquals(2.5f, Tastatur.liesFloat());
		assertEquals(3.25, Tastatur.liesDouble());
		assertEquals('x', Tastatur.liesChar());
		assertFalse(Tastatur.istFehlerAufgetreten());
	}

	@Test
	void liestWahrheitswerte() throws IOException
	{
		// ja, yes, True and 1 count as true, while nein and false count as false.
		tippe("ja\nyes\nTrue\n1\nnein\nfalse\n");
		assertTrue(Tastatur.liesBoolean());
		assertTrue(Tastatur.liesBoolean());
		assertTrue(Tastatur.liesBoolean());
		assertTrue(Tastatur.liesBoolean());
		assertFalse(Tastatur.liesBoolean());
		assertFalse(Tastatur.liesBoolean());
	}

	@Test
	void fragtBeiFalscherEingabeErneut() throws IOException
	{
		// Each wrong line is rejected and the next one read: zwoelf is no number, 300 exceeds the
		// byte maximum of 127, and the two empty lines hold no character or truth value.
		tippe("zwoelf\n12\n300\n5\n\nq\n\nn\n");
		String meldungen = DatenbankverbindungTest.konsolenausgabe(() ->
		{
			assertEquals(12, Tastatur.liesInt());
			assertEquals(5, Tastatur.liesByte());
			assertEquals('q', Tastatur.liesChar());
			assertFalse(Tastatur.liesBoolean());
		});
		assertTrue(meldungen.contains("Dies ist kein gueltiger Integer-Wert. Bitte Eingabe wiederholen!"));
		assertTrue(meldungen.contains("Dies ist kein gueltiger Byte-Wert. Bitte Eingabe wiederholen!"));
		assertTrue(meldungen.contains("Das ist kein gueltiges Zeichen. Bitte Eingabe wiederholen!"));
		assertTrue(meldungen.contains("Das ist kein gueltiger boolean-Wert. Bitte Eingabe wiederholen!"));
	}

	@Test
	void behaeltFehlerOhneEinfacheFehlerbehandlung() throws IOException
	{
		Tastatur.setEinfacheFehlerbehandlung(false);
		tippe("abc\n1,5\n");
		// With simple handling off, bad input is not asked for again: the read returns 0 and keeps
		// the NumberFormatException and a message naming the input until loescheFehler. "1,5"
		// fails the same way, since a comma is not a decimal point.
		assertEquals(0, Tastatur.liesInt());
		assertTrue(Tastatur.istFehlerAufgetreten());
		assertInstanceOf(NumberFormatException.class, Tastatur.getFehler());
		assertTrue(Tastatur.getFehlerMeldung().contains("abc"));
		Tastatur.loescheFehler();
		assertFalse(Tastatur.istFehlerAufgetreten());
		assertEquals("", Tastatur.getFehlerMeldung());
		assertEquals(0.0, Tastatur.liesDouble());
		assertTrue(Tastatur.istFehlerAufgetreten());
	}

	@Test
	@Order(Integer.MAX_VALUE)
	@Timeout(value = 10, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	void gibtAmEndeDerEingabeAuf() throws IOException
	{
		// Closing the writer ends System.in for the rest of the JVM. Every read then returns its
		// empty value and sets the error flag, and the separate-thread timeout fails the test
		// instead of letting a blocked read hang it.
		eingabe.close();
		assertNull(Tastatur.liesString());
		assertEquals(0, Tastatur.liesByte());
		assertEquals(0, Tastatur.liesShort());
		assertEquals(0, Tastatur.liesInt());
		assertEquals(0, Tastatur.liesLong());
		assertEquals(0.0f, Tastatur.liesFloat());
		assertEquals(0.0, Tastatur.liesDouble());
		assertEquals('\0', Tastatur.liesChar());
		assertFalse(Tastatur.liesBoolean());
		assertTrue(Tastatur.istFehlerAufgetreten());
	}

}
