package com.belvovio.editor.internal.shapes;

/**
 * Represents the type of page background.
 */
public final class OdsPageBackgroundType {
    /**
     * No page background.
     */
    public static final int NONE = 0;

    /**
     * The page background is a color.
     */
    public static final int COLOR = 1;

    /**
     * The page background is a graphic.
     */
    public static final int GRAPHIC = 2;

    /**
     * Holds constants only. NONE is also the default set by OdsPageBackground.
     */
    private OdsPageBackgroundType() {}

}
