/*
 * Typed view over an element's list properties, built on StyleHolder. Level and item are read
 * through getTypedValue with their expected classes, while the list format takes the raw value
 * from getValue and hands it to FontValue2.parse.
 */
package com.belvovio.editor.internal.c.a.i.internal.styles2;

import com.belvovio.editor.internal.c.a.i.internal.css4.ElementNode;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.i.internal.css4.StyleHolder;
import com.belvovio.editor.internal.c.a.i.internal.values.FontValue2;
import com.belvovio.editor.internal.constants.internal.kinds.OpenTargetMode;
import com.belvovio.editor.internal.constants.internal.kinds.ZOrder;

public class ListGroup extends StyleHolder {
	public ListGroup(ElementNode element) {
		super(element);
	}

	/**
	 * The value is parsed again on every call, because no result is kept in a field.
	 */
	public FontValue2 getListFormat() {
		return FontValue2.parse(getValue(PropertyId.LIST_FORMAT));
	}

	public OpenTargetMode getListLevel() {
		return getTypedValue(PropertyId.LIST_LEVEL, OpenTargetMode.class);
	}

	public ZOrder getListItem() {
		return getTypedValue(PropertyId.LIST_ITEM, ZOrder.class);
	}
}
