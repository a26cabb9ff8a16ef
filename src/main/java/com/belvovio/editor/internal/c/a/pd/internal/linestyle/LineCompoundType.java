/*
 * Integer constants for compound line layouts, registered by name with EnumBase. LineFormat reads
 * its dashIndex against these values to choose an offset array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.linestyle;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final public class LineCompoundType extends EnumBase
{
    //#region Constants

    public static final int SINGLE_LINE = 0;

    /**
     * Values 0 to 4 each map to one offset array in LineFormat.applyDash, and any other value
     * throws there.
     */
    public static final int DOUBLE_LINES = 1;

    public static final int THICK_THIN_DOUBLE_LINES = 2;

    public static final int THIN_THICK_DOUBLE_LINES = 3;

    public static final int THIN_THICK_THIN_TRIPLE_LINES = 4;

    //#endregion

    //#region Constructors

    static
    {
        // The registered names and numbers mirror the constants above.
        EnumBase.register(new EnumBase.EnumRegistration(LineCompoundType.class, Integer.class) {{
            addValue("SingleLine", 0L);
            addValue("DoubleLines", 1L);
            addValue("ThickThinDoubleLines", 2L);
            addValue("ThinThickDoubleLines", 3L);
            addValue("ThinThickThinTripleLines", 4L);
        }});
    }

    private LineCompoundType()
    {
    }

    //#endregion
}
