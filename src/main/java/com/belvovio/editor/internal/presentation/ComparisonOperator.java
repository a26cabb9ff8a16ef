/*
 * Enum-style registry of six comparison operators, Equal through GreaterOrEqual, backed by Integer
 * values 0 to 5.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

final class ComparisonOperator extends EnumHelper {
	private ComparisonOperator() {
	}

	static {
		// Registration runs once, in the static initializer, when the class loads.
		register(new EnumHelper.ValueInfo(ComparisonOperator.class, java.lang.Integer.class) {
			{
				addConstant("Equal", 0L);
				addConstant("NotEqual", 1L);
				addConstant("LessThan", 2L);
				addConstant("LessOrEqual", 3L);
				addConstant("GreaterThan", 4L);
				addConstant("GreaterOrEqual", 5L);
			}
		});
	}
}
