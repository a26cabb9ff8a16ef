/*
 * Lays out values 0 to 3 as public static final ints. On class initialization, the static block
 * registers each one by name with Enum. The private constructor means no instances can be created.
 */
package com.belvovio.editor.internal.c.a.ms.System.Security.Cryptography.Pkcs;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class SubjectIdentifierType extends Enum {
    public static final int Unknown = 0; 
    public static final int IssuerAndSerialNumber = 1; 
    public static final int SubjectKeyIdentifier = 2; 
    public static final int NoSignature = 3; 
    
    static {
        Enum.register(new Enum.SimpleEnum(SubjectIdentifierType.class, Integer.class){
        {
            addConstant("Unknown", Unknown);
            addConstant("IssuerAndSerialNumber", IssuerAndSerialNumber);
            addConstant("SubjectKeyIdentifier", SubjectKeyIdentifier);
            addConstant("NoSignature", NoSignature);
        }
        });
    }
    
    private SubjectIdentifierType() {
    }
}
