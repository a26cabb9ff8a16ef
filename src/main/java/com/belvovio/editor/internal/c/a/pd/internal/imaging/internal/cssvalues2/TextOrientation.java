/*
 * Maps six text-orientation keywords to codes 0 through 5 in declaration order, with one shared
 * instance per code, and registers the class with EnumBase once all six exist.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that TextOrientationConverter reads and writes, each under the code its format switch gives it.
 */
public final class TextOrientation extends EnumBase<TextOrientation>
{
    /** "mixed". */
    public static final int MIXED_CODE = 0;
    public static final TextOrientation MIXED = new TextOrientation(MIXED_CODE);
    /** "upright". */
    public static final int UPRIGHT_CODE = 1;
    public static final TextOrientation UPRIGHT = new TextOrientation(UPRIGHT_CODE);
    /** "sideways-right". */
    public static final int SIDEWAYS_RIGHT_CODE = 2;
    public static final TextOrientation SIDEWAYS_RIGHT = new TextOrientation(SIDEWAYS_RIGHT_CODE);
    /** "sideways-left". */
    public static final int SIDEWAYS_LEFT_CODE = 3;
    public static final TextOrientation SIDEWAYS_LEFT = new TextOrientation(SIDEWAYS_LEFT_CODE);
    /** "sideways". */
    public static final int SIDEWAYS_CODE = 4;
    public static final TextOrientation SIDEWAYS = new TextOrientation(SIDEWAYS_CODE);
    /** "use-glyph-orientation". */
    public static final int USE_GLYPH_ORIENTATION_CODE = 5;
    public static final TextOrientation USE_GLYPH_ORIENTATION = new TextOrientation(USE_GLYPH_ORIENTATION_CODE);

    /**
     * Static initializers run in source order, so keeping this block last means
     * USE_GLYPH_ORIENTATION and the rest are assigned before register sees the class.
     */
    static
    {
        register(TextOrientation.class);
    }

    public TextOrientation()
    {
        super();
    }

    /**
     * Protected in a final class, so only this package can build instances with codes other than 0
     * through 5.
     */
    protected TextOrientation(int value)
    {
        super(value);
    }
}
