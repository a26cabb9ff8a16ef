package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Represents the jump destination when the slide is clicked during a slide
 * show.
 */
public final class JumpType extends EnumBase {
    /**
     * No action is taken.
     */
    public static final int NO_JUMP = 0;
    /**
     * Jump to the following slide.
     */
    public static final int NEXT_PAGE = 1;
    /**
     * Jump to the prior slide.
     */
    public static final int PREVIOUS_PAGE = 2;
    /**
     * Jump to the first slide in the show.
     */
    public static final int FIRST_PAGE = 3;
    /**
     * Jump to the last slide in the show.
     */
    public static final int LAST_PAGE = 4;
    /**
     * Return to the slide that was last viewed during the show.
     */
    public static final int LAST_SLIDE_VIEWED = 5;
    /**
     * Stops the show.
     */
    public static final int END_SHOW = 6;
    /**
     * Jump to the specified slide number.
     */
    public static final int PAGE_NUM = 7;

    private JumpType() {
        // Enum cannot be instantiated
    }

    static {
        // Runs once when the class is loaded, making the names below known to EnumBase before any
        // lookup by name or value.
        EnumBase.register(new JumpTypeRegistration());
    }

    /**
     * Each name and value here must match the int constant above. A constant added above without a
     * line here is not registered.
     */
    private static final class JumpTypeRegistration extends EnumBase.ConstantEnumBuilder {
        JumpTypeRegistration() {
            super(JumpType.class, Integer.class);
            addConstant("NoJump", 0L);
            addConstant("NextPage", 1L);
            addConstant("PreviousPage", 2L);
            addConstant("FirstPage", 3L);
            addConstant("LastPage", 4L);
            addConstant("LastSlideViewed", 5L);
            addConstant("EndShow", 6L);
            addConstant("PageNum", 7L);
        }
    }
}
