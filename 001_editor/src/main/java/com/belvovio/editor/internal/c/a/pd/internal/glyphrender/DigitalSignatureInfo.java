package com.belvovio.editor.internal.c.a.pd.internal.glyphrender;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;

import java.security.cert.X509Certificate;

/**
 * Represents additional information included in a digital signature.
 */
class DigitalSignatureInfo
{
    
    private X509Certificate certificate;
    
    private String reason;
    
    private String location;
    
    /**
     * The only constructor overwrites this default with its argument, so passing null there leaves
     * the field null.
     */
    private DateTime2 timestampMode = DateTime2.DEFAULT;
    
    private DigitalSignatureHashAlgorithm hashAlgorithm;

    /***
     * C'tor
     *
     * @param certificate     the signing certificate
     * @param reason          human-readable reason provided in the digital signature.
     * @param location        human-readable location provided in the digital signature.
     * @param timestampMode   the timestamp value
     * @param hashAlgorithm   The hash algorithm
     */
    public DigitalSignatureInfo(X509Certificate certificate, String reason, String location, DateTime2 timestampMode,
                         DigitalSignatureHashAlgorithm hashAlgorithm)
    {
        this.certificate = certificate;
        this.reason = reason;
        this.location = location;
        this.timestampMode = timestampMode;
        this.hashAlgorithm = hashAlgorithm;
    }

    /***
     * Gets the signing certificate
     *
     * @return the signing certificate
     */
    public X509Certificate getCertificate()
    {
        return certificate;
    }

    /***
     * Sets the signing certificate
     *
     * @param certificate the signing certificate
     */
    public void setCertificate(X509Certificate certificate)
    {
        this.certificate = certificate;
    }

    /***
     * Gets reason of signing
     */
    public String getReason()
    {
        return reason;
    }

    /***
     * Sets reason of signing
     */
    public void setReason(String reason)
    {
        this.reason = reason;
    }

    /***
     * Gets location of signing
     */
    public String getLocation()
    {
        return location;
    }

    /***
     * Sets location of signing
     */
    public void setLocation(String location)
    {
        this.location = location;
    }

    /***
     * Gets timestamp mode
     */
    public DateTime2 getTimestampMode()
    {
        return timestampMode;
    }

    /***
     * Sets timestamp mode
     */
    public void setTimestampMode(DateTime2 timestampMode)
    {
        this.timestampMode = timestampMode;
    }

    /***
     * Gets Hash algo for signing
     */
    public DigitalSignatureHashAlgorithm getHashAlgorithm()
    {
        return hashAlgorithm;
    }

    /***
     * Sets Hash algo for signing
     */
    public void setHashAlgorithm(DigitalSignatureHashAlgorithm hashAlgorithm)
    {
        this.hashAlgorithm = hashAlgorithm;
    }

    /**
     * Builds the signature settings that are passed on, with the hash algorithm turned into its
     * integer code.
     */
    com.belvovio.editor.internal.c.a.pd.internal.signature3.SignatureInfo toSignature()
    {
        return new com.belvovio.editor.internal.c.a.pd.internal.signature3.SignatureInfo(certificate, reason, location, timestampMode,
                hashAlgorithmCode(hashAlgorithm));
    }

    /**
     * Each algorithm has a fixed code, so reordering the enum constants does not change the result
     * but editing a return value does. A null value makes the switch throw NullPointerException,
     * and toSignature fails with it.
     */
    private static int hashAlgorithmCode(DigitalSignatureHashAlgorithm value)
    {
        switch (value)
        {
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
                // Reached by any constant without a case here, so a new
                // DigitalSignatureHashAlgorithm value makes toSignature throw until a case is
                // added.
                throw new IllegalArgumentException("Invalid value: PdfDigitalSignatureHashAlgorithm");
        }
    }
}
