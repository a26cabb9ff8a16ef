/*
 * Registers four line join constants with EnumHelper and converts them to BasicStroke join codes;
 * only Bevel and Round change number, swapping 1 and 2.
 */
package com.belvovio.editor.internal.c.a.s.internal.brushes;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public final class LineJoinType extends EnumHelper {
	static {
		register(new ValueInfo(LineJoinType.class, Integer.class) {

			{
				addConstant("Miter", 0L);
				addConstant("Bevel", 1L);
				addConstant("Round", 2L);
				addConstant("MiterClipped", 3L);
			}
		});
	}

    // Maps a line join value to the matching java.awt.BasicStroke join constant.
    public static int swapLineJoin(int lineJoinType) {
        switch (lineJoinType) {
            case 1:
                return 2;
            case 2:
                return 1;
            // MiterClipped, Miter and any unregistered value all fall back to 0, BasicStroke's
            // miter join.
            default:
                return 0;
        }
    }
}
