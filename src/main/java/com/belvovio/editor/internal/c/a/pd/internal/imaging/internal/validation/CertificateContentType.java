package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.validation;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Content type of a certificate.
 */
public final class CertificateContentType extends EnumBase {
    /**
     * Unrecognized File Format
     */
    public static final int Unknown = 0;
    /**
     * Single X.509 certificate
     */
    public static final int Cert = 1;
    /**
     * Serialized single certificate
     */
    public static final int SerializedCert = 2;
    /**
     * Personal Information Exchange - PKCS#12 (.PFX)
     */
    public static final int Pfx = 3;
    /**
     * Personal Information Exchange - PKCS#12 (.PFX)
     */
    public static final int Pkcs12 = 3;
    /**
     * Serialized certificate store
     */
    public static final int SerializedStore = 4;
    /**
     * PKCS #7 (.P7B) store
     */
    public static final int Pkcs7 = 5;
    /**
     * Authenticode (.SPC) store
     */
    public static final int Authenticode = 6;

    static {
        // Pfx and Pkcs12 are two names for 3. A value-to-name lookup cannot tell which was used,
        // and a switch on these constants cannot list both as case labels.
        EnumBase.register(new ValueInfo(CertificateContentType.class, Integer.class) {{
            // Unknown is 0, the value an unset int field holds.
            this.<Long>addConstant("Unknown", 0L);
            this.<Long>addConstant("Cert", 1L);
            this.<Long>addConstant("SerializedCert", 2L);
            this.<Long>addConstant("Pfx", 3L);
            this.<Long>addConstant("Pkcs12", 3L);
            this.<Long>addConstant("SerializedStore", 4L);
            this.<Long>addConstant("Pkcs7", 5L);
            this.<Long>addConstant("Authenticode", 6L);
        }});
    }

    private CertificateContentType() {

    }
}
