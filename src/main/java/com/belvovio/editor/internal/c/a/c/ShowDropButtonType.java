package com.belvovio.editor.internal.c.a.c;

/**
 * Represents types for Show Drop Button property.
 */
public final class ShowDropButtonType
{
    /**
     * Codes run 0 to 2, from never showing the drop button to always showing it.
     */
    private ShowDropButtonType(){} // Hide the default ctor, this is a static members class.

    /**
     * Do not show drop button.
     */
    public static final int NEVER = 0;

    /**
     * Show when active or hot.
     */
    public static final int FOCUS = 1;

    /**
     * Always show drop button.
     */
    public static final int ALWAYS = 2;
}
