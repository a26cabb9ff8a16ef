/*
 * Pairs six font keywords with int codes 0 through 5, in declaration order and with no gaps, and
 * builds one shared instance per code before registering the class with EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that SystemFontConverter reads and writes, each under the code its format switch gives it.
 */
public final class SystemFont extends EnumBase<SystemFont>
{
    /** "caption". */
    public static final int CAPTION_CODE = 0;
    public static final SystemFont CAPTION = new SystemFont(CAPTION_CODE);
    /** "icon". */
    public static final int ICON_CODE = 1;
    public static final SystemFont ICON = new SystemFont(ICON_CODE);
    /** "menu". */
    public static final int MENU_CODE = 2;
    public static final SystemFont MENU = new SystemFont(MENU_CODE);
    /** "message-box". */
    public static final int MESSAGE_BOX_CODE = 3;
    public static final SystemFont MESSAGE_BOX = new SystemFont(MESSAGE_BOX_CODE);
    /** "small-caption". */
    public static final int SMALL_CAPTION_CODE = 4;
    public static final SystemFont SMALL_CAPTION = new SystemFont(SMALL_CAPTION_CODE);
    /** "status-bar". */
    public static final int STATUS_BAR_CODE = 5;
    public static final SystemFont STATUS_BAR = new SystemFont(STATUS_BAR_CODE);

    /**
     * Runs after all six fields above are assigned, because static initializers run in source
     * order; placed above them, it would run while they are still null.
     */
    static
    {
        register(SystemFont.class);
    }

    /**
     * Public, so code outside the package can build an instance that matches none of the six
     * constants; its code comes from EnumBase's no-argument constructor.
     */
    public SystemFont()
    {
        super();
    }

    protected SystemFont(int value)
    {
        super(value);
    }

    public int value()
    {
        return getValue();
    }
}
