import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Die Klasse "Tastatur" liefert Methoden, um die Tastatur auszulesen, so dass
 * Eingaben, die abgefordert werden, z.B. als Datentyp int (Integer) abgespeichert.
 * Weitere Datentypen wie float etc. werden ebenfalls unterstuetzt.
 * So wird z.B. ein Fehler gemeldet, wenn fuer einen int-Wert ein anderer Wert
 * eingegeben wird.
 * Der statische Leser wird bei der ersten Eingabe angelegt.
 */
public final class Tastatur {
	
	// STATISCHE ELEMENTE
	
	/**
	 * BufferedReader-Objekt, wird gebraucht, um Texteingaben zu erhalten.
	 */
	private static BufferedReader leser = null;
	
	/**
	 * Moegliche Fehler beim Eingeben werden im Exception-Objekt gespeichert.
	 */
	private static Exception fehler = null;
	
	/**
	 * Soll dies verwendet werden, so wird der User auch bei einem Fehler aufgefordert
	 * erneut einen Wert einzugeben.
	 */
	private static boolean einfacheFehlerbehandlung = true;
	
	/**
	 * Ist true, wenn das Ende der Eingabe erreicht ist. Dann kann keine Eingabe mehr wiederholt werden.
	 */
	private static boolean eingabeEnde = false;
	
	// STATISCHER KONSTRUKTOR
	
	/**
	 * Erzeugt einen neuen Leser fuer eine Tastatur, falls noch keiner existiert,
	 * und setzt den Fehler zurueck.
	 */
	private static void Tastatur(){
		// One reader is kept for all calls, because a second BufferedReader on System.in could
		// miss input the first one has already buffered.
		if (leser == null){
			leser = new BufferedReader(new InputStreamReader(System.in)); // liest von der Standardeingabe
		}
		// This runs at the start of every liesString, so fehler describes only the latest attempt.
		// A parse error from one try is cleared when the next line is read, and a successful retry
		// leaves no error.
		fehler = null;
	}
	
	// STATISCHE METHODEN
	
	/**
	 * Gibt den Wert des Fehlers zurueck.
	 * 
	 * @return Wert des Fehlers in einer Exception-Klasse
	 */
	public static Exception getFehler(){
		return fehler;
	}
	
	/**
	 * Gibt den String wieder, welcher den Fehler beschreibt, wenn ein Fehler
	 * aufgetreten ist. Ist kein Fehler vorhanden, so wird "" zurueckgegeben.
	 * 
	 * @return Fehler als String wiedergeben oder bei Fehlerabwesenheit als leerer String
	 */
	public static String getFehlerMeldung(){
		if (fehler != null){
			return fehler.toString();
		}
		return "";
	}
	
	/**
	 * Gibt true zurueck, wenn ein Fehler aufgetreten ist, andernfalls false als boolean.
	 * 
	 * @return boolean, ob ein Fehler aufgetreten ist - true bedeutet, dass ein Fehler aufgetreten ist, false, dass dies nicht der Fall ist
	 */
	public static boolean istFehlerAufgetreten(){
		return fehler != null;
	}
	
	/**
	 * Aktiviert die einfache Fehlerbehandlung fuer die Tastatur. Die einfache
	 * Fehlerbehandlung bedeutet, dass man eine Eingabe solange wiederholen
	 * muss, bis sie gueltig ist oder die Eingabe zu Ende ist. Ein gespeicherter Fehler wird dabei zurueckgesetzt.
	 * 
	 * @param ein boolean true, wenn bei einem Fehler die Eingabe wiederholt werden soll
	 */
	public static void setEinfacheFehlerbehandlung(boolean ein){
		einfacheFehlerbehandlung = ein;
		fehler = null;
	}
	
	/**
	 * Liefert den Wert fuer die einfache Fehlerbehandlung zurueck.
	 * 
	 * @return boolean einfache Fehlerbehandlung an oder aus?
	 * @see Tastatur#setEinfacheFehlerbehandlung(boolean)
	 */
	public static boolean istEinfacheFehlerbehandlung(){
		return einfacheFehlerbehandlung;
	}
	
	/**
	 * Liest einen einzelnen Byte-Wert von der Konsole und gibt diesen als 
	 * Byte-Datentyp zurueck.
	 * 
	 * @return eingelesener Byte-Wert, 0 bei Fehler
	 */
	public static byte liesByte(){
		byte wert = 0;
		while (true){
			try {
				// Values outside -128 to 127, e.g. "200", throw a NumberFormatException and count
				// as invalid input.
				wert = Byte.parseByte(liesString());
				return wert;
			} catch (Exception e){
				fehler = e;
				// A retry happens only while simple handling is on and input has not ended.
				// Otherwise the loop breaks and the default value is returned.
				if (einfacheFehlerbehandlung && !eingabeEnde){
					System.out.println("Dies ist kein gueltiger Byte-Wert. Bitte Eingabe wiederholen!");
				} else {
					break;
				}
			}
		}
		return wert;
	}
	
	/**
	 * Liest einen einzelnen Short-Wert von der Konsole und gibt diesen als 
	 * Short-Datentyp zurueck.
	 * 
	 * @return eingelesener Short-Wert, 0 bei Fehler
	 */
	public static short liesShort(){
		short wert = 0;
		while (true){
			try {
				// The accepted range is -32768 to 32767, and anything outside it is retried like
				// invalid text.
				wert = Short.parseShort(liesString());
				return wert;
			} catch (Exception e){
				fehler = e;
				if (einfacheFehlerbehandlung && !eingabeEnde){
					System.out.println("Dies ist kein gueltiger Short-Wert. Bitte Eingabe wiederholen!");
				} else {
					break;
				}
			}
		}
		return wert;
	}
	
	/**
	 * Liest einen einzelnen Int-Wert von der Konsole und gibt diesen als Int-Datentyp zurueck.
	 * 
	 * @return eingelesener Int-Wert, 0 bei Fehler
	 */
	public static int liesInt(){
		int wert = 0;
		while (true){
			try {
				// Radix 10 with no trimming: "+42" is accepted, while " 42" and "0x2A" are
				// rejected and retried.
				wert = Integer.parseInt(liesString(),10);
				return wert;
			} catch (Exception e){
				fehler = e;
				if (einfacheFehlerbehandlung && !eingabeEnde){
					System.out.println("Dies ist kein gueltiger Integer-Wert. Bitte Eingabe wiederholen!");
				} else {
					break;
				}
			}
		}
		return wert;
	}
	
	/**
	 * Liest einen einzelnes Zeichen von der Konsole und gibt diesen als char-Datentyp zurueck.
	 * 
	 * @return eingelesenes Zeichen als char-Datentyp oder '\0' (Null-Zeichen) bei Fehler
	 */
	public static char liesChar(){
		char wert = 0;
		while (true){
			try {
				// Only the first character is kept, so "abc" gives 'a'. An empty line throws at
				// charAt(0) and is retried.
				wert = liesString().charAt(0);
				return wert;
			} catch (Exception e){
				fehler = e;
				if (einfacheFehlerbehandlung && !eingabeEnde){
					System.out.println("Das ist kein gueltiges Zeichen. Bitte Eingabe wiederholen!");
				} else {
					break;
				}
			}
		}
		return wert;
	}
	
	/**
	 * Liest einen einzelnen Long-Wert von der Konsole und gibt diesen als long-Datentyp zurueck.
	 * 
	 * @return eingelesener Long-Wert, 0 bei Fehler
	 */
	public static long liesLong(){
		long wert = 0;
		while (true){
			try {
				fehler = null;
				wert = Long.parseLong(liesString(),10);
				return wert;
			} catch (Exception e){
				fehler = e;
				if (einfacheFehlerbehandlung && !eingabeEnde){
					System.out.println("Dies ist kein gueltiger Long-Wert. Bitte Eingabe wiederholen!");
				} else {
					break;
				}
			}
		}
		return wert;
	}
	
	/**
	 * Liest einen Wahrheitswert von der Konsole und gibt diesen als boolean-Datentyp zurueck.
	 * Eingaben, die mit J, Y, T oder 1 beginnen, gelten als true, mit N beginnende als false.
	 * 
	 * @return eingelesener Wahrheitswert oder false bei Fehler
	 */
	public static boolean liesBoolean(){
		boolean wert = false;
		while (true){
			try {
				fehler = null;
				String s = liesString();
				// Only the first character counts: "ja", "yes", "true" and "1" give true, while
				// "nein" and "no" give false. Other text reaches Boolean.valueOf, which yields
				// false without an error, e.g. for "0" or "xyz". An empty line throws at charAt(0)
				// and is retried.
				if (s.toUpperCase().charAt(0) == 'J' || s.toUpperCase().charAt(0) == 'Y' || s.toUpperCase().charAt(0) == 'T' || s.toUpperCase().charAt(0) == '1'){
					wert = true;
					return wert;
				} else if (s.toUpperCase().charAt(0) == 'N'){
					wert = false;
					return wert;
				}
				wert = Boolean.valueOf(s);
				return wert;
			} catch (Exception e){
				fehler = e;
				if (einfacheFehlerbehandlung && !eingabeEnde){
					System.out.println("Das ist kein gueltiger boolean-Wert. Bitte Eingabe wiederholen!");
				} else {
					break;
				}
			}
		}
		return wert;
	}
	
	/**
	 * Liest einen einzelnen Double-Wert von der Konsole und gibt diesen als Double-Datentyp zurueck.
	 * 
	 * @return eingelesener Double-Wert, 0.0 bei Fehler
	 */
	public static double liesDouble(){
		double wert = 0;
		while (true){
			try {
				fehler = null;
				// parseDouble trims surrounding spaces and accepts forms like "1e3", "NaN" or
				// "Infinity", but not a decimal comma such as "1,5".
				wert = Double.parseDouble(liesString());
				return wert;
			} catch (Exception e){
				fehler = e;
				if (einfacheFehlerbehandlung && !eingabeEnde){
					System.out.println("Das ist kein gueltiger Double-Wert. Bitte Eingabe wiederholen!");
				} else {
					break;
				}
			}
		}
		return wert;
	}
	
	/**
	 * Liest einen einzelnen Float-Wert von der Konsole und gibt diesen als Float-Datentyp zurueck.
	 * 
	 * @return eingelesener Float-Wert, 0.0 bei Fehler
	 */
	public static float liesFloat(){
		float wert = 0;
		while (true){
			try {
				fehler = null;
				// This works as with double, except that values beyond the float range, e.g.
				// "1e40", become Infinity rather than an error.
				wert = Float.parseFloat(liesString());
				return wert;
			} catch (Exception e){
				fehler = e;
				if (einfacheFehlerbehandlung && !eingabeEnde){
					System.out.println("Das ist kein gueltiger float-Wert. Bitte Eingabe wiederholen!");
				} else {
					break;
				}
			}
		}
		return wert;
	}
	
	/**
	 * Liest einen einzelnen String (eine Zeile) von der Konsole und gibt diesen als String-Datentyp zurueck.
	 * 
	 * @return eingelesener Abschnitt als String-Datentyp oder leerer String "" bei Fehler
	 */
	public static String liesString(){
		Tastatur();
		// This stays "" only when readLine threw and the loop was left by break.
		String wert = "";
		while (true){
			try {
				wert = leser.readLine(); // Text aus der Konsole lesen
				// readLine returns null at the end of input. That null makes every parse method
				// throw, and because eingabeEnde is now set, its retry loop ends and returns the
				// default value with fehler holding that exception.
				eingabeEnde = wert == null; // null am Ende der Eingabe
				return wert;
			} catch (Exception e){
				fehler = e;
				// This retry does not check eingabeEnde. With simple handling on, it repeats for
				// as long as readLine keeps throwing.
				if (einfacheFehlerbehandlung){
					System.out.println("Bei der Eingabe ist ein Fehler aufgetreten. Bitte wiederholen!");
				} else {
					break;
				}
			}
		}
		return wert;
	}
	
	/**
	 * Setzt den internen Fehlerzeiger zurueck. Danach stehen keine Fehlermeldungen
	 * oder Exceptions mehr zur Verfuegung. Diese Methode sollte nur verwendet werden, wenn man
	 * sich sicher ist, dass man die Fehler nicht mehr braucht oder verwenden will.
	 */
	public static void loescheFehler(){
		fehler = null;
	}
}
