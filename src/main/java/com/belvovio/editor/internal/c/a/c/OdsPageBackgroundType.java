package com.belvovio.editor.internal.c.a.c;

/**
 * <p>Represents background type of generated ODS grid.</p>
 */
public final class OdsPageBackgroundType {
    /**
     * NONE matches the type 0 that a new OdsPageBackground starts with.
     */
    public static final int NONE = 0;
    public static final int COLOR = 1;
    public static final int GRAPHIC = 2;

    private OdsPageBackgroundType() {
    }
}
