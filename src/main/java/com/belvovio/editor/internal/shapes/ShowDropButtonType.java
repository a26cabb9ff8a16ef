package com.belvovio.editor.internal.shapes;

/**
 * Specifies the type of DropButton.
 *
 */
public final class ShowDropButtonType
{
    /**
     * Never show the drop button.
     */
    public static final int NEVER = 0;

    /**
     * Show the drop button when the control has focus.
     */
    public static final int FOCUS = 1;

    /**
     * Always show the drop button.
     */
    public static final int ALWAYS = 2;

    /**
     * Constant holder only: the private constructor blocks instances, and codes 0 to 2 are not
     * validated here.
     */
    private ShowDropButtonType()
    {
    }
}
