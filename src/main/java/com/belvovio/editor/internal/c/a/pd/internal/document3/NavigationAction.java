/*
 * Integer constants for slide-show navigation targets, from 0 (no jump) to 7 (page given by
 * number). They are registered with EnumBase under display names, and the class itself is never
 * instantiated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class NavigationAction extends EnumBase
{

    /**
     * No navigation.
     */
    public static final int NO_JUMP = 0;

    /**
     * Next page.
     */
    public static final int NEXT_PAGE = 1;

    /**
     * Previous page.
     */
    public static final int PREVIOUS_PAGE = 2;

    /**
     * First page.
     */
    public static final int FIRST_PAGE = 3;

    /**
     * Last page.
     */
    public static final int LAST_PAGE = 4;

    /**
     * Last slide viewed.
     */
    public static final int LAST_SLIDE_VIEWED = 5;

    /**
     * End of the show.
     */
    public static final int END_SHOW = 6;

    /**
     * Page given by number.
     */
    public static final int PAGE_NUM = 7;

    /**
     * Runs once on class load and registers each display name with the same value as the matching
     * int field above. When adding an action, keep the two lists in step.
     */
    static
    {
        register(new EnumRegistration(NavigationAction.class, Integer.class)
        {
            {
                addConstant("NoJump", 0L);
                addConstant("NextPage", 1L);
                addConstant("PreviousPage", 2L);
                addConstant("FirstPage", 3L);
                addConstant("LastPage", 4L);
                addConstant("LastSlideViewed", 5L);
                addConstant("EndShow", 6L);
                addConstant("PageNum", 7L);
            }
        });
    }

    /**
     * Private, so the class serves only as a holder for the constants.
     */
    private NavigationAction()
    {
    }

}
