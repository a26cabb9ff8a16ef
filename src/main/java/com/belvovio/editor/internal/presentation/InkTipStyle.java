/*
 * Registers sixteen named Integer constants, 0 through 15, with EnumHelper once, when the class is
 * first initialised; the class holds no values of its own.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

final class InkTipStyle extends EnumHelper
{
    static
    {
		register(new EnumHelper.ValueInfo(InkTipStyle.class, Integer.class) {
            {
                this.addConstant("Any", 0L);
                this.addConstant("NoFit", 1L);
                this.addConstant("NormalIContact", 2L);
                this.addConstant("NormalIWeighted", 3L);
                this.addConstant("NormalIBoxed", 4L);
                this.addConstant("NormalIFlattened", 5L);
                this.addConstant("NormalIRounded", 6L);
                this.addConstant("NormalIOffCenter", 7L);
                this.addConstant("NormalISquare", 8L);
                this.addConstant("ObliqueIContact", 9L);
                this.addConstant("ObliqueIWeighted", 10L);
                this.addConstant("ObliqueIBoxed", 11L);
                this.addConstant("ObliqueIFlattened", 12L);
                this.addConstant("ObliqueIRounded", 13L);
                this.addConstant("ObliqueIOffCenter", 14L);
                this.addConstant("ObliqueISquare", 15L);
            }
        });
	}

	/**
	 * Private so the class is never instantiated; it exists only for its static registration.
	 */
	private InkTipStyle()
    {
    }
}
