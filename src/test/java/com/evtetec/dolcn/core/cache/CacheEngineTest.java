/*
 * Runs one key through set, add, replace, delete and add again on the main memcached connection,
 * so the servers named in cache.ini must be reachable.
 */
package com.evtetec.dolcn.core.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.FileInputStream;
import java.io.InputStream;

import org.junit.Test;

public class CacheEngineTest {

    @Test
    public void cacheConnStoresOnMemcached() throws Exception {
        try (InputStream input = new FileInputStream("src/test/resources/cache.ini")) {
            CacheEngine.getInstance().init(input);
        }
        ICacheConn conn = CacheEngine.getInstance().getCacheConn("main");
        // The nanoTime suffix gives each run its own key, so a value left by an earlier run is
        // never read back.
        String key = "dolcn-test-" + System.nanoTime();
        assertTrue(conn.set(key, "one"));
        assertEquals("one", conn.get(key));
        assertFalse(conn.add(key, "two"));
        assertTrue(conn.replace(key, "three"));
        assertEquals("three", conn.get(key));
        assertTrue(conn.delete(key));
        assertNull(conn.get(key));
        assertTrue(conn.add(key, "four"));
        assertEquals("four", conn.get(key));
    }
}
