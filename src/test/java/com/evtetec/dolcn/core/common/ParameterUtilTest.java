/*
 * Checks each ParameterUtil assertion both ways. Good input passes, and the number and date checks
 * return the parsed value. Each bad input raises ParameterNotValidException whose message is
 * exactly the name passed as the last argument.
 */
package com.evtetec.dolcn.core.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.evtetec.dolcn.core.exception.ParameterNotValidException;

import org.junit.Test;

public class ParameterUtilTest {

    @Test
    public void assertsPassGoodInput() {
        ParameterUtil.assertNotNull("a", "text");
        ParameterUtil.assertNotNull(new Object(), "object");
        // Length 2 passes the range 1 to 2 and length 3 fails it below, so the upper bound is
        // inclusive.
        ParameterUtil.assertArrayLength(new Object[2], 1, 2, "array");
        assertEquals(Integer.valueOf(7), ParameterUtil.assertIsInteger("7", "int"));
        assertEquals(Long.valueOf(8), ParameterUtil.assertIsLong("8", "long"));
        assertEquals(Double.valueOf(1.5), ParameterUtil.assertIsDouble("1.5", "double"));
        assertEquals(Float.valueOf(2.5f), ParameterUtil.assertIsFloat("2.5", "float"));
        // Date.getYear counts from 1900, so the year 2026 comes back as 126.
        assertEquals(2026 - 1900, ParameterUtil.assertIsDate("2026-12-16", "yyyy-MM-dd", "date").getYear());
        ParameterUtil.assertMaxLength("abc", 3, "length");
    }

    @Test
    public void assertsRefuseBadInput() {
        Runnable[] checks = {
            () -> ParameterUtil.assertNotNull("", "bad"),
            () -> ParameterUtil.assertNotNull((Object) null, "bad"),
            () -> ParameterUtil.assertArrayLength(new Object[3], 1, 2, "bad"),
            () -> ParameterUtil.assertIsInteger("x", "bad"),
            () -> ParameterUtil.assertIsLong(null, "bad"),
            () -> ParameterUtil.assertIsDouble("1.5.1", "bad"),
            () -> ParameterUtil.assertIsFloat("f", "bad"),
            () -> ParameterUtil.assertIsDate("16/12", "yyyy-MM-dd", "bad"),
            () -> ParameterUtil.assertMaxLength("abcd", 3, "bad"),
        };
        for (Runnable check : checks) {
            try {
                check.run();
                // Reached only when the check did not throw, which fails the test.
                fail();
            } catch (ParameterNotValidException e) {
                assertEquals("bad", e.getMessage());
            }
        }
    }
}
