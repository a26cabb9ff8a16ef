/*
 * Registers with EnumHelper a byte-valued set of named constants, Ignore through DocProps,
 * numbered 0 to 7; the private constructor keeps the class from being instantiated.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

final class CreatorField extends EnumHelper
{
	static
	{
		EnumHelper.register(new EnumHelper.ValueInfo(CreatorField.class, Byte.class)
		{
			{
				this.addConstant("Ignore", 0L);
				this.addConstant("Slide", 1L);
				this.addConstant("Diagram", 2L);
				this.addConstant("Master", 3L);
				this.addConstant("Layout", 4L);
				this.addConstant("Notes", 5L);
				this.addConstant("Charts", 6L);
				this.addConstant("DocProps", 7L);
			}
		});
	}

	private CreatorField()
	{
	}
}
