package com.belvovio.editor.internal.html.dom.canvas;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

//
//The CanvasTextAlign enumeration.
//

public final class TextAlign2 extends EnumBase {




    /**
     The text is aligned at the normal start for the current writing-mode
    and direction of the last-child text, or the top-most text (if the
    last-child is empty). The alignment is logical and can be either left
    or right aligned.
     */
    public static final int START = 0;


    /**
     The text is aligned at the normal end for the current writing-mode and
    direction of the last-child text, or the top-most text (if the last-child
    is empty). The alignment is logical and can be either left or right aligned.
     */
    public static final int END = 1;


    /**
     The text is left aligned.
     */
    public static final int LEFT = 2;


    /**
     The text is right aligned.
     */
    public static final int RIGHT = 3;


    /**
     The text is center aligned.
     */
    public static final int CENTER = 4;

    /**
     * Registers a display name for each int constant with EnumBase. Each name must stay paired
     * with its constant's value, so a new member needs both a constant and a line here.
     */
    static
    {
        EnumBase.register(new EnumBase.EnumRegistration(TextAlign2.class, Integer.class)
        {{
            addValue("Start", 0L);
            addValue("End", 1L);
            addValue("Left", 2L);
            addValue("Right", 3L);
            addValue("Center", 4L);
        }});
    }

    /**
     * The class only holds constants and is never instantiated.
     */
    private TextAlign2()
    {
    }
}
