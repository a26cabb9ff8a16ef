/*
 * Holds the settings for a certificate validation: two ColorConverter3 stores, an
 * X509CertCollection, a revocation flag and mode, a TimeSpan2, verification flags and a
 * DateTimeValue. The constructor runs reset to set the defaults. The int setters reject
 * out-of-range values with an ArgumentException naming the property. Getters return the stored
 * objects themselves, so a caller that changes one changes these parameters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.validation;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cryptography.ColorConverter3;

public final class ValidationParameters {
    private ColorConverter3 trustedStore;
    private ColorConverter3 intermediateStore;
    private X509CertCollection validationTime;
    private int revocationFlag;
    private int revocationMode;
    /**
     * Created here because reset copies into this object rather than replacing it, so reset would
     * fail on a null field without this initializer.
     */
    private TimeSpan2 certificatePolicy = new TimeSpan2();
    private int verificationFlags;
    private DateTimeValue policyFlags = new DateTimeValue();

    public ValidationParameters() {
        this.reset();
    }

    public ColorConverter3 getTrustedStore() {
        return this.trustedStore;
    }

    public ColorConverter3 getIntermediateStore() {
        return this.intermediateStore;
    }

    public X509CertCollection getValidationTime() {
        return this.validationTime;
    }

    public int getRevocationFlag() {
        return this.revocationFlag;
    }

    public void setRevocationFlag(int value) {
        // Accepts only 0, 1 or 2. For example, 3 or -1 throws and leaves the old value in place.
        if (value >= 0 && value <= 2) {
            this.revocationFlag = value;
        } else {
            throw new ArgumentException("RevocationFlag");
        }
    }

    public int getRevocationMode() {
        return this.revocationMode;
    }

    public void setRevocationMode(int value) {
        if (value >= 0 && value <= 2) {
            this.revocationMode = value;
        } else {
            throw new ArgumentException("RevocationMode");
        }
    }

    public TimeSpan2 getCertificatePolicy() {
        return this.certificatePolicy;
    }

    /**
     * Passes the stored field to out.copyTo, the same call that reset uses to load TimeSpan2.zero
     * into this field.
     */
    public void copyPolicyTo(TimeSpan2 out) {
        out.copyTo(this.certificatePolicy);
    }

    public int getVerificationFlags() {
        return this.verificationFlags;
    }

    public void setVerificationFlags(int value) {
        // OR-ing with 4095, the low twelve bits, gives back 4095 only when no higher bit is set.
        // So 5 passes, 4096 gives 8191 and is rejected, and any negative value is rejected.
        if ((value | 4095) != 4095) {
            throw new ArgumentException("VerificationFlags");
        } else {
            this.verificationFlags = value;
        }
    }

    public DateTimeValue getPolicyFlags() {
        return this.policyFlags;
    }

    public void copyPolicyFlagsTo(DateTimeValue out) {
        out.copyTo(this.policyFlags);
    }

    public void reset() {
        this.trustedStore = new ColorConverter3();
        this.intermediateStore = new ColorConverter3();
        this.validationTime = new X509CertCollection();
        this.revocationFlag = 2;
        this.revocationMode = 1;
        TimeSpan2.zero.copyTo(this.certificatePolicy);
        this.verificationFlags = 0;
        DateTimeValue.getNow().copyTo(this.policyFlags);
    }
}
