/*
 * Runs JUnit tests against the Db wrapper on a local database named test, checking queries,
 * updates, closing and the error messages it reports. Before each test the setup opens a
 * connection and gives the test an empty db_test table, and the connection is closed after each
 * test.
 */
package zenrito.Database;

import static org.junit.Assert.*;

import java.sql.ResultSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DbTest {

	private Db db = new Db();

	/**
	 * Dropping and recreating db_test before every test keeps row counts independent of earlier
	 * tests, and a failed open stops each test here.
	 */
	@Before
	public void oeffnen() {
		db.set_verbindung("localhost", "test", "root", "");
		assertTrue(db.oeffne_verbindung());
		db.execute_update("DROP TABLE IF EXISTS db_test");
		db.execute_update("CREATE TABLE db_test (id INT PRIMARY KEY, name VARCHAR(20))");
	}

	@After
	public void schliessen() {
		db.close();
	}

	@Test
	public void oeffnet_die_gesetzte_datenbank() throws Exception {
		ResultSet set = db.execute_query_set("SELECT DATABASE()");
		assertTrue(set.next());
		assertEquals("test", set.getString(1));
	}

	@Test
	public void aendert_zeilen() {
		// Three rows are inserted, then only ids 2 and 3 match id > 1, so the update count is 2.
		assertEquals(3, db.execute_update("INSERT INTO db_test VALUES (1, 'a'), (2, 'b'), (3, 'c')"));
		assertEquals(2, db.execute_update("UPDATE db_test SET name = 'x' WHERE id > 1"));
	}

	@Test
	public void liest_zeilen() throws Exception {
		db.execute_update("INSERT INTO db_test VALUES (1, 'a'), (2, 'b')");
		// execute_query returns only a success flag, and its rows are then read through the
		// ergebnis field, whereas execute_query_set returns the result set itself.
		assertTrue(db.execute_query("SELECT name FROM db_test ORDER BY id"));
		assertTrue(db.ergebnis.next());
		assertEquals("a", db.ergebnis.getString(1));
		assertTrue(db.ergebnis.next());
		assertEquals("b", db.ergebnis.getString(1));
		assertFalse(db.ergebnis.next());
		ResultSet set = db.execute_query_set("SELECT COUNT(*) FROM db_test");
		assertTrue(set.next());
		assertEquals(2, set.getInt(1));
	}

	@Test
	public void schliesst() {
		db.close();
		// After close, a query reports failure by returning false rather than throwing.
		assertFalse(db.execute_query("SELECT 1"));
	}

	@Test
	public void meldet_fehler() {
		// A second Db with a different fourth connection argument cannot open, and its failed open
		// and close each leave a message in get_fehler.
		Db falsch = new Db();
		falsch.set_verbindung("localhost", "test", "root", "falsch");
		assertFalse(falsch.oeffne_verbindung());
		assertEquals("Fehler beim Öffnen der Verbindung.", falsch.get_fehler());
		falsch.close();
		assertEquals("Fehler beim Schließen der Datenbank.", falsch.get_fehler());
		// The shared db then queries a missing table, so every statement fails.
		assertFalse(db.execute_query("SELECT * FROM fehlt"));
		assertEquals("Fehler beim Abfragen der Datenbank.", db.get_fehler());
		// A failed update returns -1, and a failed execute_query_set returns null.
		assertEquals(-1, db.execute_update("DELETE FROM fehlt"));
		assertEquals("Fehler beim UPDATE der Datenbank.", db.get_fehler());
		assertNull(db.execute_query_set("SELECT * FROM fehlt"));
		assertEquals("Fehler beim Abfragen der Datenbank.", db.get_fehler());
	}
}
