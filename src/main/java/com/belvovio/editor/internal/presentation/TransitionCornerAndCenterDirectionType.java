/*
 * Five int constants, 0 to 4, registered with EnumHelper under the same names once when the class
 * initializes.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public final class TransitionCornerAndCenterDirectionType extends EnumHelper
{
	
        public static final int LeftDown =  0;
        public static final int LeftUp =  1;
        public static final int RightDown =  2;
        public static final int RightUp =  3;
        public static final int Center =  4;
	
	private TransitionCornerAndCenterDirectionType() {
    }

    static {
        // Being compile-time constants, the int values are copied into calling code, so
        // renumbering one needs its callers recompiled.
        register(new EnumHelper.ValueInfo(TransitionCornerAndCenterDirectionType.class,
                Integer.class) {
            {
                addConstant("LeftDown", 0L);
                addConstant("LeftUp", 1L);
                addConstant("RightDown", 2L);
                addConstant("RightUp", 3L);
                addConstant("Center", 4L);
            }
        });
    }
}
