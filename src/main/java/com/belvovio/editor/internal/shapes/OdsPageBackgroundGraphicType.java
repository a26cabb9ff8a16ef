package com.belvovio.editor.internal.shapes;

/**
 * Represents the supported page background graphic type.
 */
public final class OdsPageBackgroundGraphicType {

    /**
     * Definitions for positioning the background.
     */
    public static final int POSITION = 0;

    /**
     * Definitions for filling the background.
     */
    public static final int AREA = 1;

    /**
     * Definitions for tiling the background.
     */
    public static final int TILE = 2;

    /**
     * Holds constants only. A new OdsPageBackground has graphicType zero, which is POSITION.
     */
    private OdsPageBackgroundGraphicType() {}
}
