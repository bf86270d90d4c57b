/*
 * Tests DatabaseEngine and its templates on the database set up from jdbc.ini. The item table is
 * rebuilt once before the tests. Each test runs its work through doTransaction and checks one
 * behaviour: commit, rollback, column aliases, an exception passing unwrapped, the refusal of
 * blank or unknown sections, or a jndi section. The jndi section's DataSource comes from the
 * naming context that ContextFactory stands up.
 */
package com.evtetec.dolcn.core.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.evtetec.dolcn.core.exception.DbNotValidException;
import com.evtetec.dolcn.core.exception.XmlResponseException;

import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;

import org.apache.commons.dbcp.BasicDataSource;
import org.junit.BeforeClass;
import org.junit.Test;

public class DatabaseEngineTest {

    /**
     * The container's part: a naming context whose lookup gives a DataSource on the test database.
     */
    public static class ContextFactory implements InitialContextFactory {
        @Override
        public Context getInitialContext(Hashtable<?, ?> environment) {
            final BasicDataSource dataSource = new BasicDataSource();
            dataSource.setUrl("jdbc:mysql://localhost:3306/dolcn");
            dataSource.setUsername("dolcn");
            dataSource.setPassword("dolcn");
            // The proxy answers lookup of any name with the DataSource, and every other Context
            // method with null.
            return (Context) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {Context.class},
                    (proxy, method, args) -> "lookup".equals(method.getName()) ? dataSource : null);
        }
    }

    /**
     * Built once on the main section and shared by all tests, so rows one test inserts stay for
     * the next; each test uses its own id.
     */
    private static IDbTemplate template;

    @BeforeClass
    public static void initEngine() throws Exception {
        try (InputStream input = new FileInputStream("src/test/resources/jdbc.ini")) {
            DatabaseEngine.getInstance().initDatabase(input);
        }
        template = DatabaseEngine.getInstance().createTemplate("main");
        // Dropping and recreating the table empties it on each run, so ids inserted by an earlier
        // run can't clash with the primary key.
        template.doTransaction(dealer -> {
            dealer.execute("drop table if exists item");
            dealer.execute("create table item (id int primary key, name varchar(20))");
        });
    }

    private static List<HashMap<String, Object>> select(IDbTemplate on, final Object id) {
        // A one-element array lets the lambda hand out the rows, since a local variable it
        // captures must be effectively final.
        final Object[] rows = new Object[1];
        on.doTransaction(dealer -> rows[0] = dealer.executeQuery("select name from item where id = ?",
                Arrays.asList(id)));
        return (List<HashMap<String, Object>>) rows[0];
    }

    @Test
    public void transactionCommits() {
        template.doTransaction(dealer -> assertEquals(1,
                dealer.executeForUpdate("insert into item values (?, ?)", Arrays.<Object>asList(1, "one"))));
        assertEquals("one", select(template, 1).get(0).get("name"));
    }

    @Test
    public void failingStatementRollsBack() {
        try {
            template.doTransaction(dealer -> {
                dealer.executeForUpdate("insert into item values (?, ?)", Arrays.<Object>asList(2, "two"));
                // This statement fails, so doTransaction rolls back the insert of id 2 and the
                // select afterwards finds no row.
                dealer.execute("insert into no_such_table values (1)");
            });
            fail();
        } catch (DbNotValidException e) {
            assertEquals(0, select(template, 2).size());
        }
    }

    @Test
    public void rowsAreKeyedByColumnAlias() {
        template.doTransaction(dealer -> {
            dealer.executeForUpdate("insert into item values (?, ?)", Arrays.<Object>asList(5, "five"));
            assertEquals("five",
                    dealer.executeQuery("select name as label from item where id = 5").get(0).get("label"));
        });
    }

    @Test(expected = XmlResponseException.class)
    public void logicExceptionPassesUnwrapped() {
        template.doTransaction(dealer -> {
            // doTransaction is expected to let this exception out as thrown, not wrapped in
            // DbNotValidException.
            throw new XmlResponseException("refused");
        });
    }

    @Test
    public void blankOrUnknownSectionRaises() {
        for (String section : new String[] {" ", "none"}) {
            try {
                DatabaseEngine.getInstance().createTemplate(section);
                fail(section);
            } catch (DbNotValidException e) {
                // expected
            }
        }
    }

    @Test
    public void jndiSectionRunsOnTheLookedUpDataSource() throws SQLException {
        // Set before the jndi template is built so that its naming lookup uses ContextFactory; the
        // property stays set for the rest of the JVM.
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, ContextFactory.class.getName());
        template.doTransaction(dealer -> dealer.executeForUpdate("insert into item values (?, ?)",
                Arrays.<Object>asList(3, "three")));
        // Row 3 is committed through the main template and read through the jndi one, so it is
        // found only when the looked-up DataSource reaches the same database.
        assertEquals("three", select(DatabaseEngine.getInstance().createTemplate("jndi"), 3).get(0).get("name"));
    }
}
