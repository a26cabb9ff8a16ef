/*
 * Recognizes "data:" URIs and turns their payload into an in-memory stream, decoding it as Base64
 * when a base64 parameter is present and as percent-encoded UTF-8 text otherwise.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class DataUriParser {
    static final DataUriParser instance = new DataUriParser();

    public final String checkDataUri(String baseUri, String str) {
        try {
            // Returns str unchanged and untrimmed when its trimmed form starts with "data:", else
            // null; an UnsupportedOperationException during the check also gives null.
            if (!StringHelper.startsWith(StringHelper.trim(str), "data:", (short) 3)) {
                return null;
            }
            return str;
        } catch (UnsupportedOperationException ex) {
            return null;
        }
    }

    // Skips the media type, looks for a "base64" parameter and decodes the payload after the comma.
    public final SeekableStream parse(String value) {
        // Becomes true once any parameter equals base64, ignoring case.
        boolean flag = false;
        // Scanning starts right after the scheme without checking it, so value must begin with
        // exactly the five characters data:, and checkDataUri returns its input untrimmed.
        int i0 = "data:".length();
        while (i0 < value.length() && value.charAt(i0) != ',' && value.charAt(i0) != ';') {
            i0++;
        }
        while (i0 < value.length() && value.charAt(i0) == ';') {
            i0++;
            while (i0 < value.length() && value.charAt(i0) <= ' ') {
                i0++;
            }
            int memo1 = i0;
            while (i0 < value.length() && value.charAt(i0) != ',' && value.charAt(i0) != ';') {
                i0++;
            }
            int memo2 = i0;
            // Parameter text is trimmed of characters up to space on both sides before comparing,
            // so " Base64 " matches.
            while (memo1 < memo2 && value.charAt(memo2 - 1) <= ' ') {
                memo2--;
            }
            if ("base64".equals(StringHelper.toLowerInvariant(StringHelper.substring(value, memo1, memo2 - memo1)))) {
                flag = true;
            }
        }
        // Without a comma the URI has no payload and null is returned.
        if (i0 < value.length() && value.charAt(i0) == ',') {
            i0++;
            if (flag) {
                return new MemoryStream2(Convert2.fromBase64String(StringHelper.substringFrom(value, i0)));
            } else {
                try {
                    // Non-base64 payloads are percent-decoded as UTF-8, where '+' also becomes a
                    // space, then encoded to bytes with the platform default charset.
                    return new MemoryStream2(URLDecoder.decode(StringHelper.substringFrom(value, i0), "UTF-8").getBytes());
                } catch (UnsupportedEncodingException e) {
                    throw new RuntimeException(e);
                }
            }
        } else {
            return null;
        }
    }
}
