/*
 * Holds one MySQL JDBC connection and a single shared Statement, built from connection fields that
 * set_verbindung can replace. oeffne_verbindung must succeed before any query, update or close
 * call, since they all use that Statement. The SQL methods report failures by returning false,
 * null or -1 and leave a German message in fehler, which later successes do not clear.
 */
package zenrito.Database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class Db {

	public ResultSet ergebnis = null;

	private String host = "db";
	private String dbase = "example_db";
	private String Benutzername = "example_user";
	private String Passwort = "PASSWORD_PLACEHOLDER";
	/**
	 * Computed once from the default fields; only set_verbindung rebuilds it.
	 */
	private String Url = "jdbc:mysql://" + host + "/" + dbase;

	private Statement befehl = null;
	private Connection verbindung = null;
	
	
	/* Enthaelt die Fehlerinformationen */
	private String fehler = "";

	/* Neuer Verbindungs-String */
	public void set_verbindung(String i_host, String i_dbase, String user,  String passw) {
		host = i_host;
		dbase = i_dbase;
		Benutzername = user;
		Passwort = passw;
		Url = "jdbc:mysql://" + host + "/" + dbase;
	}
	
	public String get_fehler() {
		return fehler;
	}

	/* Oeffnet die Connection */
	public boolean oeffne_verbindung() {
		try {
			Class.forName("com.mysql.jdbc.Driver").newInstance();
			// The Url is built by set_verbindung, so set_verbindung must run before
			// this to take effect.
			Connection alte = verbindung;
			// The new connection opens before the old one closes, so a failed attempt keeps the
			// previous connection and Statement.
			verbindung = DriverManager.getConnection(Url, Benutzername, Passwort);
			if (alte != null) {
				alte.close();
			}

			if (verbindung.isClosed()) {
				return false;
			} else {
				befehl = verbindung.createStatement();
				return true;
			}
		} catch (Exception e) {
			fehler = "Fehler beim Öffnen der Verbindung.";
			return false;
		}

	}

	/* Fragt die Datenbank ab */
	public boolean execute_query(String query) {
		try {
			// A JDBC Statement keeps one open ResultSet, so any later query through befehl closes
			// this one.
			ergebnis = befehl.executeQuery(query);
			return true;
		} catch (SQLException e) {
			fehler = "Fehler beim Abfragen der Datenbank.";
			return false;
		}
	}

	public ResultSet execute_query_set(String query) {
		try {
			return befehl.executeQuery(query);
		} catch (SQLException e) {
			fehler = "Fehler beim Abfragen der Datenbank.";
			return null;
		}
	}

	/* Aendert die Datenbank */
	public int execute_update(String query) {
		try {
			return befehl.executeUpdate(query);
		} catch (SQLException e) {
			fehler = "Fehler beim UPDATE der Datenbank.";
			return -1;
		}
	}

	/* Schließt die Connection */
	public void close() {
		try {
			befehl.close();
			verbindung.close();
		} catch (Exception e) {
			fehler = "Fehler beim Schließen der Datenbank.";			
		}

	}
}
