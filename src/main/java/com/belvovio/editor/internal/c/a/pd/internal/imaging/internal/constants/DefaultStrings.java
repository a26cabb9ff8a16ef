package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants;

/**
 * Default names a drawing falls back to when an entity sets none.
 */
public final class DefaultStrings {
    public static final String EMPTY = "";
    /** Default dimension / leader style name (group code 3). */
    public static final String DEFAULT_NAME = "Standard";
    /** Default multileader and text style name. */
    public static final String DEFAULT_STYLE_NAME = "Standard";
    /** Default text style of an MText (group code 7). */
    public static final String DEFAULT_TEXT_STYLE = "Standard";
    private static final String BY_LAYER = "BYLAYER";

    private DefaultStrings() {
    }

    /**
     * The linetype / material an entity takes from its layer; such a value is not written out.
     */
    public static String getDefault() {
        return BY_LAYER;
    }
}
