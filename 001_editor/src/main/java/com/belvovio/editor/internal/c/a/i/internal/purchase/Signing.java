/*
 * Computes HMAC signatures with a secret key and appends signing parameters to URLs. The text form
 * normalizes its input before encoding, and the byte form signs the bytes as given. buildUrl uses
 * the text form over the URL that already carries the client key.
 */
package com.belvovio.editor.internal.c.a.i.internal.purchase;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.text.TextEncoder;
import com.belvovio.editor.internal.c.a.i.internal.security.HmacHelper;

final class Signing {
    /**
     * These names serve both as HTTP header names and as URL query parameter names.
     */
    static final String SIGNATURE = "signature";
    static final String CLIENT_KEY = "clientkey";

    private Signing() {
    }

    /**
     * The text is normalized before encoding, so the signature covers the normalized form and not
     * necessarily the exact characters passed in.
     */
    static String sign(String text, String secretKey) {
        TextEncoder encoder = new TextEncoder();

        byte[] bKey = encoder.getBytes(secretKey);
        byte[] bSource = encoder.getBytes(StringHelper.normalize(text));

        return HmacHelper.compute(bKey, bSource);
    }

    static String sign(byte[] bSource, String secretKey) {
        TextEncoder encoder = new TextEncoder();

        byte[] bKey = encoder.getBytes(secretKey);

        return HmacHelper.compute(bKey, bSource);
    }

    /**
     * For example, "/p" becomes "/p?clientkey=K", then "&signature=S" is appended, where S is
     * signed over "/p?clientkey=K". A URL that already has "?" gets "&clientkey=K" instead.
     */
    static String buildUrl(String url, String clientKey, String secretKey) {
        char separator = StringHelper.indexOf(url, '?') == -1 ? '?' : '&';

        String s = StringHelper.concat(url, StringHelper.format("{0}{1}={2}", new Object[]{Character.valueOf(separator), CLIENT_KEY, clientKey}));

        s = StringHelper.concatAll(new String[]{s, StringHelper.format("&{0}={1}", new Object[]{SIGNATURE, Signing.sign(s, secretKey)})});

        return s;
    }
}
