package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.CloneableObject;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.ValueWrapper;

/**
 The boolean atomic value type.
 */
class BooleanValueType extends ScalarValueType {
	/**
	    Initializes a new instance of the BooleanValueType class.
	 */
	BooleanValueType() {
		// The kind is set in the constructor, so every instance gets it.
		this.kind = 2;
	}

	/**
	 Gets the flag mask.
	 @return The flag mask.
	 */
	@Override
	int getFlagMask() {
		return ScalarValueType.maskSingle;
	}

	/**
	 Gets the sort order.
	 @return The sort order.
	 */
	@Override
	public int getSortOrder() {
		// The sort order switches between 12 and 0 with the global feature switch.
		if (FeatureFlags.enabled) {
			return 12;
		}

		return 0;
	}

	@Override
	public int getTypeCode() {
		return 13;
	}

	@Override
	public RuntimeType getJavaType() {
		return TypeHelper.getType(boolean.class);
	}

	@Override
	public Object parse(String value, Resolver atomizer,
	                    NamespaceManager nsmgr) {
		// Both parse paths return the ValueWrapper, not a bare Boolean, even though the reported
		// Java type is boolean.
		return parseValue(value, atomizer, nsmgr);
	}

	@Override
	CloneableObject parseValue(String value, Resolver atomizer,
	                           NamespaceManager nsmgr) {

		// The value is unwrapped first so that a wrapped input is converted from its contents.
		boolean result = ValueConverter.toBoolean(unwrap(value));
		return new ValueWrapper<Boolean>(result);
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
		// Boolean is comparable here, unlike the base scalar type.
		return true;
	}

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
		return 2;
	}
}
