import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Das Beispielprogramm "Beispiel" zeigt die Verwendung der Klassen "Datenbankverbindung" und "Tastatur": Es liest
 * den JDBC-Treiber und die Verbindungskennung ein, verbindet sich mit der Datenbank und fuehrt danach je Zeile ein
 * SQL-Statement aus, bis eine leere Zeile oder das Ende der Eingabe erreicht ist.
 */
public class Beispiel
{

	/**
	 * Startet das Beispielprogramm.
	 * 
	 * @param args wird nicht verwendet
	 * @throws SQLException beim Auslesen eines Abfrageergebnisses
	 */
	public static void main(String[] args) throws SQLException
	{
		// createVerbindung reports a failure on the console instead of throwing, so the state has
		// to be checked before any statement runs.
		System.out.print("JDBC-Treiber (Klassenname): ");
		Datenbankverbindung datenbank = new Datenbankverbindung(Tastatur.liesString());
		System.out.print("Verbindungskennung (URL): ");
		datenbank.createVerbindung(Tastatur.liesString());
		if (!datenbank.isVerbindungAktiv())
		{
			System.out.println("Keine Verbindung zur Datenbank. Programm wird beendet.");
			return;
		}
		System.out.println("SQL-Statements eingeben, eines je Zeile (Ende mit leerer Zeile):");
		String sqlStatement = Tastatur.liesString();
		// liesString gives null once input has ended, so the loop stops on an empty line or at the
		// end of input.
		while (sqlStatement != null && !sqlStatement.isEmpty())
		{
			// Only lines starting with SELECT (trimmed, any case) print rows. Every other line is
			// run as a change and its count printed.
			if (sqlStatement.trim().toUpperCase().startsWith("SELECT"))
			{
				ResultSet ergebnis = datenbank.execDatenAbfrage(sqlStatement);
				// A failed query gives null after its error has been printed, so the statement is
				// skipped.
				if (ergebnis != null)
				{
					int spalten = ergebnis.getMetaData().getColumnCount();
					while (ergebnis.next())
					{
						StringBuilder zeile = new StringBuilder();
						// JDBC column indexes start at 1.
						for (int i = 1; i <= spalten; i++)
						{
							zeile.append(i > 1 ? "\t" : "").append(ergebnis.getString(i));
						}
						System.out.println(zeile);
					}
				}
			} else
			{
				System.out.println("Anzahl der Aenderungen: " + datenbank.execDatenAenderung(sqlStatement));
			}
			sqlStatement = Tastatur.liesString();
		}
		datenbank.closeVerbindung();
	}

}
