/*
 * Defines two 32-bit signature values and, when the class is initialized, registers a builder that
 * binds them to names identical to the fields, with no prefix.
 */
package com.belvovio.editor.internal.c.a.pd.internal.metafile;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Metafile signatures.
 */
public final class MetafileSignature extends EnumBase {
    /**
     * Both values are below 0x7FFFFFFF, so they fit a signed int as positive numbers.
     */
    public static final int ENHMETA_SIGNATURE = 0x464d4520;
    public static final int EPS_SIGNATURE = 0x46535045;

    private MetafileSignature() {
    }

    static {
        register(new MetafileSignatureType());
    }

    private static final class MetafileSignatureType extends ConstantEnumBuilder {
        MetafileSignatureType() {
            super(MetafileSignature.class, Integer.class);
            addConstant("ENHMETA_SIGNATURE", 0x464d4520L);
            addConstant("EPS_SIGNATURE", 0x46535045L);
        }
    }

}
