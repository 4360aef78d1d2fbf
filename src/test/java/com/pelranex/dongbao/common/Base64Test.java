/*
 * Round-trips UTF-8 bytes through Base64.encode and Base64.decode and checks the null answers for
 * bad input. No Android is involved, so it runs as a plain JUnit test.
 */
package com.pelranex.dongbao.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** Base64's encode and decode, on the RFC 4648 test vectors. */
public class Base64Test {

    @Test
    public void encodesAndDecodesTheRfcVectors() {
        // Inputs of 1 and 2 bytes check padding with two and one '='. The 6 UTF-8 bytes of 动宝
        // encode to 8 characters with no padding.
        String[][] vectors = {{"", ""}, {"f", "Zg=="}, {"fo", "Zm8="}, {"foo", "Zm9v"}, {"foobar", "Zm9vYmFy"}, {"动宝", "5Yqo5a6d"}};
        for (String[] v : vectors) {
            assertEquals(v[1], Base64.encode(v[0].getBytes(StandardCharsets.UTF_8)));
            assertArrayEquals(v[0].getBytes(StandardCharsets.UTF_8), Base64.decode(v[1]));
        }
        // A line break inside the input is skipped when decoding.
        assertArrayEquals("foob".getBytes(StandardCharsets.UTF_8), Base64.decode("Zm9v\nYg=="));
    }

    @Test
    public void rejectsWhatIsNotBase64() {
        // Null in gives null out. decode gives null for a 3-character input and for a character
        // outside the alphabet.
        assertNull(Base64.encode(null));
        assertNull(Base64.decode("Zm9"));
        assertNull(Base64.decode("Zm*v"));
    }
}
