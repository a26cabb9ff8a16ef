/*
 * Defines two byte codes, 1 and 2, which are registered under the names Psd and Psb, with Byte as
 * the value type, when the class initializes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.psd;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class PsdVersion extends EnumBase {
    private PsdVersion() {
    }

    public static final byte PSD = 1;

    public static final byte PSB = 2;

    private static final class PsdVersionDescriptor extends ConstantEnumBuilder {
        PsdVersionDescriptor() {
            super(PsdVersion.class, Byte.class);
            addConstant("Psd", PSD);
            addConstant("Psb", PSB);
        }
    }

    static {
        register(new PsdVersionDescriptor());
    }
}
