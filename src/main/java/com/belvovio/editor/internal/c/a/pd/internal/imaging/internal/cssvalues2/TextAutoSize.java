package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that TextAutoSizeConverter reads and writes, each under the code its format switch gives it.
 */
public final class TextAutoSize extends EnumBase<TextAutoSize>
{
    /** "auto". */
    public static final int AUTO_CODE = 0;
    public static final TextAutoSize AUTO = new TextAutoSize(AUTO_CODE);
    /** "font-size". */
    public static final int FONT_SIZE_CODE = 1;
    public static final TextAutoSize FONT_SIZE = new TextAutoSize(FONT_SIZE_CODE);
    /** "text-size". */
    public static final int TEXT_SIZE_CODE = 2;
    public static final TextAutoSize TEXT_SIZE = new TextAutoSize(TEXT_SIZE_CODE);
    /** "max-size". */
    public static final int MAX_SIZE_CODE = 3;
    public static final TextAutoSize MAX_SIZE = new TextAutoSize(MAX_SIZE_CODE);

    static
    {
        register(TextAutoSize.class);
    }

    public TextAutoSize()
    {
        super();
    }

    protected TextAutoSize(int value)
    {
        super(value);
    }
}
