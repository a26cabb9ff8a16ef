/*
 * Plain mutable holder that ties a TextFragmentList shape to a style index, a style array, an
 * IntList fill and a java.util.List of SpanMetrics children.
 */
package com.belvovio.editor.internal.bundled.vendor.imaging.internal.model;

import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrStyle;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.lists.IntList;

import java.util.List;

public class ShapeObject {
	private TextFragmentList shape;

	public final TextFragmentList getShape() {
		return shape;
	}

	public final void setShape(TextFragmentList value) {
		shape = value;
	}

	/**
	 * Nothing here checks it against the length of styles; it stays 0 until set.
	 */
	private int styleIndex;

	public final int getStyleIndex() {
		return styleIndex;
	}

	public final void setStyleIndex(int value) {
		styleIndex = value;
	}

	private CdrStyle[] styles;

	/**
	 * Getters return the stored references themselves, so changes made through them reach this
	 * object.
	 */
	public final CdrStyle[] getStyles() {
		return styles;
	}

	public final void setStyles(CdrStyle[] value) {
		styles = value;
	}

	private IntList fill;

	public final IntList getFill() {
		return fill;
	}

	public final void setFill(IntList value) {
		fill = value;
	}

	private List<SpanMetrics> children;

	public final List<SpanMetrics> getChildren() {
		return children;
	}

	public final void setChildren(List<SpanMetrics> value) {
		children = value;
	}
}
