package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.validation;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;

/**
 * Errors and problems found in the certificate chain
 */
@EnumMarker
public final class ChainErrorStatus extends EnumBase {
    /**
     * No error found for this certificate or chain.
     */
    public static final int NoError = 0;
    /**
     * This certificate or one of the certificates in the certificate chain is not time valid.
     */
    public static final int NotTimeValid = 1;
    /**
     * Not time nested
     */
    public static final int NotTimeNested = 2;
    /**
     * This certificate or one of the certificates in the certificate chain has been revoked.
     */
    public static final int Revoked = 4;
    /**
     * This certificate or one of the certificates in the certificate chain does not have a valid signature.
     */
    public static final int NotSignatureValid = 8;
    /**
     * Cannot be used for the specified usage
     */
    public static final int NotValidForUsage = 16;
    /**
     * The certificate or certificate chain is based on an un-trusted root.
     */
    public static final int UntrustedRoot = 32;
    /**
     * Has an unknown revocation status.
     */
    public static final int RevocationStatusUnknown = 64;
    /**
     * Cyclic
     */
    public static final int Cyclic = 128;
    /**
     * Invalid Extension
     */
    public static final int InvalidExtension = 256;
    /**
     * Invalid Policy Constraints
     */
    public static final int InvalidPolicyConstraints = 512;
    /**
     * Invalid Basic Constraints
     */
    public static final int InvalidBasicConstraints = 1024;
    /**
     * Invalid Name Constraints
     */
    public static final int InvalidNameConstraints = 2048;
    /**
     * Has Not Supported Name Constraint
     */
    public static final int HasNotSupportedNameConstraint = 4096;
    /**
     * Has Not Defined Name Constraint
     */
    public static final int HasNotDefinedNameConstraint = 8192;
    /**
     * Has Not Permitted Name Constraint
     */
    public static final int HasNotPermittedNameConstraint = 16384;
    /**
     * Has Excluded Name Constraint
     */
    public static final int HasExcludedNameConstraint = 32768;
    /**
     * A certificate chain could not be constructed to a trusted root authority.
     */
    public static final int PartialChain = 65536;
    /**
     * A certificate trust list (CTL) used to create this chain was not time valid.
     */
    public static final int CtlNotTimeValid = 131072;
    /**
     * A certificate trust list (CTL) used to create this chain did not have a valid signature.
     */
    public static final int CtlNotSignatureValid = 262144;
    /**
     * A certificate trust list (CTL) used to create this chain is not valid for this usage.
     */
    public static final int CtlNotValidForUsage = 524288;
    /**
     * The revocation status is not current for the certificate and its chain, because the revocation
     * server was offline.
     */
    public static final int OfflineRevocation = 0x1000000;
    /**
     * A certificate chain could not be linked to a trusted root authority because the default issuance
     * policy of the CA disallows issuance of the specified type of certificate.
     */
    public static final int NoIssuanceChainPolicy = 0x2000000;

    static {
        // Each name and number here must match the field of the same name above. A new constant
        // also needs a case in ChainStatus.getConstantName, or its name comes back empty. Values
        // are given as Long while Integer.class is passed as the underlying type. This class and
        // KeyStorageFlags, the flag sets, register through ListItemRule, while the sequential
        // enums use CodeFenceRule.
        EnumBase.register(new EnumBase.FlagsInfo(ChainErrorStatus.class, Integer.class) {{
            // NoError has no bit, so it is the value of a status with nothing OR'd in. It is not
            // one of the values getConstantName names.
            this.<Long>addConstant("NoError", 0L);
            // Every other value is a distinct power of two, so statuses combine with | and a
            // single flag is tested with &. For example, NotTimeValid | Revoked = 5.
            this.<Long>addConstant("NotTimeValid", 1L);
            this.<Long>addConstant("NotTimeNested", 2L);
            this.<Long>addConstant("Revoked", 4L);
            this.<Long>addConstant("NotSignatureValid", 8L);
            this.<Long>addConstant("NotValidForUsage", 16L);
            this.<Long>addConstant("UntrustedRoot", 32L);
            this.<Long>addConstant("RevocationStatusUnknown", 64L);
            this.<Long>addConstant("Cyclic", 128L);
            this.<Long>addConstant("InvalidExtension", 256L);
            this.<Long>addConstant("InvalidPolicyConstraints", 512L);
            this.<Long>addConstant("InvalidBasicConstraints", 1024L);
            this.<Long>addConstant("InvalidNameConstraints", 2048L);
            this.<Long>addConstant("HasNotSupportedNameConstraint", 4096L);
            this.<Long>addConstant("HasNotDefinedNameConstraint", 8192L);
            this.<Long>addConstant("HasNotPermittedNameConstraint", 16384L);
            this.<Long>addConstant("HasExcludedNameConstraint", 32768L);
            this.<Long>addConstant("PartialChain", 65536L);
            this.<Long>addConstant("CtlNotTimeValid", 131072L);
            this.<Long>addConstant("CtlNotSignatureValid", 262144L);
            this.<Long>addConstant("CtlNotValidForUsage", 524288L);
            // The bits from 0x100000 through 0x800000 are unused; OfflineRevocation starts at bit
            // 24 (16777216).
            this.<Long>addConstant("OfflineRevocation", 0x1000000L);
            this.<Long>addConstant("NoIssuanceChainPolicy", 0x2000000L);
        }});
    }

    /**
     * The class holds only static constants, and the private constructor keeps it from being
     * instantiated.
     */
    private ChainErrorStatus(){

    }
}
