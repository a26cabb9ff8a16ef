/*
 * Loads a PKCS#12 store once in the constructor and keeps one certificate for the getter. Any read
 * or key-store failure becomes an IllegalArgumentException, so a constructed instance always holds
 * a certificate.
 */
package com.belvovio.editor.internal.layout4.internal;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

/**
 * A certificate read from a PKCS#12 (.pfx/.p12) file with its password: the first X.509
 * certificate of the store, preferring an entry that also holds a private key.
 */
public final class CertificateInfo {
    private final X509Certificate certificate;

    public CertificateInfo(String filePath, String password) {
        // A null password is passed to load as an empty array.
        char[] secret = password == null ? new char[0] : password.toCharArray();
        try (InputStream in = new FileInputStream(filePath)) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, secret);
            X509Certificate found = null;
            for (Enumeration<String> aliases = store.aliases(); aliases.hasMoreElements(); ) {
                String alias = aliases.nextElement();
                Certificate cert = store.getCertificate(alias);
                if (!(cert instanceof X509Certificate))
                    continue;
                // A key entry ends the scan at once; otherwise only the first certificate-only
                // entry is kept, and any later key entry replaces it.
                if (store.isKeyEntry(alias)) {
                    found = (X509Certificate) cert;
                    break;
                }
                if (found == null)
                    found = (X509Certificate) cert;
            }
            // This exception is thrown inside the try, but it is neither an IOException nor a
            // GeneralSecurityException, so it escapes unwrapped.
            if (found == null)
                throw new IllegalArgumentException("The file holds no X.509 certificate: " + filePath);
            this.certificate = found;
        } catch (java.io.IOException | java.security.GeneralSecurityException e) {
            throw new IllegalArgumentException("The certificate cannot be read: " + filePath, e);
        }
    }

    public X509Certificate getCertificate() {
        return certificate;
    }
}
