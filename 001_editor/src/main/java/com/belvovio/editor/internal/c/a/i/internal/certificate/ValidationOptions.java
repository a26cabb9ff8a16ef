/*
 * Holds the settings for certificate chain validation: two revocation sources, a certificate
 * collection, revocation flag and mode, an extension set, verification flags and a date-time
 * value. The constructor only calls reset, so every default is set in that one method. The int
 * setters check their ranges and throw ArgumentException instead of storing a value that is out of
 * range.
 */
package com.belvovio.editor.internal.c.a.i.internal.certificate;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.i.internal.core.ExtensionSet;
import com.belvovio.editor.internal.shared.dotnet.runtime.internal.security.RevocationSource;

public final class ValidationOptions {
    private RevocationSource ocspSource;
    private RevocationSource crlSource;
    private CertificateCollection checker;
    private int revocationFlag;
    private int revocationMode;
    private ExtensionSet extensions = new ExtensionSet();
    private int verificationFlags;
    private DateTimeValue policyTree = new DateTimeValue();

    public ValidationOptions() {
        reset();
    }

    public RevocationSource getOcspSource() {
        return ocspSource;
    }

    public RevocationSource getCrlSource() {
        return crlSource;
    }

    public CertificateCollection getChecker() {
        return checker;
    }

    public int getRevocationFlag() {
        return revocationFlag;
    }

    public void setRevocationFlag(int value) {
        // Only 0, 1 and 2 are accepted, and the default of 2 set by reset lies inside that range.
        if ((value < 0) || (value > 2)) {
            throw new ArgumentException("RevocationFlag");
        }
        revocationFlag = value;
    }

    public int getRevocationMode() {
        return revocationMode;
    }

    public void setRevocationMode(int value) {
        // This uses the same 0 to 2 range as the revocation flag; reset sets it to 1.
        if ((value < 0) || (value > 2)) {
            throw new ArgumentException("RevocationMode");
        }
        revocationMode = value;
    }

    public ExtensionSet getExtensions() {
        return extensions;
    }

    public void copyExtensionsTo(ExtensionSet to) {
        to.copyTo(this.extensions);
    }

    public int getVerificationFlags() {
        return verificationFlags;
    }

    public void setVerificationFlags(int value) {
        // only the lower twelve flag bits may be set
        if ((value | 4095) != 4095) {
            throw new ArgumentException("VerificationFlags");
        }
        // For example, 4096 or any negative value sets a bit above 4095 and throws, while 0
        // through 4095 are stored unchanged.
        verificationFlags = value;
    }

    public DateTimeValue getPolicyTree() {
        return policyTree;
    }

    public void copyPolicyTreeTo(DateTimeValue to) {
        to.copyTo(this.policyTree);
    }

    /**
     * This method builds new source and checker objects, so references taken earlier from their
     * getters no longer match this instance. It keeps the same extensions and policy tree objects
     * and passes them to copyTo.
     */
    public void reset() {
        ocspSource = new RevocationSource();
        crlSource = new RevocationSource();
        checker = new CertificateCollection();
        revocationFlag = 2;
        revocationMode = 1;
        ExtensionSet.EMPTY.copyTo(extensions);
        verificationFlags = 0;
        DateTimeValue.defaultValue().copyTo(policyTree);
    }
}
