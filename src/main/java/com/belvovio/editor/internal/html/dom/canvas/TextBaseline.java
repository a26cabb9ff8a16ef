package com.belvovio.editor.internal.html.dom.canvas;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

//
//The CanvasTextBaseline enumeration.
//

public final class TextBaseline extends EnumBase {




    /**
     The aligned with the top of the em square.
     */
    public static final int TOP = 0;


    /**
     The aligned with the hanging baseline of the font.
     */
    public static final int HANGING = 1;


    /**
     The aligned with the middle of the em square.
     */
    public static final int MIDDLE = 2;


    /**
     The aligned with the alphabetic baseline of the font.
     */
    public static final int ALPHABETIC = 3;


    /**
     The aligned with the ideographic baseline of the font.
     */
    public static final int IDEOGRAPHIC = 4;


    /**
     The aligned with the bottom of the em square.
     */
    public static final int BOTTOM = 5;

    /**
     * Names and values registered here must match the constants above, from Top as 0 through
     * Bottom as 5, with no gaps.
     */
    static
    {
        EnumBase.register(new EnumBase.EnumRegistration(TextBaseline.class, Integer.class)
        {{
            addValue("Top", 0L);
            addValue("Hanging", 1L);
            addValue("Middle", 2L);
            addValue("Alphabetic", 3L);
            addValue("Ideographic", 4L);
            addValue("Bottom", 5L);
        }});
    }

    /**
     * The class only holds constants and is never instantiated.
     */
    private TextBaseline()
    {
    }
}
