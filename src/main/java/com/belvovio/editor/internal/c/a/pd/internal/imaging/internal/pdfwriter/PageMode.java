package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Page viewing mode.
 */
public final class PageMode extends EnumBase {
    /**
     * Neither document outline nor thumbnail images are visible.
     */
    public static final int USE_NONE = 0;

    /**
     * Document outline visible.
     */
    public static final int USE_OUTLINES = 1;

    /**
     * Thumbnail images visible.
     */
    public static final int USE_THUMBS = 2;

    /**
     * Full-screen mode.
     */
    public static final int FULL_SCREEN = 3;

    /**
     * Optional content group panel visible.
     */
    public static final int USE_OC = 4;

    private PageMode() {
    }

    private static final class PageModeRegistration extends EnumBase.ConstantEnumBuilder {
        /** Instantiates a new enum builder with specified enum type definition. */
        PageModeRegistration() {
            // Registered names are the PDF /PageMode name values.
            super(PageMode.class, Integer.class);
            addConstant("UseNone", (long) USE_NONE);
            addConstant("UseOutlines", (long) USE_OUTLINES);
            addConstant("UseThumbs", (long) USE_THUMBS);
            addConstant("FullScreen", (long) FULL_SCREEN);
            addConstant("UseOC", (long) USE_OC);
        }
    }

    static {
        // Registering in the static initializer makes the names available as soon as the class
        // loads.
        register(new PageModeRegistration());
    }
}
