/*
 * Typed view over one element's border properties: each getter passes one PropertyId and the class
 * it expects to the inherited StyleHolder.getTypedValue. The group declares no state of its own
 * beyond the element handed to the superclass.
 */
package com.belvovio.editor.internal.c.a.i.internal.styles2;

import com.belvovio.editor.internal.c.a.i.internal.css4.ElementNode;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.i.internal.css4.StyleHolder;
import com.belvovio.editor.internal.constants.internal.kinds.LineHeightModel;
import com.belvovio.editor.internal.constants.internal.kinds.RubyMode;
import com.belvovio.editor.internal.constants.internal.kinds.TextShift;

public class BorderGroup extends StyleHolder {
	public BorderGroup(ElementNode element) {
		super(element);
	}

	public LineHeightModel getBorderTop() {
		return getTypedValue(PropertyId.BORDER_TOP, LineHeightModel.class);
	}

	public RubyMode getBorderLeft() {
		return getTypedValue(PropertyId.BORDER_LEFT, RubyMode.class);
	}

	public TextShift getBorderRight() {
		return getTypedValue(PropertyId.BORDER_RIGHT, TextShift.class);
	}
}
