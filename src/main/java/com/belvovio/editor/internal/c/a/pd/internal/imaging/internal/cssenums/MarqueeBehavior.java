package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that MarqueeBehaviorConverter reads and writes, each under the code its format switch gives it.
 */
public final class MarqueeBehavior extends EnumBase<MarqueeBehavior>
{
    /** "scroll". */
    public static final int SCROLL_CODE = 0;
    public static final MarqueeBehavior SCROLL = new MarqueeBehavior(SCROLL_CODE);
    /** "slide". */
    public static final int SLIDE_CODE = 1;
    public static final MarqueeBehavior SLIDE = new MarqueeBehavior(SLIDE_CODE);
    /** "alternate". */
    public static final int ALTERNATE_CODE = 2;
    public static final MarqueeBehavior ALTERNATE = new MarqueeBehavior(ALTERNATE_CODE);

    static
    {
        register(MarqueeBehavior.class);
    }

    public MarqueeBehavior()
    {
        super();
    }

    protected MarqueeBehavior(int value)
    {
        super(value);
    }

    public int value()
    {
        return getValue();
    }
}
