/*
 * Integer constants from 0 to 5 for the page mode names, each registered with EnumBase under its
 * name so names and numbers can be converted either way.
 */
package com.belvovio.editor.internal.c.a.pd.internal.page;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Named page mode values.
 */
public final class PageMode extends EnumBase {
    public static final int USE_NONE = 0;
    public static final int USE_OUTLINES = 1;
    public static final int USE_THUMBS = 2;
    public static final int FULL_SCREEN = 3;
    public static final int USE_OC = 4;
    public static final int USE_ATTACHMENTS = 5;

    /**
     * The private constructor means only the constants and the registration are used.
     */
    private PageMode() {
    }

    static {
        // Each registered number must equal the constant of the same name, so a change to one must
        // be matched in the other.
        register(new EnumRegistration(PageMode.class, Integer.class) {
            {
                this.addValue("UseNone", 0L);
                this.addValue("UseOutlines", 1L);
                this.addValue("UseThumbs", 2L);
                this.addValue("FullScreen", 3L);
                this.addValue("UseOC", 4L);
                this.addValue("UseAttachments", 5L);
            }
        });
    }
}
