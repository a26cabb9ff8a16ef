/*
 * Groups an element's paragraph-level properties behind typed getters on StyleHolder. Scalar
 * properties are read with getValue and wrapped by the matching value factory, or fetched through
 * getTypedValue. The anchor and decoration getters return further groups built on the same source,
 * so their lookups resolve against the same element.
 */
package com.belvovio.editor.internal.c.a.i.internal.styles2;

import com.belvovio.editor.internal.c.a.i.internal.css4.ElementNode;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.i.internal.css4.StyleHolder;
import com.belvovio.editor.internal.c.a.i.internal.values.FontFamilyValue2;
import com.belvovio.editor.internal.c.a.i.internal.values.KeywordStringValue;
import com.belvovio.editor.internal.c.a.i.internal.values.ListValue;
import com.belvovio.editor.internal.c.a.i.internal.values.RangeBounds;
import com.belvovio.editor.internal.constants.internal.kinds.GridFlow;

public class ParagraphGroup extends StyleHolder {
	public ParagraphGroup(ElementNode element) {
		super(element);
	}

	/**
	 * Each call builds a new AnchorGroup over the same source as this group, rather than returning
	 * a stored one.
	 */
	public AnchorGroup getAnchor() {
		return new AnchorGroup(getSource());
	}

	public RangeBounds getTextStyle() {
		return RangeBounds.create(getValue(PropertyId.TEXT_STYLE));
	}

	public ListValue getLineStyle() {
		return ListValue.create(getValue(PropertyId.LINE_STYLE));
	}

	public DecorationGroup getDecoration() {
		return new DecorationGroup(getSource());
	}

	/**
	 * Margin and text style share the RangeBounds form, while padding and line style share the
	 * ListValue form.
	 */
	public RangeBounds getMargin() {
		return RangeBounds.create(getValue(PropertyId.MARGIN));
	}

	public ListValue getPadding() {
		return ListValue.create(getValue(PropertyId.PADDING));
	}

	public GridFlow getSpacing() {
		return getTypedValue(PropertyId.SPACING, GridFlow.class);
	}

	public KeywordStringValue getIndent() {
		return KeywordStringValue.parse(getValue(PropertyId.INDENT));
	}

	public FontFamilyValue2 getPosition() {
		return FontFamilyValue2.parse(getValue(PropertyId.POSITION));
	}
}
