package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/**
 Determines the family type of this font.
 */
final class PanoseFamily extends EnumHelper
{
	/**
	 * Registers the constants 0 through 9 once, when the class is initialized.
	 */
	static
	{
		register(new ValueInfo(PanoseFamily.class, Integer.class)
		{
			{
				addConstant("Any", 0L);
				addConstant("NoFit", 1L);
				addConstant("OldStyle", 2L);
				addConstant("Modern", 3L);
				addConstant("EvenWidth", 4L);
				addConstant("Expanded", 5L);
				addConstant("Condensed", 6L);
				addConstant("VeryExpanded", 7L);
				addConstant("VeryCondensed", 8L);
				addConstant("Monospaced", 9L);
			}
		});
	}

	/**
	 * Private, so the class exists only for its registered constants.
	 */
	private PanoseFamily()
	{
		super();
	}
}
