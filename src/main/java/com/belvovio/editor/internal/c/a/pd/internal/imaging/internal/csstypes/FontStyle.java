package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.csstypes;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that FontStyleConverter reads and writes, each under the code its format switch gives it.
 */
public final class FontStyle extends EnumBase<FontStyle>
{
    /** "normal". */
    public static final int NORMAL_CODE = 0;
    public static final FontStyle NORMAL = new FontStyle(NORMAL_CODE);
    /** "italic". */
    public static final int ITALIC_CODE = 1;
    public static final FontStyle ITALIC = new FontStyle(ITALIC_CODE);
    /** "oblique". */
    public static final int OBLIQUE_CODE = 2;
    public static final FontStyle OBLIQUE = new FontStyle(OBLIQUE_CODE);

    static
    {
        register(FontStyle.class);
    }

    public FontStyle()
    {
        super();
    }

    protected FontStyle(int value)
    {
        super(value);
    }

    public int getCode()
    {
        return getValue();
    }
}
