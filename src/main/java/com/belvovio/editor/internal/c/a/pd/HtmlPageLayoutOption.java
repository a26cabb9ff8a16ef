package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * An enumeration defining a layout strategy for document pages, when converting to HTML format.
 */
public final  class HtmlPageLayoutOption extends EnumBase {

    static {
        // A plain enum, not flags, even though the values are 0, 3 and 256. The registered names
        // and values must match the constants below.
        EnumBase.register(new EnumBase.EnumRegistration(HtmlPageLayoutOption.class, Integer.class) {
            {
                addValue("None", 0L);
                addValue("FitToWidestContentWidth", 3L);
                addValue("ScaleToPageWidth", 256L);
            }
        });
    }

    private HtmlPageLayoutOption() {
    }

    /**
     * Keeps the original content width.
     */
    public static final int None = 0;

    /**
     * Fits the page width to the widest content.
     */
    public static final int FitToWidestContentWidth = 3;

    /**
     * Scales the content to the page width.
     */
    public static final int ScaleToPageWidth = 256;
}
