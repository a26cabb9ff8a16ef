package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.CloneableObject;
import com.belvovio.editor.internal.globalization.DecimalNumber;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 The long atomic value type.
 */
class LongValueType extends ScalarValueType {
	/**
	    Initializes a new instance of the LongValueType class.
	 */
	LongValueType() {
		this.kind = 2;
	}

	/**
	 Gets the flag mask.
	 @return The flag mask.
	 */
	@Override
	int getFlagMask() {
		// This type uses the wide mask, 111111111000 in binary.
		return ScalarValueType.maskWide;
	}

	/**
	 Gets the sort order.
	 @return The sort order.
	 */
	@Override
	public int getSortOrder() {
		return 12;
	}

	@Override
	public int getTypeCode() {
		return 14;
	}

	@Override
	public RuntimeType getJavaType() {
		// Values are carried as DecimalNumber, not long, so parse and compare both work on
		// decimals.
		return TypeHelper.getType(DecimalNumber.class);
	}

	@Override
	public Object parse(String value, Resolver atomizer,
	                    NamespaceManager nsmgr) {
		return this.parseValue(value, atomizer, nsmgr);
	}

	@Override
	CloneableObject parseValue(String value, Resolver atomizer,
	                           NamespaceManager nsmgr) {
		// The value is unwrapped first, so a wrapped number converts from its contents.
		return ValueConverter.toDecimal(unwrap(value));
	}

	/**
	 Compares the specified x.
	 @param x The x.
	 @param y The y.
	 return -1, 0 or 1 for decimal values, otherwise 2.
	 */
	@Override
	int compare(Object x, Object y) {
		// Only two DecimalNumber operands are ordered. Any other pair, including nulls, gives 2.
		if (x instanceof DecimalNumber && y instanceof DecimalNumber) {
			int d = DecimalNumber.compare((DecimalNumber) x, (DecimalNumber) y);
			// Any sign from DecimalNumber.compare is reduced to exactly -1, 0 or 1.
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
	 Gets a value indicating whether the datatype is numeric.
	 */
	@Override
	public boolean isNumeric() {
		return false;
	}

	/**
	 Gets a value indicating whether this instance is comparable.
	 @return Whether this instance is comparable.
	 */
	@Override
	public boolean isComparable() {
		return false;
	}

	/**
	 Gets a value indicating whether specified value is special.
	 @return Whether the value is special.
	 */
	@Override
	public boolean isSpecial() {
		// This is the only value type shown that reports itself as special.
		return true;
	}

	/**
	 Gets the size of the value.
	 @return The size of the value.
	 */
	@Override
	public int getSize() {
		return 2;
	}
}
