/*
 * Registers five integer-backed named constants, NotDefined through boLte with values 0 to 4, with
 * EnumHelper when the class loads; the private constructor blocks instances.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public final class ComparisonOperator2 extends EnumHelper {
	private ComparisonOperator2() {
	}

	static {
		EnumHelper.register(new ValueInfo(ComparisonOperator2.class, Integer.class) {
			{
				addConstant("NotDefined", 0L);
				addConstant("boNone", 1L);
				addConstant("boEqu", 2L);
				addConstant("boGte", 3L);
				addConstant("boLte", 4L);
			}
		});
	}
}
