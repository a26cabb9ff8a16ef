/*
 * Maps five decoration-skip keywords to codes 0 through 4 and keeps one shared instance per code,
 * registered with EnumBase once every instance exists.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that TextDecorationSkipConverter reads and writes, each under the code its format switch gives it.
 */
public final class TextDecorationSkip extends EnumBase<TextDecorationSkip>
{
    /** "none". */
    public static final int NONE_CODE = 0;
    public static final TextDecorationSkip NONE = new TextDecorationSkip(NONE_CODE);
    /** "objects". */
    public static final int OBJECTS_CODE = 1;
    public static final TextDecorationSkip OBJECTS = new TextDecorationSkip(OBJECTS_CODE);
    /** "spaces". */
    public static final int SPACES_CODE = 2;
    public static final TextDecorationSkip SPACES = new TextDecorationSkip(SPACES_CODE);
    /** "ink". */
    public static final int INK_CODE = 3;
    public static final TextDecorationSkip INK = new TextDecorationSkip(INK_CODE);
    /** "edges". */
    public static final int EDGES_CODE = 4;
    public static final TextDecorationSkip EDGES = new TextDecorationSkip(EDGES_CODE);

    /**
     * Must stay below the constant fields: static initializers run top to bottom, so moving it up
     * would register the class while NONE through EDGES are still null.
     */
    static
    {
        register(TextDecorationSkip.class);
    }

    public TextDecorationSkip()
    {
        super();
    }

    /**
     * Protected in a final class, so only code in this package can create further codes such as 5.
     */
    protected TextDecorationSkip(int value)
    {
        super(value);
    }
}
