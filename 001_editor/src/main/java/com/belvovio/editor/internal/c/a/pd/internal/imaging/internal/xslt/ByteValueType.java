/*
 * Handles byte-valued scalars. parse and parseValue both unwrap the input, convert it with
 * ValueConverter.toByte and box the result in a ValueWrapper. compare accepts wrapped or plain
 * operands and orders only pairs of Byte values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.CloneableObject;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.ValueWrapper;

/**
 The byte atomic value type.
 */
class ByteValueType extends Int16Handler {
	@Override
	public int getTypeCode() {
		return 46;
	}

	@Override
	public RuntimeType getJavaType() {
		return TypeHelper.getType(byte.class);
	}

	@Override
	public Object parse(String value, Resolver atomizer,
	                    NamespaceManager nsmgr) {
		// parse returns the same ValueWrapper that parseValue builds, not a bare Byte.
		return parseValue(value, atomizer, nsmgr);
	}

	@Override
	CloneableObject parseValue(String value, Resolver atomizer,
	                           NamespaceManager nsmgr) {
		byte num = ValueConverter.toByte(unwrap(value));
		return new ValueWrapper<Byte>(num);
	}

	/**
	 Compares the values.
	 @param a The first value.
	 @param b The second value.
	 @return -1, 0 or 1 for bytes, otherwise 2.
	 */
	@Override
	int compare(Object a, Object b) {
		// Unwrapping first lets ValueWrapper<Byte> values from parseValue pass the instanceof Byte
		// check below.
		a = unwrap(a);
		b = unwrap(b);

		if (a instanceof Byte && b instanceof Byte) {
			if (TypeResolver.equalsOrBothNull((Byte) a, (Byte) b)) {
				return 0;
			}
			// Java bytes are signed, so (byte) -1 sorts below 1. For example, a=3 and b=7 give -1,
			// and a=7 and b=3 fall through to 1.
			if (((Byte) a).byteValue() < ((Byte) b).byteValue()) {
				return -1;
			}

			return 1;
		}

		return 2;
	}
}
