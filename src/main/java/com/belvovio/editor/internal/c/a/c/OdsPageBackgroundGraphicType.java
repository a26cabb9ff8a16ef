package com.belvovio.editor.internal.c.a.c;

/**
 * <p>Represents type of background graphic in ODS.</p>
 */
public final class OdsPageBackgroundGraphicType {
    /**
     * Codes 0 to 2. Nothing in this class limits values to that range.
     */
    public static final int POSITION = 0;
    public static final int AREA = 1;

    public static final int TILE = 2;

    private OdsPageBackgroundGraphicType() {

    }
}
