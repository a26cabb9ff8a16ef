/*
 * Reduces a CSS value to a start length and an end length.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.c.a.i.internal.css3.BaseValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.Length2;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssValueList;

public class PairValue extends StyleValue {
	private Length2 start;
	private Length2 end;

	private PairValue(CssValue value) {
		super(value);
		// A type id of 2 is handled as a value list. A one-item list gives the same length for
		// start and end; otherwise items 0 and 1 are used and any later items are ignored, so a
		// list of 2px 4px yields start 2px and end 4px.
		if (value.getTypeId() == 2) {
			CssValueList list = (CssValueList) getNode();
			if (list.size() == 1) {
				LengthValue length = LengthValue.parse((BaseValue) list.get(0));
				end = start = length;
			} else {
				start = LengthValue.parse((BaseValue) list.get(0));
				end = LengthValue.parse((BaseValue) list.get(1));
			}
		} else {
			LengthValue length = LengthValue.parse((BaseValue) value);
			end = start = length;
		}
	}

	public static PairValue of(CssValue value) {
		return new PairValue(value);
	}

	public Length2 getEnd() {
		return end;
	}

	public Length2 getStart() {
		return start;
	}
}
