/*
 * Turns text into a TimeSpan2 duration and orders two durations. parse and parseValue both go
 * through readValue and ValueConverter.toTimeSpan. It reports type code 17, sort order 0 and size
 * 1, and answers false to isNumeric, isComparable and isSpecial, unlike the float and double types
 * beside it. The constructor stores 2 in the inherited typeCode field, which is separate from the
 * value getTypeCode returns.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.CloneableObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

class DecimalValueType extends ScalarValueType {
	DecimalValueType() {
		typeCode = 2;
	}

	@Override
	int getFlagMask() {
		return maskMedium;
	}

	@Override
	public int getSortOrder() {
		return 0;
	}

	@Override
	public int getTypeCode() {
		return 17;
	}

	@Override
	public RuntimeType getJavaType() {
		return TypeHelper.typeOf(TimeSpan2.class);
	}

	@Override
	public Object parse(String value, Resolver resolver, NamespaceManager nsm) {
		return parseValue(value, resolver, nsm);
	}

	@Override
	CloneableObject parseValue(String value, Resolver resolver, NamespaceManager nsm) {
		return ValueConverter.toTimeSpan(readValue(value));
	}

	@Override
	int compare(Object value1, Object value2) {
		if (value1 instanceof TimeSpan2 && value2 instanceof TimeSpan2) {
			// Both operands are copied before TimeSpan2.compare, and the result is narrowed to -1,
			// 0 or 1. Any pair that is not two TimeSpan2 values skips this block and yields 2.
			int result = TimeSpan2.compare(((TimeSpan2) value1).copy(), ((TimeSpan2) value2).copy());
			if (result < 0)
				return -1;
			else if (result > 0)
				return 1;
			else
				return 0;
		}

		return 2;
	}

	@Override
	public boolean isNumeric() {
		return false;
	}

	@Override
	public boolean isComparable() {
		return false;
	}

	@Override
	public boolean isSpecial() {
		return false;
	}

	@Override
	public int getSize() {
		return 1;
	}
}
