package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/**
* Type of building
*/
public final class BuildType extends EnumHelper
{
    static
    {
        // Unlike its sibling enums this one has no NotDefined entry. The lowest value, 0, is a
        // real build type (AsOneObject).
        EnumHelper.register(new EnumHelper.ValueInfo(BuildType.class, Integer.class)
        {
            {
                addConstant("AsOneObject", 0L);
                addConstant("AllParagraphsAtOnce", 1L);
                // ByLevelParagraphsN has value N + 1 and covers levels 1 through N. For example,
                // ByLevelParagraphs3 = 4 builds by 1st, 2nd and 3rd level paragraphs.
                addConstant("ByLevelParagraphs1", 2L);
                addConstant("ByLevelParagraphs2", 3L);
                addConstant("ByLevelParagraphs3", 4L);
                addConstant("ByLevelParagraphs4", 5L);
                addConstant("ByLevelParagraphs5", 6L);
            }
        });
    }

    /**
    * Shape appears as one object.
    */
    public static final int AsOneObject = 0;

    /**
    * All paragraphs appear at once. 
    */
    public static final int AllParagraphsAtOnce = 1;

    /**
    * By 1-st level paragraphs. 
    */
    public static final int ByLevelParagraphs1 = 2;

    /**
    * By 1-st and 2-nd level paragraphs. 
    */
    public static final int ByLevelParagraphs2 = 3;

    /**
    * By 1-st, 2-nd and 3-rd level paragraphs. 
    */
    public static final int ByLevelParagraphs3 = 4;

    /**
    * By 1-st, 2-nd, 3-rd and 4-th level paragraphs. 
    */
    public static final int ByLevelParagraphs4 = 5;

    /**
    * By 1-st, 2-nd, 3-rd, 4-th and 5-th level paragraphs. 
    */
    public static final int ByLevelParagraphs5 = 6;

    private BuildType()
    {
    }
}
