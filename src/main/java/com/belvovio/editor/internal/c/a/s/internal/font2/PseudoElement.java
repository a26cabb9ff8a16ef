/*
 * Registers the pseudo-element names as integer constants 0 to 16 with EnumHelper in a static
 * block. The private constructor prevents instances. StyleProperties turns its pseudo-element
 * index into one of these names, which then keys the host's declaration cache.
 */
package com.belvovio.editor.internal.c.a.s.internal.font2;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public final class PseudoElement extends EnumHelper
{

    private PseudoElement()
    {
    }

    static
    {
        register(new ValueInfo(PseudoElement.class, Integer.class)
        {
            {
                // Value 0 is the one StyleProperties treats as the element itself, using a null
                // name instead.
                addConstant("Undefined", 0L);

                addConstant("FirstLine", 1L);

                addConstant("FirstLetter", 2L);

                addConstant("After", 3L);

                addConstant("Before", 4L);

                addConstant("Marker", 5L);

                addConstant("First", 6L);

                addConstant("Left", 7L);

                addConstant("Right", 8L);

                addConstant("Link", 9L);

                addConstant("Visited", 10L);

                addConstant("Focus", 11L);

                addConstant("Active", 12L);

                addConstant("Hover", 13L);

                addConstant("Target", 14L);

                addConstant("Default", 15L);

                addConstant("Selection", 16L);
            }
        });
    }
}
