/*
 * Registers a byte-backed enumeration with EnumHelper in a static initializer, so the named values
 * exist once the class loads; the private constructor keeps the class from being instantiated.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public final class AnimationNodeType extends EnumHelper
{
    static
    {
        EnumHelper.register(new EnumHelper.ValueInfo(AnimationNodeType.class, Byte.class)
        {
            {
                // NotDefined takes -1 so an unset node type stays apart from ClickEffect at 0.
                addConstant("NotDefined", -1L);
                addConstant("ClickEffect", 0L);
                addConstant("WithEffect", 1L);
                addConstant("AfterEffect", 2L);
                addConstant("MainSequence", 3L);
                addConstant("InteractiveSequence", 4L);
                addConstant("ClickParagraph", 5L);
                addConstant("WithGroup", 6L);
                addConstant("AfterGroup", 7L);
                addConstant("TimingRoot", 8L);
            }
        });
    }

    private AnimationNodeType()
    {
    }
}
