/*
 * Integer value that is parsed from strings and formatted back with invariant number formatting.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.globalization.NumberFormatInfo;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;

class IntegerField extends XfaValue {

	@Override
	public boolean setFromString(String value) {
		int intValue = Int32Helper.parse(value);
		// Returns false and keeps the current value when the parsed number equals it. For example,
		// "42" against a stored 42 returns false. Otherwise it stores the new value and returns
		// true.
		if ((getValue() != null) && TypeHelper.castPrimitive(getValue(), int.class) == intValue) {
			return false;
		}

		setValue(TypeHelper.box(intValue));
		return true;
	}

	@Override
	public String getString() {
		return Int32Helper.format(TypeHelper.castPrimitive(getValue(), int.class), NumberFormatInfo.invariant());
	}

	@Override
	protected XfaValue copy() {
		IntegerField field = new IntegerField();
		field.setValue(TypeHelper.box(getValue()));
		return field;
	}

}
