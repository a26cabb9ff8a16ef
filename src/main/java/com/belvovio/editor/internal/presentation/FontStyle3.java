/*
 * Registers five named constants, Undefined through BoldItalic, as the values 0 to 4 of an
 * Integer-based enumeration; the private constructor keeps the class from being instantiated.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

final class FontStyle3 extends EnumHelper
{
	static
	{
		register(new ValueInfo(FontStyle3.class, Integer.class)
		{
			{
				addConstant("Undefined", 0L);
				addConstant("Plain", 1L);
				addConstant("Bold", 2L);
				addConstant("Italic", 3L);
				addConstant("BoldItalic", 4L);
			}
		});
	}

	private FontStyle3()
	{}
}
