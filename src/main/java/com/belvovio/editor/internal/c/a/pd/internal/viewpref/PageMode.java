/*
 * Gives the five page mode values 0 to 4 int constants and registers each with a PDF-style name
 * when the class is initialized. Registration goes through the EnumBase in the ms.System package,
 * not the imported one the class extends.
 */
package com.belvovio.editor.internal.c.a.pd.internal.viewpref;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class PageMode
        extends EnumBase {
    public static final int USE_NONE = 0;
    public static final int USE_OUTLINES = 1;
    public static final int USE_THUMBS = 2;
    public static final int FULL_SCREEN = 3;
    public static final int USE_OC = 4;

    static {
        com.belvovio.editor.internal.c.a.pd.internal.ms.System.EnumBase.register(new com.belvovio.editor.internal.c.a.pd.internal.ms.System.EnumBase.EnumRegistration(PageMode.class, Integer.class) {
            {
                addValue("UseNone", 0L);
                addValue("UseOutlines", 1L);
                addValue("UseThumbs", 2L);
                // FullScreen (3) is registered here even though ViewerPreferences.setPageMode
                // rejects it.
                addValue("FullScreen", 3L);
                addValue("UseOC", 4L);
            }
        });
    }

    private PageMode() {
    }
}
