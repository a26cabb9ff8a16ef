/*
 * Integer constants for the three fill kinds, registered by name with the enum registry. The
 * registered values must stay equal to the constants that switches and comparisons use.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.fillsettings;

public final class FillType extends com.belvovio.editor.internal.c.a.e.system.Enum {
    public static final int Color = 0;
    public static final int Gradient = 1;
    public static final int Pattern = 2;

    private FillType() {
    }

    static {
        register(new SimpleEnum(FillType.class, Integer.class) {{
            addConstant("Color", 0L);
            addConstant("Gradient", 1L);
            addConstant("Pattern", 2L);
        }});
    }
}
