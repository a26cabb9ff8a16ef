/*
 * Holds the tab alignment codes Left 0, Center 1 and Right 2 as int constants and registers them
 * with EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public class TabAlignmentType extends EnumBase {
    public static final int Left = 0;
    public static final int Center = 1;
    public static final int Right = 2;
    static {
        EnumBase.register(new EnumBase.EnumRegistration(TabAlignmentType.class, Integer.class) {{
            addValue("Left", 0L);
            addValue("Center", 1L);
            addValue("Right", 2L);
        }});
    }

    /**
     * Private, so the class cannot be created outside itself.
     */
    private TabAlignmentType() {}
}
