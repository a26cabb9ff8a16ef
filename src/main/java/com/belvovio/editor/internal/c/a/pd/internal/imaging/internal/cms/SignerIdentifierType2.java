/*
 * Defines int codes for how a CMS signer is identified and registers each code with a display name
 * in EnumBase; CmsHelper uses SUBJECT_KEY_IDENTIFIER and ISSUER_AND_SERIAL_NUMBER.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cms;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class SignerIdentifierType2 extends EnumBase
{
    public static final int UNKNOWN = 0;
    public static final int ISSUER_AND_SERIAL_NUMBER = 1;
    public static final int SUBJECT_KEY_IDENTIFIER = 2;
    public static final int NO_SIGNATURE = 3;

    private SignerIdentifierType2()
    {
    }

    static
    {
        // The registered numbers must equal the int constants above; this double-brace anonymous
        // subclass runs the addConstant calls in its initializer.
        EnumBase.register(new EnumBase.ConstantEnumBuilder(SignerIdentifierType2.class, Integer.class) {{
            addConstant("Unknown", 0L);
            addConstant("IssuerAndSerialNumber", 1L);
            addConstant("SubjectKeyIdentifier", 2L);
            addConstant("NoSignature", 3L);
        }});
    }
}
