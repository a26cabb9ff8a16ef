/*
 * Read-only holder of signature details: the signing certificate, the signer name, the reason, the
 * signing time and an integer permissions value. These are exposed through getters alone, and no
 * computation or validation happens here.
 */
package com.belvovio.editor.internal.c.a.s.internal.digitalsignature;

import com.belvovio.editor.internal.c.a.s.internal.x509.X509Certificate2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;

public class SignatureInfo {
    private X509Certificate2 signingCertificate;
    private String name;
    private String reason;
    private DateTimeValue signingTime;
    private int permissions;

    public final X509Certificate2 getSigningCertificate() {
        return signingCertificate;
    }

    public final String getName() {
        return name;
    }

    public final String getReason() {
        return reason;
    }

    public final DateTimeValue getSigningTime() {
        return signingTime;
    }

    public final int getPermissions() {
        return permissions;
    }
}
