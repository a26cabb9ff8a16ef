/*
 * Defines a fixed set of hyperlink jump kinds as instances of an EnumBase subclass. Each kind has
 * a public int index constant and a shared instance built from that index. A static block then
 * registers a name for every number with EnumBase. The numbers in the constants, the instances and
 * the registration must therefore stay in step, and a new kind needs all three.
 */
package com.belvovio.editor.internal.c.a.pd.internal.aps;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 Hyperlink jump specifiers.
 */
@ApiClass
@ApiMember
@DocReference(value = "T:Aspose.Html.Rendering.Contracts.APS.ApsJumpType")
public final class ApsJumpType extends EnumBase {
    /**
     * The int constants let callers switch on plain numbers, and each one is also the value handed
     * to the matching instance, here 0 for NO_JUMP.
     */
    public static final int NO_JUMP_INDEX = 0;
    /**
     No jump
     */
    public static final ApsJumpType NO_JUMP = new ApsJumpType(NO_JUMP_INDEX);

    public static final int NEXT_PAGE_INDEX = 1;
    /**
     Next Page in slide show
     */
    public static final ApsJumpType NEXT_PAGE = new ApsJumpType(NEXT_PAGE_INDEX);

    public static final int PREVIOUS_PAGE_INDEX = 2;
    /**
     Previous Page in slide show
     */
    public static final ApsJumpType PREVIOUS_PAGE = new ApsJumpType(PREVIOUS_PAGE_INDEX);

    public static final int FIRST_PAGE_INDEX = 3;
    /**
     First page in slide show
     */
    public static final ApsJumpType FIRST_PAGE = new ApsJumpType(FIRST_PAGE_INDEX);

    public static final int LAST_PAGE_INDEX = 4;
    /**
     Last page in slide show
     */
    public static final ApsJumpType LAST_PAGE = new ApsJumpType(LAST_PAGE_INDEX);

    public static final int LAST_SLIDE_VIEWED_INDEX = 5;
    /**
     Last slide viewed
     */
    public static final ApsJumpType LAST_SLIDE_VIEWED = new ApsJumpType(LAST_SLIDE_VIEWED_INDEX);

    public static final int END_SHOW_INDEX = 6;
    /**
     End Show
     */
    public static final ApsJumpType END_SHOW = new ApsJumpType(END_SHOW_INDEX);

    public static final int PAGE_NUM_INDEX = 7;
    /**
     Page number
     */
    public static final ApsJumpType PAGE_NUM = new ApsJumpType(PAGE_NUM_INDEX);

    static {
        // Runs after the constant fields because it follows them in the source. The double-brace
        // form builds an anonymous EnumRegistration whose instance initializer adds each name,
        // typed as Integer, with its number given as a long.
        EnumBase.register(new EnumBase.EnumRegistration(ApsJumpType.class, Integer.class) {{
            addValue("NoJump", 0L);
            addValue("NextPage", 1L);
            addValue("PreviousPage", 2L);
            addValue("FirstPage", 3L);
            addValue("LastPage", 4L);
            addValue("LastSlideViewed", 5L);
            addValue("EndShow", 6L);
            addValue("PageNum", 7L);
        }});
    }

    /**
     * The class is final, so this protected constructor is reachable only from code in this
     * package.
     */
    protected ApsJumpType(int value) {
        super(value);
    }
}
