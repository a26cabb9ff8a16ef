package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Flags;

/**
 * Contains information indicating that the font is bold face and/or italic.
 */
@Flags
public final  class FontStyles extends EnumBase {

    static {
        EnumBase.register(new EnumBase.FlagsInfo(FontStyles.class, Integer.class) {
            {
                // Flag values combine by OR: Regular (0) sets no bit, and Bold|Italic is 3.
                // Registered values must match the constants below.
                addValue("Regular", 0L);
                addValue("Bold", 1L);
                addValue("Italic", 2L);
            }
        });
    }
    /**
     * The default font style.
     */
    public static final int Regular = 0;
    /**
     * The bold font style.
     */
    public static final int Bold = 1;
    /**
     * The italic font style.
     */
    public static final int Italic = 2;

    private FontStyles() {
    }

}
