/*
 * Matches the AngleConverter-based variant except that conversion comes from ColorParser; the four
 * metadata members each throw NotSupportedException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssvalues2;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

/**
 * Package-private; any caller reading its name, ids, inheritance or initial value gets an
 * exception.
 */
class UnsupportedCssConverterB extends ColorParser {
	@Override
	public String getName() {
		throw new NotSupportedException();
	}

	@Override
	public CssPropertyIds getPropertyIds() {
		throw new NotSupportedException();
	}

	@Override
	public boolean isInherited() {
		throw new NotSupportedException();
	}

	@Override
	public CSSValue getInitialValue() {
		throw new NotSupportedException();
	}
}
