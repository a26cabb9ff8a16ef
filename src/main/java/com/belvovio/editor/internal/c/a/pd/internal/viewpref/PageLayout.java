/*
 * Gives the six page layout values 0 to 5 int constants and registers each number with a PDF-style
 * name in EnumBase from a static initializer. The private constructor keeps the class from being
 * instantiated, so it serves only as a holder of constants and names.
 */
package com.belvovio.editor.internal.c.a.pd.internal.viewpref;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class PageLayout
        extends EnumBase {
    public static final int SINGLE_PAGE = 0;
    public static final int ONE_COLUMN = 1;
    public static final int TWO_COLUMN_LEFT = 2;
    public static final int TWO_COLUMN_RIGHT = 3;
    public static final int TWO_PAGE_LEFT = 4;
    public static final int TWO_PAGE_RIGHT = 5;

    static {
        // Runs once, when the class is initialized, so the names are registered only after
        // PageLayout itself has been loaded.
        EnumBase.register(new EnumBase.EnumRegistration(PageLayout.class, Integer.class) {
            {
                // Each registered number must match the constant above it; values are passed as
                // long.
                addValue("SinglePage", 0L);
                addValue("OneColumn", 1L);
                addValue("TwoColumnLeft", 2L);
                addValue("TwoColumnRight", 3L);
                addValue("TwoPageLeft", 4L);
                addValue("TwoPageRight", 5L);
            }
        });
    }

    private PageLayout() {
    }
}
