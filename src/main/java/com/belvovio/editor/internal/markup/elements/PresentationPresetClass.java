/*
 * Registers a named integer enumeration with EnumHelper when the class loads, mapping eight
 * constant names to the values 0 through 7.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public final class PresentationPresetClass extends EnumHelper {
    static {
        // Presentation preset class
        EnumHelper.register(new EnumHelper.ValueInfo(
            PresentationPresetClass.class,
            Integer.class) {
            {
                // Each name gets a distinct value counting up from 0, in registration order.
                addConstant("NotDefined", 0L);
                
                addConstant("pcCustom", 1L);
                
                addConstant("pcEntrance", 2L);
                
                addConstant("pcExit", 3L);
                
                addConstant("pcEmphasis", 4L);
                
                addConstant("pcMotionPath", 5L);
                
                addConstant("pcOleAction", 6L);
                
                addConstant("pcMediaCall", 7L);
            }
        });
    }

    /**
     * The private constructor leaves the static registration as the only use of the class.
     */
    private PresentationPresetClass() { };
}
