package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies the tab order for the annotation associated with a page.
 */

public final class TabOrder extends EnumBase {
    /**
     * No tab order
     */
    public static final int None = 0;
    /**
     * Row order
     */
    public static final int Row = 1;
    /**
     * Column order
     */
    public static final int Column = 2;
    /**
     * Default order
     */
    public static final int Default = 3;
    /**
     * Annotations are ordered manually
     */
    public static final int Manual = 4;
    static {
            // None is 0 and Default is 3, so a zero value means no tab order, not the default one.
            EnumBase.register(new EnumBase.EnumRegistration(TabOrder.class, Integer.class) {
            {addValue("None",  0L);
addValue("Row",  1L);
addValue("Column",  2L);
addValue("Default",  3L);
addValue("Manual",  4L);
            }});
    }

    private TabOrder(){}

}
