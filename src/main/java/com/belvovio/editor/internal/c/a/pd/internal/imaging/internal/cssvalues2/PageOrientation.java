package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that PageOrientationConverter reads and writes, each under the code its format switch gives it.
 */
public final class PageOrientation extends EnumBase<PageOrientation>
{
    /** "auto". */
    public static final int AUTO_CODE = 0;
    public static final PageOrientation AUTO = new PageOrientation(AUTO_CODE);
    /** "landscape". */
    public static final int LANDSCAPE_CODE = 1;
    public static final PageOrientation LANDSCAPE = new PageOrientation(LANDSCAPE_CODE);
    /** "portrait". */
    public static final int PORTRAIT_CODE = 2;
    public static final PageOrientation PORTRAIT = new PageOrientation(PORTRAIT_CODE);

    static
    {
        register(PageOrientation.class);
    }

    public PageOrientation()
    {
        super();
    }

    protected PageOrientation(int value)
    {
        super(value);
    }

    public int getIndex()
    {
        return getValue();
    }
}
