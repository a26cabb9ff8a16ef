package com.belvovio.editor.internal.c.a.c;

/** 
 Specifies the style of the drop button.

 */
public final class DropButtonStyle {
    /**
     * Plain int codes. The private constructor means the class only holds constants.
     */
    public static final int PLAIN = 0;

    public static final int ARROW = 1;

    public static final int ELLIPSIS = 2;

    public static final int REDUCE = 3;

    private DropButtonStyle() {
    }
}
