/*
 * Pairs a chain error code with a text description; the constructor that takes a code fills the
 * description from getConstantName. All copying goes through copyTo, which copy, clone, Clone and
 * CloneTo reuse. Equality and hashing both use the code and the description together.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.validation;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;

public class ChainStatus extends CloneableBase {
    private int Code;
    private String Description;

    public ChainStatus() {
    }

    public ChainStatus(int code) {
        this.Code = code;
        this.Description = getConstantName(code);
    }

    public int getCode() {
        return this.Code;
    }

    public void setCode(int code) {
        this.Code = code;
    }

    public String getDescription() {
        return this.Description;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    /**
     * Only the twenty-two single-bit ChainErrorStatus constants get the name registered for them.
     * NoError, combined bits and unknown values fall to the default and get StringUtils.Empty. For
     * example, 4 yields the Revoked name, while 5 (NotTimeValid plus Revoked) yields the empty
     * string.
     */
    public static String getConstantName(int value) {
        switch (value) {
            case ChainErrorStatus.NotTimeValid:
            case ChainErrorStatus.NotTimeNested:
            case ChainErrorStatus.Revoked:
            case ChainErrorStatus.NotSignatureValid:
            case ChainErrorStatus.NotValidForUsage:
            case ChainErrorStatus.UntrustedRoot:
            case ChainErrorStatus.RevocationStatusUnknown:
            case ChainErrorStatus.Cyclic:
            case ChainErrorStatus.InvalidExtension:
            case ChainErrorStatus.InvalidPolicyConstraints:
            case ChainErrorStatus.InvalidBasicConstraints:
            case ChainErrorStatus.InvalidNameConstraints:
            case ChainErrorStatus.HasNotSupportedNameConstraint:
            case ChainErrorStatus.HasNotDefinedNameConstraint:
            case ChainErrorStatus.HasNotPermittedNameConstraint:
            case ChainErrorStatus.HasExcludedNameConstraint:
            case ChainErrorStatus.PartialChain:
            case ChainErrorStatus.CtlNotTimeValid:
            case ChainErrorStatus.CtlNotSignatureValid:
            case ChainErrorStatus.CtlNotValidForUsage:
            case ChainErrorStatus.OfflineRevocation:
            case ChainErrorStatus.NoIssuanceChainPolicy:
                return StringUtils.format(EnumBase.getName(ChainErrorStatus.class, value), new Object[0]);
            default:
                return StringUtils.Empty;
        }
    }

    /**
     * Copies both fields across. A later setDescription on either object replaces only that
     * object's reference and does not affect the other.
     */
    public void copyTo(ChainStatus target) {
        target.Code = this.Code;
        target.Description = this.Description;
    }

    public ChainStatus copy() {
        ChainStatus target = new ChainStatus();
        this.copyTo(target);
        return target;
    }

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * The description is compared too. So a status built with new ChainStatus(4) differs from one
     * whose code was set to 4 with setCode alone, because that one's description stays null.
     */
    private boolean sameAs(ChainStatus other) {
        return other.Code == this.Code && TypeResolver.equalsOrBothNull(other.Description, this.Description);
    }

    @Override
    public boolean equals(Object obj) {
        // The assert only runs when assertions are enabled; otherwise a null argument reaches the
        // reference check and returns false.
        assert obj != null;

        if (TypeResolver.referenceEquals(null, obj))
            return false;

        if (TypeResolver.referenceEquals(this, obj))
            return true;

        if (!(obj instanceof ChainStatus))
            return false;

        return this.sameAs((ChainStatus) obj);
    }

    public static boolean equal(ChainStatus a, ChainStatus b) {
        // Delegates to a.equals, so a null a throws a NullPointerException.
        return a.equals(b);
    }

    @Override
    public int hashCode() {
        return 31 * this.Code + (this.Description != null ? this.Description.hashCode() : 0);
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object obj) {
        this.copyTo((ChainStatus) obj);
    }
}
