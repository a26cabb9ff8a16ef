package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cms;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies the type of signer identifier.
 */
public final class SignerIdentifierType extends EnumBase {

    /**
     * The type of the signed data identifier is unknown
     */
    public static final int UNKNOWN = 0;

    /**
     * The type of the signed data identifier is the signer's issuer and serial number
     */
    public static final int ISSUER_AND_SERIAL_NUMBER = 1;

    /**
     * The type of the signed data identifier is the signer's subject key identifier
     */
    public static final int SUBJECT_KEY_IDENTIFIER = 2;

    /**
     * The type of the signed data identifier is information about the signer's certificate's public key
     */
    public static final int PUBLIC_KEY_INFO = 3;

    static {
        EnumBase.register(new EnumBase.ConstantEnumBuilder(SignerIdentifierType.class, Integer.class) {
            {
                addConstant("Unknown", 0L);
                addConstant("IssuerAndSerialNumber", 1L);
                addConstant("SubjectKeyIdentifier", 2L);
                addConstant("PublicKeyInfo", 3L);
            }
        });
    }

    private SignerIdentifierType() {
    }
}
