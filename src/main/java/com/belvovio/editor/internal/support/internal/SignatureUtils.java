/*
 * Turns the integer hash codes and the spelled hash names into JDK algorithm names, then hands the
 * real work to MessageDigest, Signature and CertificateFactory. getDigestAlgorithm feeds
 * createDigest and verifySignature, and toJdkName feeds createDigest and createHmac. In
 * verifySignature, getKeyType picks the signature family. JdkDigest adapts a MessageDigest to the
 * Digest calls that hash makes: update, then doFinal. Every member is static and keeps no state
 * between calls.
 */
package com.belvovio.editor.internal.support.internal;

import com.belvovio.editor.internal.layout4.internal.DsaKey;
import com.belvovio.editor.internal.layout4.internal.Hmac;
import com.belvovio.editor.internal.layout4.internal.RsaKey;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.DSAParams;
import java.security.interfaces.DSAPublicKey;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Locale;

/**
 * Hashes, keyed hashes, random bytes and X.509 helpers for document encryption and signatures,
 * handed on to the JDK.
 * <p>
 * Hash algorithm codes: 1 SHA-1, 2 SHA-224, 3 SHA-256, 4 SHA-384, 5 SHA-512 (the approved ones),
 * 8 MD5. Key types: 0 RSA, 1 DSA, 2 ECDSA.
 */
public final class SignatureUtils {
    private SignatureUtils() {}

    public static Digest createDigest(int algorithm) {
        // An unknown code makes getDigestAlgorithm throw IllegalStateException, so no digest is
        // built for it.
        return new JdkDigest(getDigestAlgorithm(algorithm));
    }

    /**
     * name as the encryption info spells it, e.g. SHA512, SHA-1 or MD5.
     */
    public static Digest createDigest(String name) {
        return new JdkDigest(toJdkName(name));
    }

    public static Hmac createHmac(String name) {
        // The name is first put in JDK form and then loses its hyphens: "sha512" becomes "SHA-512"
        // and then "HmacSHA512", and "MD5" becomes "HmacMD5".
        return new Hmac("Hmac" + toJdkName(name).replace("-", ""));
    }

    /**
     * Every kind gives a cryptographically strong generator.
     */
    public static SecureRandom createRandom(int kind) {
        return new SecureRandom();
    }

    /**
     * True when a FIPS provider is installed among the JDK's security providers.
     */
    public static boolean isInFipsMode() {
        for (java.security.Provider provider : Security.getProviders()) {
            // Upper-casing with Locale.ROOT keeps the match free of the default locale's case
            // rules. Any provider name that contains FIPS in any case counts.
            if (provider.getName().toUpperCase(Locale.ROOT).contains("FIPS")) {
                return true;
            }
        }
        return false;
    }

    public static byte[] hash(Digest digest, byte[] data) {
        return hash(digest, data, 0, data.length);
    }

    public static byte[] hash(Digest digest, byte[] data, int offset, int length) {
        digest.update(data, offset, length);
        // The output array is sized by the digest itself, so its length always matches what
        // doFinal writes.
        byte[] result = new byte[digest.getDigestSize()];
        digest.doFinal(result, 0);
        return result;
    }

    /**
     * The JDK name of a hash algorithm code.
     */
    public static String getDigestAlgorithm(int algorithm) {
        switch (algorithm) {
            case 1:
                return "SHA-1";
            case 2:
                return "SHA-224";
            case 3:
                return "SHA-256";
            case 4:
                return "SHA-384";
            case 5:
                return "SHA-512";
            case 8:
                return "MD5";
            default:
                // The codes 0, 6, 7 and any other unlisted value land here.
                throw new IllegalStateException("Unsupported hash algorithm: " + algorithm);
        }
    }

    public static byte[] computeHash(String algorithm, byte[] data) {
        try {
            // Here algorithm is a JDK name such as "SHA-256", not one of the integer codes.
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("Unsupported hash algorithm: " + algorithm, e);
        }
    }

    /**
     * Returns null when there is no data.
     */
    public static X509Certificate loadCertificate(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            // Read failures throw CertificateException, which is a GeneralSecurityException, so
            // they surface as IllegalStateException.
            return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(data));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("The certificate cannot be read.", e);
        }
    }

    /**
     * Verifies an XML-DSig signature value (DSA and ECDSA values are r and s side by side) over
     * data with the certificate's public key and the hash of the given code. A certificate that
     * is missing or a malformed value gives false.
     */
    public static boolean verifySignature(X509Certificate certificate, int algorithm, byte[] data, byte[] signature) {
        if (certificate == null || signature == null) {
            return false;
        }
        // JDK signature names drop the hyphen: code 3 gives "SHA-256", then "SHA256", and later
        // "SHA256withRSA".
        String digest = getDigestAlgorithm(algorithm).replace("-", "");
        String name;
        switch (getKeyType(certificate)) {
            case 1:
                // The P1363 forms take r and s as fixed-length halves side by side rather than
                // DER, as XML-DSig stores them. For example, code 3 with a DSA key gives
                // "SHA256withDSAinP1363Format".
                name = digest + "withDSAinP1363Format";
                break;
            case 2:
                name = digest + "withECDSAinP1363Format";
                break;
            default:
                // Key type 0 takes the RSA name.
                name = digest + "withRSA";
                break;
        }
        try {
            Signature verifier = Signature.getInstance(name);
            verifier.initVerify(certificate.getPublicKey());
            verifier.update(data);
            return verifier.verify(signature);
        } catch (SignatureException e) {
            return false;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Unsupported signature algorithm: " + name, e);
        }
    }

    public static byte getKeyType(X509Certificate certificate) {
        PublicKey key = certificate.getPublicKey();
        if (key instanceof DSAPublicKey) {
            // These return values are the key-type codes listed in the class comment.
            return 1;
        }
        if (key instanceof ECPublicKey) {
            return 2;
        }
        return 0;
    }

    /**
     * The hash code chosen by the key length: 3 (SHA-256) for EC keys and keys of 2048 bits or
     * more, else 1 (SHA-1).
     */
    public static int getKeyLength(X509Certificate certificate) {
        PublicKey key = certificate.getPublicKey();
        int bits = 0;
        if (key instanceof RSAPublicKey) {
            // RSA strength is the modulus length. For example, a 1024-bit modulus gives 1 and a
            // 2048-bit one gives 3.
            bits = ((RSAPublicKey) key).getModulus().bitLength();
        } else if (key instanceof DSAPublicKey) {
            // DSA strength is the length of the prime p. A key of any other type keeps bits at 0
            // and gets 1.
            bits = ((DSAPublicKey) key).getParams().getP().bitLength();
        } else if (key instanceof ECPublicKey) {
            return 3;
        }
        return bits >= 2048 ? 3 : 1;
    }

    public static byte[] getPublicKey(X509Certificate certificate) {
        return certificate.getPublicKey().getEncoded();
    }

    /**
     * The serial number in decimal, as X509SerialNumber holds it.
     */
    public static String getSerialNumber(X509Certificate certificate) {
        return certificate.getSerialNumber().toString();
    }

    public static byte[] getEncoded(X509Certificate certificate) {
        try {
            return certificate.getEncoded();
        } catch (GeneralSecurityException e) {
            // CertificateEncodingException is a GeneralSecurityException, so it is rethrown
            // unchecked here.
            throw new IllegalStateException(e);
        }
    }

    public static DsaKey getDsaKey(X509Certificate certificate) {
        // The certificate must hold a DSA key (getKeyType gives 1), or this cast throws
        // ClassCastException.
        DSAPublicKey key = (DSAPublicKey) certificate.getPublicKey();
        DSAParams params = key.getParams();
        return new DsaKey(unsigned(params.getP()), unsigned(params.getQ()), unsigned(params.getG()), unsigned(key.getY()));
    }

    public static RsaKey getRsaKey(X509Certificate certificate) {
        // The certificate must hold an RSA key, or this cast throws ClassCastException.
        RSAPublicKey key = (RSAPublicKey) certificate.getPublicKey();
        return new RsaKey(key.getModulus(), key.getPublicExponent());
    }

    private static byte[] unsigned(BigInteger value) {
        byte[] bytes = value.toByteArray();
        // toByteArray is two's complement and adds a zero byte when the top bit is set. Dropping
        // that byte leaves the unsigned big-endian magnitude: 255 gives {0x00, 0xFF} and then
        // {0xFF}. The length check keeps the single byte that zero encodes to.
        if (bytes.length > 1 && bytes[0] == 0) {
            byte[] trimmed = new byte[bytes.length - 1];
            System.arraycopy(bytes, 1, trimmed, 0, trimmed.length);
            return trimmed;
        }
        return bytes;
    }

    private static String toJdkName(String name) {
        String upper = name.toUpperCase(Locale.ROOT);
        // A hyphen goes in only after a bare SHA prefix: "sha256" becomes "SHA-256", while "SHA-1"
        // and "MD5" only change case.
        if (upper.startsWith("SHA") && !upper.startsWith("SHA-")) {
            return "SHA-" + upper.substring(3);
        }
        return upper;
    }

    /**
     * A Digest over the JDK's MessageDigest.
     */
    private static final class JdkDigest implements Digest {
        private final MessageDigest digest;

        JdkDigest(String algorithm) {
            try {
                // An unknown name fails here, when the digest is built, rather than at first use.
                digest = MessageDigest.getInstance(algorithm);
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException("Unsupported hash algorithm: " + algorithm, e);
            }
        }

        @Override
        public void update(byte[] input, int offset, int length) {
            digest.update(input, offset, length);
        }

        @Override
        public int doFinal(byte[] out, int offset) {
            // MessageDigest.digest finishes the hash and resets it, so the next update starts a
            // new one. out needs room for result.length bytes from offset, or arraycopy throws.
            byte[] result = digest.digest();
            System.arraycopy(result, 0, out, offset, result.length);
            return result.length;
        }

        @Override
        public int getDigestSize() {
            return digest.getDigestLength();
        }

        @Override
        public void reset() {
            digest.reset();
        }
    }
}
