/*
 * Float measurement value that is parsed with DataSource.parseMeasurement and written back as an
 * invariant number followed by "pt".
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.globalization.NumberFormatInfo;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

class MeasurementField extends XfaValue {
	@Override
	public boolean setFromString(String value) {
		float measurementValue = DataSource.parseMeasurement(value);
		// Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0. A parsed value
		// equal to the stored one returns false and leaves the value unchanged.
		if ((getValue() != null) && Float.compare(TypeHelper.castPrimitive(getValue(), Float.class), measurementValue) == 0) {
			return false;
		}

		setValue(TypeHelper.box(measurementValue));
		return true;
	}

	@Override
	public String getString() {
		return Strings.concat(new String[]{Single.format(TypeHelper.castPrimitive(getValue(), float.class), NumberFormatInfo.invariant()), "pt"});
	}

	@Override
	protected XfaValue copy() {
		MeasurementField field = new MeasurementField();
		// The duplicate gets the same value object that getValue returns.
		field.setValue(getValue());
		return field;
	}

}
