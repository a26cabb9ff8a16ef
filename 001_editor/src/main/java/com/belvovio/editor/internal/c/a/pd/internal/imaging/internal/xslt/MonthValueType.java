/*
 * Parses and orders month values. parseValue reads the text through readValue and parses it into a
 * DateTimeValue with the "--MM--" pattern, which parse returns directly. getTypeCode reports 25
 * and getJavaType names DateTimeValue, while the constructor sets the inherited typeCode field to
 * 2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.CloneableObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

class MonthValueType extends ScalarValueType {
	MonthValueType() {
		typeCode = 2;
	}

	@Override
	int getFlagMask() {
		return maskMedium;
	}

	@Override
	public int getTypeCode() {
		return 25;
	}

	@Override
	public RuntimeType getJavaType() {
		return TypeHelper.typeOf(DateTimeValue.class);
	}

	@Override
	public Object parse(String value, Resolver resolver, NamespaceManager nsm) {
		return parseValue(value, resolver, nsm);
	}

	@Override
	CloneableObject parseValue(String value, Resolver resolver, NamespaceManager nsm) {
		return DateTimeValue.parse(readValue(value), "--MM--", null);
	}

	@Override
	int compare(Object value1, Object value2) {
		// Two DateTimeValue operands are ranked by the sign of DateTimeValue.compare on their
		// underlying values, so any positive result becomes 1. A pair with any other class returns
		// 2, a value no ordering produces.
		if (value1 instanceof DateTimeValue && value2 instanceof DateTimeValue) {
			int compareResult = DateTimeValue.compare(((DateTimeValue) value1).getValue(),
					((DateTimeValue) value2).getValue());
			if (compareResult < 0)
				return -1;
			else if (compareResult > 0)
				return 1;
			else
				return 0;
		}

		return 2;
	}
}
