/*
 * Registers an enumeration of four integer constants, 0 to 3, with EnumHelper in a static block;
 * the private constructor keeps the class from being instantiated.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public final class CrossesType extends EnumHelper
{
	static
	{
		register(new ValueInfo(CrossesType.class, Integer.class)
		{
			{
				addConstant("NotDefined", 0L);
				addConstant("crSelf", 1L);
				addConstant("crCh", 2L);
				addConstant("crDes", 3L);
			}
		});
	}

	private CrossesType()
	{
	}
}
