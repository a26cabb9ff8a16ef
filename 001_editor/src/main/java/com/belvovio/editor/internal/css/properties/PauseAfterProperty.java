/*
 * Describes pause-after, which defaults to zero and resolves a term by its lexical type alone.
 * Resolve overrides BaseNode directly and does no keyword lookup. Each accepted type becomes a new
 * LengthValue that carries the term's float and a fixed unit code, and any other type throws.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.BaseNode;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.i.internal.css3.LengthValue;
import com.belvovio.editor.internal.css.parser.CssErrors;
import com.belvovio.editor.internal.css.parser.CssTerm;

public class PauseAfterProperty extends BaseNode {

	@Override
	public String getName() {
		return "pause-after";
	}

	@Override
	public PropertyId getType() {
		return PropertyId.PAUSE_AFTER;
	}

	@Override
	public boolean isComplex() {
		return false;
	}

	@Override
	public CssValue getDefault() {
		return CssConstants.Keywords.ZERO;
	}


	@Override
	public CssValue resolve(CssTerm term, StyleResolver style) {
		// Only three term types are accepted; each maps to its own value unit
		switch(term.getType()) {
		case 23:
			// Each accepted case returns a fresh LengthValue with the term's float unchanged; only
			// the short unit code passed alongside it differs between cases.
			return new LengthValue(term.getFloat(), (short) 2);
		case 31:
			return new LengthValue(term.getFloat(), (short) 14);
		case 32:
			return new LengthValue(term.getFloat(), (short) 15);
		default:
			// This branch also receives the offending type code, so the error reports which
			// lexical unit was rejected.
			throw CssErrors.unsupportedLexicalUnit(term.getType());
		}
	}
	
}
