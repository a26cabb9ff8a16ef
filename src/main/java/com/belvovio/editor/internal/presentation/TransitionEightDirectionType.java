/*
 * Eight int constants, 0 to 7, registered with EnumHelper under the same names; the first four
 * names and values equal those in TransitionCornerAndCenterDirectionType.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public final class TransitionEightDirectionType extends EnumHelper
{
	
	public static final int LeftDown =  0;
        public static final int LeftUp =  1;
        public static final int RightDown =  2;
        public static final int RightUp =  3;
        public static final int Left =  4;
        public static final int Up =  5;
        public static final int Down =  6;
        public static final int Right =  7;
	
	private TransitionEightDirectionType() {
    }

    static {
        // Names and values here must stay in step with the fields above; as compile-time constants
        // the values are inlined into callers, which need recompiling if one changes.
        register(new EnumHelper.ValueInfo(TransitionEightDirectionType.class,
                Integer.class) {
            {
                addConstant("LeftDown", 0L);
                addConstant("LeftUp", 1L);
                addConstant("RightDown", 2L);
                addConstant("RightUp", 3L);
                addConstant("Left", 4L);
                addConstant("Up", 5L);
                addConstant("Down", 6L);
                addConstant("Right", 7L);
            }
        });
    }
}
