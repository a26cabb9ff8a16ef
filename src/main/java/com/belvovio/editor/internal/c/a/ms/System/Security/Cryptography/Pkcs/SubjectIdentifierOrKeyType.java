/*
 * Declares the kinds as plain int constants. When the class is first initialized, the static block
 * registers each name with its value in the Enum registry. The private constructor means the class
 * serves only as a holder for these values.
 */
package com.belvovio.editor.internal.c.a.ms.System.Security.Cryptography.Pkcs;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class SubjectIdentifierOrKeyType extends Enum {
    public static final int Unknown = 0;
    public static final int IssuerAndSerialNumber = 1;
    public static final int SubjectKeyIdentifier = 2;
    public static final int PublicKeyInfo = 3;
    static
    {
        Enum.register(new Enum.SimpleEnum(SubjectIdentifierOrKeyType.class, Integer.class) {
            {
                addConstant("Unknown", Unknown);
                addConstant("IssuerAndSerialNumber", IssuerAndSerialNumber);
                addConstant("SubjectKeyIdentifier", SubjectKeyIdentifier);
                addConstant("PublicKeyInfo", PublicKeyInfo);
            }
        });
    }

    private SubjectIdentifierOrKeyType() {
    }
}
