/*
 * Checks that Encryption changes a text holding ASCII, Chinese characters and digits, and that
 * restore gives the same text back.
 */
package com.evtetec.dolcn.core.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class EncryptionTest {

    @Test
    public void restoreGivesBackTheText() {
        String text = "password \u5bc6\u7801 0123456789";
        String encrypted = Encryption.encryption(text);
        assertNotEquals(text, encrypted);
        assertEquals(text, Encryption.restore(encrypted));
    }
}
