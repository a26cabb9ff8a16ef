package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.runtime.ValueWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.CloneableObject;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;

class DoubleValueType extends ScalarValueType {
	DoubleValueType() {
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
	public int getTypeCode() {
		return 16;
	}

	@Override
	public RuntimeType getJavaType() {
		return TypeHelper.typeOf(double.class);
	}

	@Override
	public Object parse(String value, Resolver resolver, NamespaceManager nsm) {
		return parseValue(value, resolver, nsm);
	}

	@Override
	CloneableObject parseValue(String value, Resolver resolver, NamespaceManager nsm) {
		return new ValueWrapper<Double>(ValueConverter.toDouble(readValue(value)));
	}

	@Override
	int compare(Object value1, Object value2) {
		// Both operands pass through unwrap before the type test. An order is computed only when
		// both come out as Double; otherwise the result is 2.
		Object boxedValue1 = unwrap(value1);
		Object boxedValue2 = unwrap(value2);

		if (boxedValue1 instanceof Double && boxedValue2 instanceof Double) {
			if (TypeResolver.equalsOrBothNull((Double) boxedValue1, (Double) boxedValue2))
				return 0;

			// Equal values have already returned 0, so only two outcomes remain. 1.5 against 2.5
			// gives -1, and 2.5 against 1.5 reaches the final return 1, as does any other pair
			// that is neither equal nor less.
			if ((Double) boxedValue1 < (Double) boxedValue2)
				return -1;

			return 1;
		}
		return 2;
	}
}
