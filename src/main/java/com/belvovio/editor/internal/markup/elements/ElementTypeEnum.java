/*
 * Registers named integer constants with EnumHelper when the class loads: NotDefined as 0 and
 * etAll through etSibTrans as 1 to 10. The private constructor keeps the class from being
 * instantiated.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public final class ElementTypeEnum extends EnumHelper
{	
	static
	{
		EnumHelper.register(new ElementTypeEnum.ValueInfo(ElementTypeEnum.class, Integer.class)
		{{
			addConstant("NotDefined", 0L);
			addConstant("etAll", 1L);
			addConstant("etDoc", 2L);
			addConstant("etNode", 3L);
			addConstant("etNorm", 4L);
			addConstant("etNonNorm", 5L);
			addConstant("etAsst", 6L);
			addConstant("etNonAsst", 7L);
			addConstant("etParTrans", 8L);
			addConstant("etPres", 9L);
			addConstant("etSibTrans", 10L);
		}});
	}
	
	private ElementTypeEnum()
	{
	}
}
