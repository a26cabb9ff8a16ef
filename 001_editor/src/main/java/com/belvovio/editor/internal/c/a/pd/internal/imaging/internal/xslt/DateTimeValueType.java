package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.CloneableObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 The date time atomic value type.
 */
class DateTimeValueType extends ScalarValueType {
	/**
	    Initializes a new instance of the DateTimeValueType class.
	 */
	DateTimeValueType() {
		this.kind = 2;
	}

	/**
	 Gets the flag mask.
	 @return The flag mask.
	 */
	@Override
	int getFlagMask() {
		return ScalarValueType.maskMedium;
	}

	/**
	 Gets the sort order.
	 @return The sort order.
	 */
	@Override
	public int getSortOrder() {
		return 0;
	}

	@Override
	public int getTypeCode() {
		return 18;
	}

	@Override
	public RuntimeType getJavaType() {
		return TypeHelper.getType(DateTimeValue.class);
	}

	@Override
	public Object parse(String value, Resolver atomizer,
	                    NamespaceManager nsmgr) {
		return parseValue(value, atomizer, nsmgr);
	}

	@Override
	CloneableObject parseValue(String value, Resolver atomizer,
	                           NamespaceManager nsmgr) {
		// Unlike dates, no fixed pattern is given here. The format is left to
		// ValueConverter.toDateTime.
		return ValueConverter.toDateTime(unwrap(value));
	}

	/**
	 Compares the specified x.
	 @param x The x.
	 @param y The y.
	 return -1, 0 or 1 for date values, otherwise 2.
	 */
	@Override
	int compare(Object x, Object y) {
		// Only two bare DateTimeValue operands compare by ticks. Wrapped values, nulls and mixed
		// types give 2.
		if (x instanceof DateTimeValue && y instanceof DateTimeValue) {
			int d = DateTimeValue.compare(((DateTimeValue) x).getTicks(),
					((DateTimeValue) y).getTicks());
			// Any sign from the tick comparison is reduced to exactly -1, 0 or 1.
			if (d < 0) {
				return -1;
			}

			if (d > 0) {
				return 1;
			}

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
		// This stays false even though compare gives a real ordering for two date-time values.
		return false;
	}

	/**
	 Gets a value indicating whether specified value is special.
	 @return Whether the value is special.
	 */
	@Override
	public boolean isSpecial() {
		return false;
	}

	/**
	 Gets the size of the value.
	 @return The size of the value.
	 */
	@Override
	public int getSize() {
		return 1;
	}
}
