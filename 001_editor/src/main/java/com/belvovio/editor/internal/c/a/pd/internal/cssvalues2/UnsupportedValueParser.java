/*
 * UnitConverter whose four descriptive accessors all throw NotSupportedException3, so only its
 * inherited parsing is usable; GradientValueParser holds one as its stop position parser and calls
 * only parse on it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssvalues2;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;

class UnsupportedValueParser extends UnitConverter {

	@Override
	public String getName() {
		throw new NotSupportedException3();
	}

	@Override
	public CssPropertyIds getType() {
		throw new NotSupportedException3();
	}

	@Override
	public boolean isOptional() {
		throw new NotSupportedException3();
	}
	
	@Override
	public CSSValue getDefaultValue() {
		throw new NotSupportedException3();
	}

}
