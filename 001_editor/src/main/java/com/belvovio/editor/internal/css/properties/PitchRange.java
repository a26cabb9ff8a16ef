/*
 * Defines the pitch-range property on top of LengthParser, which does the actual term parsing.
 * resolve() narrows what the parent accepts: INHERIT passes through, otherwise only values whose
 * getKind() is 1 are kept and anything else raises an error. withDefault() handles inherited
 * values, keeping one that lies in 0..100 and otherwise falling back to DEFAULT_LEVEL, while a
 * null inherited value is left to the parent.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.i.internal.css3.BaseValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.PropertySet;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.CssComponent;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssProperty;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.LengthParser;
import com.belvovio.editor.internal.css.parser.CssTerm;

public class PitchRange extends LengthParser {
	@Override
	public String getName() {
		return "pitch-range";
	}

	@Override
	public PropertyId getType() {
		return PropertyId.PITCH_RANGE;
	}

	@Override
	public boolean isComplex() {
		return true;
	}

	@Override
	public CssValue getDefault() {
		return CssConstants.Keywords.DEFAULT_LEVEL;
	}

	@Override
	public CssValue resolve(CssTerm term, StyleResolver resolver) {
		// The parent parses the term first, so any error it raises for malformed input surfaces
		// before the checks below.
		CssValue family = super.resolve(term, resolver);
		if (family == CssConstants.Keywords.INHERIT) {
			return family;
		}
		// Every result other than INHERIT is read as a CssProperty to inspect its kind.
		CssProperty val = (CssProperty) family;
		if (val.getKind() == 1) {
			return family;
		}
		// Rejected values are reported by their string form through fromName.
		throw fromName(val.toString());
	}

	@Override
	public CssValue withDefault(CssComponent component,
								 StyleResolver resolver, String propertyName,
								 PropertySet properties, CssValue inheritValue,
								 int lineIndex) {
		// With nothing inherited, default handling is left entirely to LengthParser.
		if (inheritValue == null) {
			return super.withDefault(component, resolver, propertyName,
					properties, inheritValue, lineIndex);
		}
		BaseValue value = (BaseValue) inheritValue;
		// For example, an inherited 40 is returned unchanged, while 150 or -5 gives DEFAULT_LEVEL.
		float pitchRange = value.getFloat((short) 1);

		// values outside 0..100 fall back to the initial value
		if (pitchRange < 0 || pitchRange > 100) {
			return CssConstants.Keywords.DEFAULT_LEVEL;
		}
		return value;
	}

}
