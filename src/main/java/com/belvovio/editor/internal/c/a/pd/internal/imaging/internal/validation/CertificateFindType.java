package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.validation;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Search criteria for the collection
 */
public final class CertificateFindType extends EnumBase {
    /**
     * Find certificates by Thumbprint.
     */
    public static final int FindByThumbprint = 0;
    /**
     * Find certificates by Subject Name.
     */
    public static final int FindBySubjectName = 1;
    /**
     * Find certificates by Subject Distinguished Name.
     */
    public static final int FindBySubjectDistinguishedName = 2;
    /**
     * Find certificates by Issuer Name.
     */
    public static final int FindByIssuerName = 3;
    /**
     * Find certificates by Issuer Distinguished Name.
     */
    public static final int FindByIssuerDistinguishedName = 4;
    /**
     * Find certificates by Serial Number.
     */
    public static final int FindBySerialNumber = 5;
    /**
     * Find certificates by time valid.
     */
    public static final int FindByTimeValid = 6;
    /**
     * Find certificates by time not yet valid.
     */
    public static final int FindByTimeNotYetValid = 7;
    /**
     * Find certificates by time expired.
     */
    public static final int FindByTimeExpired = 8;
    /**
     * Find certificates by template name.
     */
    public static final int FindByTemplateName = 9;
    /**
     * Find certificates by application policy.
     */
    public static final int FindByApplicationPolicy = 10;
    /**
     * Find certificates by certificate policy.
     */
    public static final int FindByCertificatePolicy = 11;
    /**
     * Find certificates by extension.
     */
    public static final int FindByExtension = 12;
    /**
     * Find certificates by key usage.
     */
    public static final int FindByKeyUsage = 13;
    /**
     * Find certificates by subject key identifier.
     */
    public static final int FindBySubjectKeyIdentifier = 14;

    static {
        // Values run from 0 to 14 without gaps, and each selects one search criterion. They are
        // not bits and must not be combined: 1 | 2 = 3 is FindByIssuerName. Each name and number
        // must match its field above.
        EnumBase.register(new ValueInfo(CertificateFindType.class, Integer.class) {{
            // FindByThumbprint is 0, so an int field that was never set already selects it.
            this.<Long>addConstant("FindByThumbprint", 0L);
            this.<Long>addConstant("FindBySubjectName", 1L);
            this.<Long>addConstant("FindBySubjectDistinguishedName", 2L);
            this.<Long>addConstant("FindByIssuerName", 3L);
            this.<Long>addConstant("FindByIssuerDistinguishedName", 4L);
            this.<Long>addConstant("FindBySerialNumber", 5L);
            this.<Long>addConstant("FindByTimeValid", 6L);
            this.<Long>addConstant("FindByTimeNotYetValid", 7L);
            this.<Long>addConstant("FindByTimeExpired", 8L);
            this.<Long>addConstant("FindByTemplateName", 9L);
            this.<Long>addConstant("FindByApplicationPolicy", 10L);
            this.<Long>addConstant("FindByCertificatePolicy", 11L);
            this.<Long>addConstant("FindByExtension", 12L);
            this.<Long>addConstant("FindByKeyUsage", 13L);
            this.<Long>addConstant("FindBySubjectKeyIdentifier", 14L);
        }});
    }

    /**
     * The class holds only constants and is never instantiated.
     */
    private CertificateFindType() {

    }
}
