package com.belvovio.editor.internal.layout4.internal;

import java.security.GeneralSecurityException;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * A keyed hash (HMAC) over the JDK's Mac: init with the key, then doFinal over the whole message.
 */
public final class Hmac {
    private final Mac mac;

    /**
     * algorithm is a JDK Mac name such as HmacSHA512.
     */
    public Hmac(String algorithm) {
        try {
            mac = Mac.getInstance(algorithm);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Unsupported HMAC algorithm: " + algorithm, e);
        }
    }

    public void init(byte[] key) {
        try {
            mac.init(new SecretKeySpec(key, mac.getAlgorithm()));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public byte[] doFinal(byte[] data) {
        return mac.doFinal(data);
    }
}
