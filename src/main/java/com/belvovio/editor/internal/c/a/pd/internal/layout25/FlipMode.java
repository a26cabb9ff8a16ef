/*
 * Lists four flip modes as int constants registered by name with EnumBase. none is 0, and
 * horizontalAndVertical is 3, which equals horizontal | vertical (1 | 2).
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout25;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class FlipMode extends EnumBase
{
    public static final int none = 0;
    public static final int horizontal = 1;
    public static final int vertical = 2;
    public static final int horizontalAndVertical = 3;

    static
    {
        EnumBase.register(new EnumRegistration(FlipMode.class, Integer.class){
            {
                addValue("None", 0L);
                addValue("Horizontal", 1L);
                addValue("Vertical", 2L);
                addValue("HorizontalAndVertical", 3L);
            }
        });
    }

    // enum cannot be instantiated
    private FlipMode()
    {
    }

}
