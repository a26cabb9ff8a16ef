/*
 * Holds the inputs for a digital signature: an X.509 certificate, reason and location strings, a
 * DateTime2 kept in a field named signatureType, and a hash algorithm. toInternal packs them into
 * a SignatureInfo. It passes the certificate, the strings and the DateTime2 through unchanged and
 * replaces the hash algorithm with an integer code. The class is package-private, so only this
 * package creates and reads it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.aps3;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;
import com.belvovio.editor.internal.c.a.pd.internal.signature3.SignatureInfo;

import java.security.cert.X509Certificate;

class SignatureOptions {
    private X509Certificate certificate;
    private String reason;
    private String location;
    private DateTime2 signatureType = DateTime2.DEFAULT;
    private HashAlgorithm hashAlgorithm;

    /**
     * Every argument is stored as given, including null. Nothing is validated until toInternal
     * maps the hash algorithm.
     */
    public SignatureOptions(X509Certificate certificate, String reason, String location, DateTime2 signatureType,
            HashAlgorithm hashAlgorithm) {
        this.certificate = certificate;
        this.reason = reason;
        this.location = location;
        this.signatureType = signatureType;
        this.hashAlgorithm = hashAlgorithm;
    }

    
    public X509Certificate getCertificate() {
        return certificate;
    }

    public void setCertificate(X509Certificate certificate) {
        this.certificate = certificate;
    }

    
    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    
    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    
    public DateTime2 getSignatureType() {
        return signatureType;
    }

    public void setSignatureType(DateTime2 signatureType) {
        this.signatureType = signatureType;
    }

    
    public HashAlgorithm getHashAlgorithm() {
        return hashAlgorithm;
    }

    public void setHashAlgorithm(HashAlgorithm hashAlgorithm) {
        this.hashAlgorithm = hashAlgorithm;
    }

    SignatureInfo toInternal() {
        return new SignatureInfo(certificate, reason, location, signatureType, mapHashAlgorithm(hashAlgorithm));
    }

    /**
     * The codes are Sha1 0, Sha256 1, Sha384 2, Sha512 3 and Md5 4. A null algorithm throws
     * NullPointerException at the switch and any other constant throws IllegalArgumentException,
     * so toInternal fails in both cases.
     */
    private static int mapHashAlgorithm(HashAlgorithm hashAlgorithm) {
        switch (hashAlgorithm) {
        case Sha1:
            return 0;
        case Sha256:
            return 1;
        case Sha384:
            return 2;
        case Sha512:
            return 3;
        case Md5:
            return 4;
        default:
            throw new IllegalArgumentException("Invalid value: PdfDigitalSignatureHashAlgorithm");
        }
    }
}
