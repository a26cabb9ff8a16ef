package com.belvovio.editor.internal.c.a.pd.internal.signature3;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;

import java.security.cert.X509Certificate;

/**
 * Contains signature info.
 */
public class SignatureInfo {
    private X509Certificate certificate;
    private String name;
    private String reason;
    /**
     * Starts as its own instance because setDate copies into this object instead of replacing it.
     */
    private DateTime2 date = DateTime2.DEFAULT.copy();
    private int size;


    public SignatureInfo(X509Certificate certificate, String name, String reason, DateTime2 date, int size) {
        setCertificate(certificate);
        setName(name);
        setReason(reason);
        // The caller's date is copied here and copied again by setDate, so this object never
        // shares it; a null date throws NullPointerException.
        setDate(date.copy());
        setSize(size);
    }

    /**
     * Gets the certificate.
     */
    public X509Certificate getCertificate() {
        return certificate;
    }

    /**
     * Sets the certificate.
     */
    public void setCertificate(X509Certificate value) {
        certificate = value;
    }

    /**
     * Gets the name.
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the name.
     */
    public void setName(String value) {
        name = value;
    }

    /**
     * Gets the reason.
     */
    public String getReason() {
        return reason;
    }

    /**
     * Sets the reason.
     */
    public void setReason(String value) {
        reason = value;
    }

    /**
     * Gets the date.
     */
    public DateTime2 getDate() {
        return date;
    }

    /**
     * Sets the date.
     */
    public void setDate(DateTime2 value) {
        // Copies into the held instance, so later changes to value do not reach here; a null value
        // throws. getDate returns that held instance itself.
        value.copyTo(date);
    }

    /**
     * Gets the size of the signature.
     */
    public int getSize() {
        return size;
    }

    /**
     * Sets the size of the signature.
     */
    public void setSize(int value) {
        size = value;
    }
}
