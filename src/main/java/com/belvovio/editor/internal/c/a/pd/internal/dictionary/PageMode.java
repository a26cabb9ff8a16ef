/*
 * Defines six page modes as int constants 0 to 5 and registers a name for each in the same order,
 * so a value such as 3 pairs with FullScreen.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dictionary;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class PageMode extends EnumBase {
    public static final int NONE = 0;
    public static final int OUTLINES = 1;
    public static final int THUMBS = 2;
    public static final int FULL_SCREEN = 3;
    public static final int OC = 4;
    public static final int ATTACHMENTS = 5;

    private PageMode() {
    }

    static {
        // Runs once when the class is initialised. The numbers passed to addConstant must stay
        // equal to the constants above.
        register(new EnumBase.EnumRegistration(PageMode.class, Integer.class) {
            {
                addConstant("UseNone", 0L);
                addConstant("UseOutlines", 1L);
                addConstant("UseThumbs", 2L);
                addConstant("FullScreen", 3L);
                addConstant("UseOC", 4L);
                addConstant("UseAttachments", 5L);
            }
        });
    }
}
