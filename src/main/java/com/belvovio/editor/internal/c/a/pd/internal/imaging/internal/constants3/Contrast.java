/*
 * Named integer constants for contrast, kept as int fields and registered with EnumBase under
 * matching names.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class Contrast extends EnumBase {

    private Contrast() {
        // do nothing
    }

    public static final int normal = 0;
    public static final int low = 1;
    public static final int high = 2;
    static {
        // The double-brace block runs addConstant while the builder is constructed, before
        // register receives it.
        register(new ConstantEnumBuilder(Contrast.class, Integer.class) {{
            addConstant("Normal", 0x00L);
            addConstant("Low", 0x01L);
            addConstant("High", 0x02L);
        }});
    }
}
