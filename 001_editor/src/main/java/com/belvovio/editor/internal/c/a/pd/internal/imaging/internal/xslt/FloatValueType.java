/*
 * Parses text into a float and orders two floats, in the same way as the double type but with a
 * narrower value class. parseValue reads the text through readValue, converts it with
 * ValueConverter.toFloat and boxes the result in a ValueWrapper, which parse returns as is. It
 * reports type code 15 and size 2, and declares itself numeric, comparable and special. The
 * constructor stores 2 in the inherited typeCode field.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.runtime.ValueWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.CloneableObject;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;

class FloatValueType extends ScalarValueType {
	@Override
	public int getTypeCode() {
		return 15;
	}

	FloatValueType() {
		typeCode = 2;
	}

	@Override
	int getFlagMask() {
		return maskMedium;
	}

	@Override
	public boolean isNumeric() {
		return true;
	}

	@Override
	public boolean isComparable() {
		return true;
	}

	@Override
	public boolean isSpecial() {
		return true;
	}

	@Override
	public int getSize() {
		return 2;
	}

	@Override
	public RuntimeType getJavaType() {
		return TypeHelper.typeOf(float.class);
	}

	@Override
	public Object parse(String value, Resolver resolver, NamespaceManager nsm) {
		return parseValue(value, resolver, nsm);
	}

	@Override
	CloneableObject parseValue(String value, Resolver resolver, NamespaceManager nsm) {
		return new ValueWrapper<Float>(ValueConverter.toFloat(readValue(value)));
	}

	@Override
	int compare(Object value1, Object value2) {
		// Both operands go through unwrap before the Float test. A pair that is not two Floats,
		// such as a Float and a Double, returns 2 instead of an order.
		Object boxedValue1 = unwrap(value1);
		Object boxedValue2 = unwrap(value2);

		if (boxedValue1 instanceof Float && boxedValue2 instanceof Float) {
			if (TypeResolver.equalsOrBothNull((Float) boxedValue1, (Float) boxedValue2))
				return 0;

			// Equal values have already returned 0, so 1.5f against 2.5f gives -1. Every remaining
			// pair, including 2.5f against 1.5f, reaches the final 1.
			if ((Float) boxedValue1 < (Float) boxedValue2)
				return -1;

			return 1;
		}
		return 2;
	}
}
