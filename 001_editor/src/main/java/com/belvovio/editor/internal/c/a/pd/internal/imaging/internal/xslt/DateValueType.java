package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.CloneableObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 The date atomic value type.
 */
class DateValueType extends ScalarValueType {
	/**
	    Initializes a new instance of the DateValueType class.
	 */
	DateValueType() {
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
		return 20;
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
		// Dates are parsed with the fixed pattern "yyyy-MM-dd". No format provider is passed.
		return DateTimeValue
				.parseDate(unwrap(value), "yyyy-MM-dd", null);
	}

	/**
	 Compares the specified x.
	 @param x The x.
	 @param y The y.
	 return -1, 0 or 1 for date values, otherwise 2.
	 */
	@Override
	int compare(Object x, Object y) {
		// Wrapped values are not opened here, so only bare DateTimeValue operands compare by
		// ticks. Any other pair gives 2.
		if (x instanceof DateTimeValue && y instanceof DateTimeValue) {
			int d = DateTimeValue.compare(((DateTimeValue) x).getTicks(),
					((DateTimeValue) y).getTicks());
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

	/**
	 Gets the size of the value.
	 @return The size of the value.
	 */
	@Override
	public int getSize() {
		return 1;
	}
}
