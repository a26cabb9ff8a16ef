/*
 * Declares a single format code, 65536 (0x10000), as an int constant and registers it with
 * EnumBase as META_FORMAT_ENHANCED when the class initializes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.metafile;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class MetaFormat extends EnumBase {
    public static final int FORMAT_ENHANCED = 65536;


    private MetaFormat() {
    }

    private static final class MetaFormatConstants extends ConstantEnumBuilder {
        MetaFormatConstants() {
            super(MetaFormat.class, Integer.class);
            addConstant("META_FORMAT_ENHANCED", 65536L);
        }
    }

    static {
        EnumBase.register(new MetaFormatConstants());
    }
}
