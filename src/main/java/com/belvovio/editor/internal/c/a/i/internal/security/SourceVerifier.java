package com.belvovio.editor.internal.c.a.i.internal.security;

import com.belvovio.editor.internal.c.a.i.internal.arrays.ArrayReverser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.net.URL;
import java.security.CodeSource;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.Arrays;

/**
 * Verifies source code against the embedded code.
 */
public class SourceVerifier {
    // cached results

    private final boolean valid;

    /**
     * The first call to getInstance fixes this for the whole process. Types passed on later calls
     * are ignored.
     */
    private static SourceVerifier instance = null;


    /**
     * Creates new instance of a source verifier.
     * This call caches the result of the verification.
     *
     * @param obfuscatedType
     *            the obfuscated type to verify against
     */
    private SourceVerifier(Class<?> obfuscatedType) {
        // Stays false when no type is given, so a null argument always gives an invalid verifier.
        boolean result = false;

        if (obfuscatedType != null) {
            Object[] source = getSourceInfo(obfuscatedType);
            Object[] embedded = getSourceInfo(SourceVerifier.class);

            // A matching containing location is enough. The encoded signer certificate is compared
            // only when the locations differ.
            result = ((String) source[0]).equals((String) embedded[0]);

            if (!result) {
                result = Arrays.equals((byte[]) source[1], (byte[]) embedded[1]);
            }
        }

        this.valid = result;
    }


    /**
     * @param type
     *            a type to get the info for
     * @return first element is String with location of the containing JAR,
     *         second is byte[] with the encoded first certificate of the code signer
     */
    public static Object[] getSourceInfo(Class<?> type) {
        Object[] result = new Object[2];

        // These defaults remain when the code source has no location or no certificates, or when
        // reading them throws one of the caught exceptions.
        result[0] = StringHelper.EMPTY;
        result[1] = ArrayReverser.EMPTY_BYTES;

        try {
            CodeSource source = type.getProtectionDomain().getCodeSource();
            URL location = source.getLocation();

            if (location != null) {
                result[0] = location.getFile();
            }

            Certificate[] certificates = source.getCertificates();

            if (certificates != null && certificates.length > 0) {
                result[1] = certificates[0].getEncoded();
            }
        } catch (SecurityException | CertificateEncodingException e) {
            // just ignore any exceptions
        }

        return result;
    }


    public static boolean matchesKey(Class<?> type, byte[] key) {
        return Arrays.equals((byte[]) getSourceInfo(type)[1], key);
    }


    public boolean isValid() {
        return this.valid;
    }


    /**
     * Synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized SourceVerifier getInstance(Class<?> obfuscatedType) {
        if (instance != null) {
            return instance;
        }

        instance = new SourceVerifier(obfuscatedType);
        return instance;
    }
}
