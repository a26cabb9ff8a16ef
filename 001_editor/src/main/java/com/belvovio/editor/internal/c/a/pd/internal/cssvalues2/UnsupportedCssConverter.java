/*
 * A converter whose name, property ids, inheritance flag and initial value each throw
 * NotSupportedException, while conversion is inherited from AngleConverter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssvalues2;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

/**
 * Package-private, so it can be created only within this package.
 */
class UnsupportedCssConverter extends AngleConverter {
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
