/*
 * Wraps an X.509 certificate, and optionally a private key, to sign and verify data and to export
 * the public key. Signatures go through SignatureEngine with an algorithm name built from a hash
 * code and the certificate's key type. DSA and EC signatures are converted between DER and
 * fixed-width raw form by EcdsaSignatureCodec, on the way out and on the way in. PKCS#7 work is
 * passed to Pkcs7Signature, which receives this holder, and static helpers compute message
 * digests.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.support.internal.ExceptionLogger;
import com.belvovio.editor.internal.util.HashComputer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;
import java.io.ByteArrayInputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.DSAParams;
import java.security.interfaces.DSAPrivateKey;
import java.security.interfaces.DSAPublicKey;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.ECField;
import java.security.spec.ECParameterSpec;
import java.util.Enumeration;

class SignatureHolder {
    private X509Certificate certificate;
    private PrivateKey privateKey = null;

    /**
     * privateKey stays null here; only the keystore constructor sets it.
     */
    SignatureHolder(byte[] certificate) throws Exception {
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        this.certificate = (X509Certificate) certificateFactory.generateCertificate(new ByteArrayInputStream(certificate));
    }

    /**
     * Uses the last alias that is a key entry, since later matches overwrite earlier ones; with
     * none, alias is still null when passed to getKey, and a null password throws
     * NullPointerException at toCharArray.
     */
    SignatureHolder(KeyStore keyStore, String password) throws Exception {
        String alias = null;
        Enumeration aliases = keyStore.aliases();
        while (aliases.hasMoreElements()) {
            String str = (String) aliases.nextElement();
            if (keyStore.isKeyEntry(str)) {
                alias = str;
            }
        }

        this.privateKey = (PrivateKey) keyStore.getKey(alias, password.toCharArray());
        this.certificate = (X509Certificate) keyStore.getCertificate(alias);
    }

    /**
     * Returns null, after logging, if any step throws. For DSA, each raw half is sized from Q,
     * e.g. a 160-bit Q gives 20 bytes; for EC it is sized from the field size rounded up, e.g. 521
     * bits gives 66 bytes.
     */
    byte[] signData(byte[] data, int hashAlgorithm) {
        try {
            String algorithm = this.getSignatureAlgorithm(hashAlgorithm);
            SignatureEngine signature = new SignatureEngine(algorithm);
            signature.initSign(this.privateKey);
            signature.update(data);
            byte[] signVal = signature.sign();
            if (this.privateKey instanceof DSAPrivateKey) {
                DSAPrivateKey dsaPrivateKey = (DSAPrivateKey) this.privateKey;
                DSAParams dsaParams = dsaPrivateKey.getParams();
                signVal = EcdsaSignatureCodec.derToRaw(signVal, dsaParams.getQ().bitLength() / 8);
            } else if (this.privateKey instanceof ECPrivateKey) {
                ECPrivateKey ecPrivateKey = (ECPrivateKey) this.privateKey;
                ECParameterSpec dsaParams = ecPrivateKey.getParams();
                ECField field = dsaParams.getCurve().getField();
                signVal = EcdsaSignatureCodec.derToRaw(signVal, (int) Math.ceil((double) field.getFieldSize() / 8.0));
            }

            return signVal;
        } catch (Exception e) {
            ExceptionLogger.log(e);
            return null;
        }
    }

    byte[] signDigest(byte[] digest, String hashOID, int hashAlgorithm) {
        Pkcs7Signature pkcs = new Pkcs7Signature(this);
        return pkcs.sign(digest, hashOID, getSignatureAlgorithm(hashAlgorithm));
    }

    boolean verifyChain(byte[] digest, byte[][] encodedChain) {
        Pkcs7Signature pkcs = new Pkcs7Signature(this);
        return pkcs.verifyChain(digest, encodedChain);
    }

    boolean verifySignature(byte[] data, byte[] signature, int hashAlgorithm) throws Exception {
        byte[] signVal = null;
        PublicKey publicKey = this.certificate.getPublicKey();
        String algorithm = this.getSignatureAlgorithm(hashAlgorithm);
        SignatureEngine sig = new SignatureEngine(algorithm);
        sig.initVerify(publicKey);
        sig.update(data);
        // Incoming DSA and EC signatures are taken as raw values and turned back into DER,
        // mirroring signData; RSA signatures pass through unchanged.
        if (publicKey instanceof DSAPublicKey || publicKey instanceof ECPublicKey) {
            signVal = EcdsaSignatureCodec.rawToDer(signature);
        } else {
            signVal = signature;
        }

        return sig.verify(signVal);
    }

    /**
     * Returns DSA or RSA key-value XML and null for EC keys; any other key type fails the RSA cast
     * with ClassCastException.
     */
    String getPublicKeyXml() {
        PublicKey key = this.certificate.getPublicKey();
        if (key instanceof DSAPublicKey) {
            DSAPublicKey dsaPublicKey = (DSAPublicKey) key;
            return dsaKeyToXml(dsaPublicKey);
        }
        if (key instanceof ECPublicKey) {
            return null;
        }

        RSAPublicKey rsaPublicKey = (RSAPublicKey) key;
        return rsaKeyToXml(rsaPublicKey);
    }

    private static String rsaKeyToXml(RSAPublicKey publicKey) {
        String xmlString = null;
        try {
            StringBuffer xmlBuffer = new StringBuffer(1024);
            xmlBuffer.append("<RSAKeyValue>");
            xmlBuffer.append("<Modulus>");
            // BigInteger.toByteArray is two's complement and may start with a 0x00 sign byte; the
            // bytes pass through stripLeadingZero before Base64 encoding.
            xmlBuffer.append(Convert2.toBase64String(EcdsaSignatureCodec.stripLeadingZero(publicKey.getModulus().toByteArray())));
            xmlBuffer.append("</Modulus>");
            xmlBuffer.append("<Exponent>");
            xmlBuffer.append(Convert2.toBase64String(EcdsaSignatureCodec.stripLeadingZero(publicKey.getPublicExponent().toByteArray())));
            xmlBuffer.append("</Exponent>");
            xmlBuffer.append("</RSAKeyValue>");
            // Removes spaces, tabs and line breaks so the XML is one unbroken string; on any
            // exception the method returns null.
            xmlString = xmlBuffer.toString().replaceAll("[ \t\n\r]", "");
        } catch (Exception e) {
            System.err.println(e);
        }

        return xmlString;
    }

    /**
     * Emits P, Q and G from the parameters and then Y, each as Base64 of its stripped bytes, and
     * returns null if any step throws.
     */
    private static String dsaKeyToXml(DSAPublicKey publicKey) {
        String xmlString = null;
        try {
            StringBuffer xmlBuffer = new StringBuffer(1024);
            DSAParams params = publicKey.getParams();
            xmlBuffer.append("<DSAKeyValue>");
            xmlBuffer.append("<P>");
            xmlBuffer.append(Convert2.toBase64String(EcdsaSignatureCodec.stripLeadingZero(params.getP().toByteArray())));
            xmlBuffer.append("</P>");
            xmlBuffer.append("<Q>");
            xmlBuffer.append(Convert2.toBase64String(EcdsaSignatureCodec.stripLeadingZero(params.getQ().toByteArray())));
            xmlBuffer.append("</Q>");
            xmlBuffer.append("<G>");
            xmlBuffer.append(Convert2.toBase64String(EcdsaSignatureCodec.stripLeadingZero(params.getG().toByteArray())));
            xmlBuffer.append("</G>");
            xmlBuffer.append("<Y>");
            xmlBuffer.append(Convert2.toBase64String(EcdsaSignatureCodec.stripLeadingZero(publicKey.getY().toByteArray())));
            xmlBuffer.append("</Y>");
            xmlBuffer.append("</DSAKeyValue>");
            xmlString = xmlBuffer.toString().replaceAll("[ \t\n\r]", "");
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }

        return xmlString;
    }

    byte[] getCertificateBytes() throws Exception {
        return this.certificate.getEncoded();
    }

    String getIssuerName() {
        return this.certificate.getIssuerDN().toString();
    }

    String getSerialNumber() {
        return this.certificate.getSerialNumber().toString();
    }

    /**
     * Computes a digest of data with the algorithm chosen by getHashName; any failure is swallowed
     * and yields null.
     */
    static byte[] decryptData(byte[] data, int hashAlgorithm) {
        byte[] hash = null;
        String hashName = getHashName(hashAlgorithm);

        try {
            HashComputer digest = new HashComputer(hashName);
            hash = digest.hash(data);
        } catch (Exception ignored) {
        }

        return hash;
    }

    /**
     * Reads the whole stream into one array sized by stream.length() cast to int, with a single
     * read call, then hashes it as decryptData does; failures give null.
     */
    static byte[] decryptStream(InputStreamSource stream, int hashAlgorithm) {
        byte[] hash = null;
        byte[] data;
        String hashName = getHashName(hashAlgorithm);

        try {
            data = new byte[(int) stream.length()];
            stream.read(data, 0, (int) stream.length());
            HashComputer digest = new HashComputer(hashName);
            hash = digest.hash(data);
        } catch (Exception ignored) {
        }

        return hash;
    }

    static byte[] decodeString(String str) throws Exception {
        return Pkcs7Signature.decode(str);
    }

    X509Certificate getCertificate() {
        return certificate;
    }

    X509Certificate getCertificateValue() {
        return certificate;
    }

    PrivateKey getPrivateKey() {
        return privateKey;
    }

    // 1 = DSA, 2 = RSA, 3 = ECDSA
    int getKeyAlgorithmType() {
        // Any key that is neither DSA nor EC counts as type 2.
        PublicKey key = this.certificate.getPublicKey();
        if (key instanceof DSAPublicKey) {
            return 1;
        } else if (key instanceof ECPublicKey) {
            return 3;
        } else {
            return 2;
        }
    }

    /**
     * Joins the hash and key names, e.g. code 2 with an EC certificate gives "SHA256withECDSA",
     * and code 1 with an RSA certificate gives "SHA1withRSA".
     */
    private String getSignatureAlgorithm(int hashAlgorithm) {
        String hashName = getHashName(hashAlgorithm);
        String keyAlgName = getKeyAlgorithmName(this.getKeyAlgorithmType());
        String algName = hashName + "with" + keyAlgName;

        return algName;
    }

    /**
     * Codes 1, 2 and 3 map to SHA1, SHA256 and MD5; any other code falls back to SHA1.
     */
    private static String getHashName(int hashAlgorithm) {
        String hashName;
        switch (hashAlgorithm) {
            case 1:
                hashName = "SHA1";
                break;
            case 2:
                hashName = "SHA256";
                break;
            case 3:
                hashName = "MD5";
                break;
            default:
                hashName = "SHA1";
        }

        return hashName;
    }

    /**
     * Takes a code from getKeyAlgorithmType; unknown codes are treated as RSA.
     */
    private static String getKeyAlgorithmName(int keyAlg) {
        switch (keyAlg) {
            case 1:
                return "DSA";
            case 2:
                return "RSA";
            case 3:
                return "ECDSA";
            default:
                return "RSA";
        }
    }
}
