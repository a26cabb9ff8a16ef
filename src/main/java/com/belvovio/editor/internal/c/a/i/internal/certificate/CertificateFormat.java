/*
 * Integer constants for certificate formats, registered in a static block with the Enum base under
 * display names when the class is first initialized. Pfx and Pkcs12 share the value 3, so two
 * names are registered for one value. The private constructor means the class is never
 * instantiated.
 */
package com.belvovio.editor.internal.c.a.i.internal.certificate;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class CertificateFormat extends Enum {
    public static final int unknown = 0;
    public static final int cert = 1;
    public static final int serializedCert = 2;
    public static final int pfx = 3;
    public static final int pkcs12 = 3;
    public static final int serializedStore = 4;
    public static final int pkcs7 = 5;
    public static final int authenticode = 6;

    static {
        Enum.register(new Enum.SimpleEnum(CertificateFormat.class, Integer.class) {
            {
                this.addConstant("Unknown", 0L);
                this.addConstant("Cert", 1L);
                this.addConstant("SerializedCert", 2L);
                this.addConstant("Pfx", 3L);
                this.addConstant("Pkcs12", 3L);
                this.addConstant("SerializedStore", 4L);
                this.addConstant("Pkcs7", 5L);
                this.addConstant("Authenticode", 6L);
            }
        });
    }

    private CertificateFormat() {
        super();
    }
}
