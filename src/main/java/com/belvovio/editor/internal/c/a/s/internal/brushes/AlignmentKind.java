/*
 * Registers five alignment constants, numbered 0 to 4, with EnumHelper under this class, which
 * declares nothing else.
 */
package com.belvovio.editor.internal.c.a.s.internal.brushes;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public final class AlignmentKind extends EnumHelper {
	static {
		register(new ValueInfo(AlignmentKind.class, Integer.class) {

			{
				addConstant("Center", 0L);
				addConstant("Inset", 1L);
				addConstant("Outset", 2L);
				addConstant("Left", 3L);
				addConstant("Right", 4L);
			}
		});
	}
}
