/*
 * Collects the parts of a linear gradient one by one, as the parser meets them, and turns them
 * into a LinearGradient through the factory that matches the direction kind. The stops and the
 * repeating flag come from the ColorStopList base. The direction can be set once only: the first
 * setter called fixes specKind, and any later setter throws.
 */
package com.belvovio.editor.htmlcss.css.gradient;

import com.belvovio.editor.htmlcss.css.datatypes.Angle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

public final class LinearGradientBuilder extends ColorStopList {
	// Values of LinearGradient.AngleSpec: 0 not specified, 1 corner, 2 side, 3 angle
	private byte specKind = 0;

	/**
	 * Only read when specKind is 3; side and corner likewise matter only for kinds 2 and 1.
	 */
	private Angle angle = new Angle();
	private byte side;
	private byte corner;
	
	public final void setAngle(Angle value) {
		// Only one direction setter may succeed. Calling setAngle after setSide, for example,
		// throws and names the kind already set.
		if (specKind == 0) {
			specKind = 3;
			value.copyTo(angle);
		}
		else {
			throw new InvalidOperationException(
				StringExtensions.format(
					"Cannot add an angle '{0}', because this instance is already initialized with '{1}'",
					value.serializeDefault(),
					LinearGradient.AngleSpec.getSpecNames().get(specKind)));
		}
	}

	public final void setSide(byte value) {
		if (specKind == 0) {
			specKind = 2;
			side = value;
		}
		else {
			throw new InvalidOperationException(
				StringExtensions.format(
					"Cannot add a side '{0}', because this instance is already initialized with '{1}'",
					value, LinearGradient.AngleSpec.getSpecNames().get(specKind)));
		}
	}

	public final void setCorner(byte value) {
		if (specKind == 0) {
			specKind = 1;
			corner = value;
		}
		else {
			throw new InvalidOperationException(
				StringExtensions.format(
					"Cannot add a corner '{0}', because this instance is already initialized with '{1}'",
					value,
					LinearGradient.AngleSpec.getSpecNames().get(specKind)));
		}
	}

	public final LinearGradient build() {
		// The repeating flag can be null until set, so build refuses to guess it. GradientParser
		// sets it before anything else.
		if (repeating == null) {
			throw new InvalidOperationException(
				StringExtensions.format(
					"Cannot generate linear gradient, because its 'repeating' flag is not set"));
		}

		if (stops.size() < 2) {
			throw new InvalidOperationException(
				StringExtensions.format(
					"Cannot generate linear gradient, because count of its color stops = '{0}', while minimum 2 color stops are required",
					Integer.valueOf(stops.size())));
		}
		
		LinearGradient result;
		
		// Each case passes the first two stops to the factory that encodes the direction in the
		// flags. Kind 0 gives a gradient with no direction prefix.
		switch (specKind) {
		case 0:
			result = LinearGradient.create(repeating.booleanValue(), stops.get_Item(0).copy(), stops.get_Item(1).copy());
			break;
		case 1:
			result = LinearGradient.createCorner(repeating.booleanValue(), corner, stops.get_Item(0).copy(), stops.get_Item(1).copy());
			break;
		case 2:
			result = LinearGradient.createSide(repeating.booleanValue(), side, stops.get_Item(0).copy(), stops.get_Item(1).copy());
			break;
		case 3:
			result = LinearGradient.createAngle(repeating.booleanValue(), angle.copy(), stops.get_Item(0).copy(), stops.get_Item(1).copy());
			break;
			default:
			throw new InvalidOperationException(
				StringExtensions.format(
					"Internal error - Unexpected value '{0}' of 'LinearGradient.AngleSpec' enum",
					LinearGradient.AngleSpec.getSpecNames().get(specKind)));
		}
		
		// Stops after the second are appended in list order, so a builder with four stops adds
		// indexes 2 and 3.
		if (stops.size() > 2) {
			for (int colorStopIndex = 2; colorStopIndex < stops.size(); colorStopIndex++) {
				result.addStop(stops.get_Item(colorStopIndex).copy());
			}
		}
		
		return result;		
	}
}
