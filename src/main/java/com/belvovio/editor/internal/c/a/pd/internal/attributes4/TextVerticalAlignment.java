/*
 * Defines seven vertical text alignment codes, 0 through 6, and registers them with EnumBase as an
 * enumeration.
 */
package com.belvovio.editor.internal.c.a.pd.internal.attributes4;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class TextVerticalAlignment extends EnumBase {
    public static final int NORMAL_VERTICAL = 0;
    public static final int TOP = 1;
    public static final int CAP = 2;
    public static final int HALF = 3;
    public static final int BASE = 4;
    public static final int BOTTOM = 5;
    public static final int CONTINUOUS_VERTICAL = 6;

    /**
     * The class only holds static constants, so it cannot be instantiated.
     */
    private TextVerticalAlignment() {
    }

    static {
        // The registered names are mixed-case spellings that differ from the Java constant names;
        // for example, NORMAL_VERTICAL is registered as "NormalVertical".
        register(new EnumRegistration(TextVerticalAlignment.class, Integer.class) {
            {
                addValue("NormalVertical", Long.valueOf(0L));
                addValue("Top", Long.valueOf(1L));
                addValue("Cap", Long.valueOf(2L));
                addValue("Half", Long.valueOf(3L));
                addValue("Base", Long.valueOf(4L));
                addValue("Bottom", Long.valueOf(5L));
                addValue("ContinuousVertical", Long.valueOf(6L));
            }
        });
    }
}
