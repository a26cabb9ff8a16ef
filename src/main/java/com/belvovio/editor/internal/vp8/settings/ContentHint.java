package com.belvovio.editor.internal.vp8.settings;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Enum describing the content type to be encoded.
 * 
 */
public final class ContentHint extends Enum {
    private static final class ContentHintRegistry extends Enum.SimpleEnum
    {
        ContentHintRegistry()
        {
            // The constants are registered as Integer so they map onto the int fields below, 0
            // through 5 in the order of the names.
            super(ContentHint.class, Integer.class);

            this.addConstant("Default", ContentHint.defaultContent);
            this.addConstant("Picture", ContentHint.pictureContent);
            this.addConstant("Photo", ContentHint.photoContent);
            this.addConstant("Drawing", ContentHint.drawingContent);
            this.addConstant("Icon", ContentHint.iconContent);
            this.addConstant("Text", ContentHint.textContent);
        }
    }

    static
    {
        // Runs once at class load. A new content type needs both a field and a matching
        // addConstant call here.
        Enum.register(new ContentHintRegistry());
    }

    /** default setting */
    public static final int defaultContent = 0;

    /** digital picture like portrait, inner shot */
    public static final int pictureContent = 1;

    /** outdoor photograph, with natural lighting */
    public static final int photoContent = 2;

    /** Discrete tone image (graph, map) */
    public static final int drawingContent = 3;

    /** small-sized colorful images */
    public static final int iconContent = 4;

    /** text-like */
    public static final int textContent = 5;

    private ContentHint()
    {
    }
}
