/*
 * Encodes and decodes the RFC 2152 sample strings with Utf7Encoding, and checks that getByteCount
 * predicts the encoded length.
 */
package com.belvovio.editor.internal.imaging.internal.encoding;

import static org.testng.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import org.testng.annotations.Test;

/** The examples of RFC 2152 (UTF-7). */
public class Utf7EncodingTest {
    private static void roundTrip(String text, String utf7) {
        Utf7Encoding encoding = new Utf7Encoding();
        byte[] bytes = encoding.getBytes(text);
        assertEquals(new String(bytes, StandardCharsets.US_ASCII), utf7);
        assertEquals(encoding.getByteCount(text.toCharArray(), 0, text.length()), bytes.length);
        assertEquals(encoding.getString(utf7.getBytes(StandardCharsets.US_ASCII)), text);
    }

    @Test
    public void rfc2152Examples() {
        // The encoder writes '!' in base64 as +ACE- rather than directly. After +Jjo-, the literal
        // '-' must follow the closing '-' so that the decoder keeps it.
        roundTrip("Hi Mom -\u263A-!", "Hi Mom -+Jjo--+ACE-");
        roundTrip("\u65E5\u672C\u8A9E", "+ZeVnLIqe-");
    }

    @Test
    public void rfc2152ShortFormDecodes() {
        // "!" may also stand directly (an optional direct character); a "-" right after a base64 run is absorbed.
        assertEquals(new Utf7Encoding().getString("Hi Mom -+Jjo--!".getBytes(StandardCharsets.US_ASCII)), "Hi Mom -\u263A-!");
    }
}
