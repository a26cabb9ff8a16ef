/*
 * Holds one document signature: a key store, a signer built from it, comments, sign time,
 * signature and provider GUIDs, text, an image, a validity flag and an XAdES type. The public
 * constructor builds the signer from the key store and a password. The package constructor takes a
 * ready signer and a validity flag and leaves the key store null. getSignatureType and
 * getSignatureOrigin derive small codes from the two GUIDs, so setId and setProviderId change what
 * they return.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.util.DebugLog;
import com.belvovio.editor.internal.office.spreadsheet.cells.system.core.GuidValue;
import java.security.KeyStore;
import java.util.UUID;

public class DigitalSignature {
    
    private KeyStore certificate;
    private CertificateSigner signer;
    private String comments;
    private DateTime signTime;
    private GuidValue signatureGuid;
    private String text;
    private byte image[];
    private GuidValue providerGuid;
    private boolean valid;
    private int xadesType;

    /**
     * If building the signer throws, the error is logged and the signer stays null, yet the object
     * is still created and reports itself as valid.
     */
    public DigitalSignature(KeyStore certificate, String password, String comments, DateTime signTime) {
        signatureGuid = GuidValue.EMPTY;
        text = "";
        image = null;
        providerGuid = GuidValue.EMPTY;
        valid = true;
        xadesType = 0;
        this.certificate = certificate;
        this.comments = comments;
        this.signTime = signTime;
        try
        {
            signer = new CertificateSigner(certificate, password);
        }
        catch(Exception e)
        {
            DebugLog.log(e);
        }
    }

    DigitalSignature(CertificateSigner signer, String comments, DateTime signTime, boolean valid) {
        signatureGuid = GuidValue.EMPTY;
        text = "";
        image = null;
        providerGuid = GuidValue.EMPTY;
        // Overwritten below by the valid parameter, so the caller's flag is the one kept.
        this.valid = true;
        xadesType = 0;
        this.comments = comments;
        this.signTime = signTime;
        this.valid = valid;
        this.signer = signer;
    }

    public KeyStore getCertificate() {
        return certificate;
    }

    CertificateSigner getSigner() {
        return signer;
    }

    public void setCertificate(KeyStore certificate) {
        this.certificate = certificate;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public DateTime getSignTime() {
        return signTime;
    }

    public void setSignTime(DateTime signTime) {
        this.signTime = signTime;
    }

    /**
     * Converts the stored GUID, which is GuidValue.EMPTY until setId or setSignatureGuid is
     * called.
     */
    public UUID getId() {
        return getSignatureGuid().toUuid();
    }

    public void setId(UUID uuid) {
        setSignatureGuid(GuidValue.fromUuid(uuid));
    }

    GuidValue getSignatureGuid() {
        return signatureGuid;
    }

    void setSignatureGuid(GuidValue signatureGuid) {
        this.signatureGuid = signatureGuid;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Returns the stored array reference itself, which is null by default.
     */
    public byte[] getImage() {
        return image;
    }

    public void setImage(byte image[]) {
        this.image = image;
    }

    public UUID getProviderId() {
        return getProviderGuid().toUuid();
    }

    public void setProviderId(UUID uuid) {
        setProviderGuid(GuidValue.fromUuid(uuid));
    }

    GuidValue getProviderGuid() {
        return providerGuid;
    }

    void setProviderGuid(GuidValue providerGuid) {
        this.providerGuid = providerGuid;
    }

    /**
     * Returns 29 only when the provider GUID equals this fixed value; an empty or any other
     * provider gives 9.
     */
    int getSignatureType() {
        if (providerGuid.equals(GuidValue.EMPTY))
            return 9;
        if (providerGuid.equals(new GuidValue("000CD6A4-0000-0000-C000-000000000046")))
            return 29;
        return 9;
    }

    /**
     * Gives 1 while no signature GUID is set and 2 once one is.
     */
    int getSignatureOrigin() {
        if (signatureGuid.equals(GuidValue.EMPTY))
            return 1;
        else
            return 2;
    }

    public boolean isValid() {
        return valid;
    }

    public int getXAdESType() {
        return xadesType;
    }

    public void setXAdESType(int xadesType) {
        this.xadesType = xadesType;
    }

    /**
     * Same assignment as setXAdESType, but reachable only from within the package.
     */
    void applyXAdESType(int xadesType) {
        this.xadesType = xadesType;
    }
}
