package com.belvovio.editor.internal.c.a.pd.internal.signing;

import com.belvovio.editor.internal.c.a.pd.System.Security.Cryptography.X509Certificates.X509Certificate2;
import com.belvovio.editor.internal.c.a.pd.System.Security.Cryptography.X509Certificates.X509Certificate2Collection;
import com.belvovio.editor.internal.c.a.pd.System.Security.Cryptography.X509Certificates.X509Chain;
import com.belvovio.editor.internal.c.a.pd.System.Security.Cryptography.X509Certificates.X509ChainElement;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.Encoding2;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.AsymmetricKey;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.CryptoException;

import java.util.Iterator;

/**
 * Represents loader for certificates to sign
 */
public final class CertificateLoader
{
    /**
     * Represents version
     */
    public int version;

    /**
     * Represents private key
     */
    public AsymmetricKey privateKey;

    /**
     * Represents certificates of the chain
     */
    public final X509Certificate2Collection certificates;

    /**
     * Known private key algorithm object identifiers.
     */
    private static final StringSwitchMap keyAlgorithms = new StringSwitchMap("1.2.840.10045.2.1", "1.2.840.113549.1.1.1");
    /**
     * Password given to the constructor
     */
    private final String text;

    /**
     * Gets bytes representation of this object.
     *
     * @return Returns array of bytes
     */
    final byte[] toBytes()
    {
        // A null or empty password gives an empty array, with no terminator.
        if (Strings.isNullOrEmpty(this.text)) {
            return new byte[0];
        }

        // One extra char is reserved for a '\0' terminator unless the text already ends in one.
        int alignment = this.text.charAt(this.text.length() - 1) != '\0' ? 1 : 0;
        // + binds before <<, so the size is (chars + alignment) * 2. "abc" gives (3+1)<<1 = 8
        // bytes, and the last two stay zero from array initialisation to act as the terminator.
        byte[] bytes = new byte[this.text.length() + (byte) alignment << 1];
        Encoding2.getUnicode().getBytes(this.text, 0, this.text.length(), bytes, 0);

        return bytes;
    }

    /**
     * Initializes a new instance of the {@link CertificateLoader} class from the specified bytes
     *
     * @param data     Bytes of file to load
     * @param password Password to open file
     */
    public CertificateLoader(byte[] data, String password) {
        // Sets the password and the empty certificate collection before any loading uses them.
        this(password);
        X509Certificate2 cert = this.loadFromBytes(data, password);
        this.version = cert.getVersion();
        this.privateKey = this.getPrivateKey(cert);
    }

    /**
     * Initializes a new instance of the {@link CertificateLoader} class from the specified file stream
     *
     * @param inputStream File stream to load
     * @param password    Password to open file
     */
    public CertificateLoader(Stream inputStream, String password) {
        this(password);
        // The buffer is sized to the full stream length, so a seekable stream is rewound first. An
        // unseekable stream is read from wherever it currently stands.
        if (inputStream.canSeek()) {
            // rewind to the beginning of the stream
            inputStream.seek(0L, 0);
        }
        X509Certificate2 cert = this.loadFromStream(inputStream, password);
        this.version = cert.getVersion();
        this.privateKey = this.getPrivateKey(cert);
    }

    /**
     * Initializes a new instance of the {@link CertificateLoader} class from the specified file
     *
     * @param fileName File path to load
     * @param password Password to open file
     */
    public CertificateLoader(String fileName, String password) {
        this(password);
        X509Certificate2 cert = this.loadFromPath(fileName, password);
        this.version = cert.getVersion();
        this.privateKey = this.getPrivateKey(cert);
    }

    /**
     * Initializes a new instance of the {@link CertificateLoader} class.
     */
    private CertificateLoader(String password) {
        this.text = password;
        this.certificates = new X509Certificate2Collection();
    }

    /**
     * Tries to get the ECDSA private key of the certificate.
     */
    static boolean tryGetEcdsaKey(X509Certificate2 cer, AsymmetricKey[] ecdsaKey) {
        // Cleared first, so a thrown or null result leaves no key in the slot.
        ecdsaKey[0] = null;
        try {
            ecdsaKey[0] = cer.getECDsaPrivateKey();
            return ecdsaKey[0] == null ? false : true;
        }
        catch (RuntimeException e) {
            // Any runtime failure of the accessor counts as no key.
            return false;
        }
    }

    /**
     * To hit good ECDSA key using certificate
     */
    private X509Certificate2 selectEcdsaCertificate(X509Certificate2 cer, byte[] buf, String password) {
        AsymmetricKey[] ecdsaKey = {null};
        boolean mismatch = !tryGetEcdsaKey(cer, ecdsaKey);
        // if loaded certificate is alright then go on, reload it with other key storage flags in other case
        AsymmetricKey bestKey = ecdsaKey[0];
        // Fallback order: the certificate as loaded with flags 0, then a reload with flags 1 that
        // is checked again, then a reload with flags 2 that is returned without another check.
        if (mismatch) {
            cer = new X509Certificate2(buf, password, 1);
            ecdsaKey[0] = bestKey;
            mismatch = !tryGetEcdsaKey(cer, ecdsaKey);
            bestKey = ecdsaKey[0];
            if (mismatch) {
                cer = new X509Certificate2(buf, password, 2);
            }
        }
        return cer;
    }

    /**
     * To hit good RSA key with good format using certificate
     */
    private X509Certificate2 selectRsaCertificate(X509Certificate2 cer, byte[] buf, String password) {
        AsymmetricKey[] rsaKey = {null};
        boolean mismatch = !tryGetRsaKey(cer, rsaKey);
        // if loaded certificate is alright then go on, reload it with other key storage flags in other case
        AsymmetricKey bestKey = rsaKey[0];
        // Same reload order as the ECDSA path: flags 1 is checked again, and flags 2 is returned
        // unchecked.
        if (mismatch) {
            cer = new X509Certificate2(buf, password, 1);
            rsaKey[0] = bestKey;
            mismatch = !tryGetRsaKey(cer, rsaKey);
            bestKey = rsaKey[0];
            if (mismatch) {
                cer = new X509Certificate2(buf, password, 2);
            }
        }
        return cer;
    }

    /**
     * To hit good other key using certificate
     */
    private X509Certificate2 selectOtherCertificate(X509Certificate2 cer, byte[] buf, String password) {
        AsymmetricKey[] otherKey = {null};
        boolean mismatch = !tryGetOtherKey(cer, otherKey);
        // if loaded certificate is alright then go on, reload it with other key storage flags in other case
        AsymmetricKey bestKey = otherKey[0];
        // Same reload order as the ECDSA path: flags 1 is checked again, and flags 2 is returned
        // unchecked.
        if (mismatch) {
            cer = new X509Certificate2(buf, password, 1);
            otherKey[0] = bestKey;
            mismatch = !tryGetOtherKey(cer, otherKey);
            bestKey = otherKey[0];
            if (mismatch) {
                cer = new X509Certificate2(buf, password, 2);
            }
        }
        return cer;
    }

    static boolean tryGetRsaKey(X509Certificate2 cer, AsymmetricKey[] rsaKey) {
        rsaKey[0] = null;
        return false;
    }

    static boolean tryGetOtherKey(X509Certificate2 cer, AsymmetricKey[] otherKey) {
        otherKey[0] = null;
        return false;
    }

    /**
     * Loads certificate and certificate chain from the specified bytes
     *
     * @param buf      Bytes of file to load
     * @param password Password to open file
     */
    private X509Certificate2 loadFromBytes(byte[] buf, String password) {
        X509Certificate2 cert;
        try {
            // The first attempt uses storage flags 0. A CryptoException here, or from any reload
            // inside the select methods, goes to loadWithFallback.
            cert = new X509Certificate2(buf, password, 0);
            // Dispatch needs both a private key and a matching algorithm OID. A certificate
            // without a private key always takes the other path.
            if (cert.hasPrivateKey() && "1.2.840.10045.2.1".equals(cert.getKeyAlgorithm())) {
                cert = this.selectEcdsaCertificate(cert, buf, password);
            } else if (cert.hasPrivateKey() && "1.2.840.113549.1.1.1".equals(cert.getKeyAlgorithm())) {
                cert = this.selectRsaCertificate(cert, buf, password);
            } else {
                cert = this.selectOtherCertificate(cert, buf, password);
            }
        }
        catch (CryptoException e) {
            // Retries with flags 1, then with flags 2.
            cert = loadWithFallback(buf, password);
        }

        X509Chain chain = new X509Chain();

        // Build the certificate chain.
        chain.getChainPolicy().setRevocationMode(0);
        // Revocation settings are applied before build so that the build uses them.
        chain.getChainPolicy().setRevocationFlag(1);
        chain.build(cert);
        Iterator iterator = chain.getChainElements().iterator();
        try {
            while (iterator.hasNext()) {
                X509ChainElement t = (X509ChainElement) iterator.next();
                // Chain elements are appended to certificates in the order the chain yields them.
                this.certificates.add(t.getCertificate());
            }
        }
        finally {
            // The iterator is released even if adding a certificate throws.
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return cert;
    }

    private X509Certificate2 loadFromStream(Stream fs, String password) {
        // The stream length is cast to int to size a single buffer.
        byte[] buf = new byte[(int) fs.getLength()];

        fs.read(buf, 0, buf.length); // reading in single step

        return this.loadFromBytes(buf, password);
    }

    private X509Certificate2 loadFromPath(String fileName, String password) {
        // The stream is disposed in finally, even when loading throws.
        FileStream2 fs = new FileStream2(fileName, 3, 1);
        try {
            return this.loadFromStream(fs, password);
        }

        finally {
            if (fs != null) {
                fs.dispose();
            }
        }
    }

    /**
     * Gets private key
     *
     * @param cert Private key is taken from certificate object
     * @return Private key
     */
    private AsymmetricKey getPrivateKey(X509Certificate2 cert) {
        // A certificate without a private key yields null rather than an exception.
        if (!cert.hasPrivateKey()) {
            return null;
        }

        String keyAlgo = cert.getKeyAlgorithm();

        // Index 0 is the first table entry, the same OID that loadFromBytes sends to the ECDSA
        // path. Any other result, including an unknown algorithm, uses the generic accessor.
        switch (keyAlgorithms.indexOf(keyAlgo)) {
            case 0:
                return cert.getECDsaPrivateKey();
            default:
                return cert.getPrivateKey();
        }
    }

    /**
     * Loads certificate from the specified bytes, retrying with other key storage flags on failure
     *
     * @param buf      Bytes of file to load
     * @param password Password to open file
     */
    private X509Certificate2 loadWithFallback(byte[] buf, String password) {
        X509Certificate2 cert = null;
        try {
            // Flags 1 is tried first. A CryptoException from the flags 2 attempt reaches the
            // caller.
            cert = new X509Certificate2(buf, password, 1);
        }
        catch (CryptoException e) {
            cert = new X509Certificate2(buf, password, 2);
        }

        return cert;
    }
}
