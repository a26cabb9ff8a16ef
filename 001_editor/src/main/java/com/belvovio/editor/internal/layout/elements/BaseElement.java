/*
 * Base for positioned layout items: each element owns a location, size and padding that setters
 * overwrite in place, and subclasses supply the visual elements to draw. render stores the target
 * location before calling getRenderables, so renderables built from getLocation see the new
 * position.
 */
package com.belvovio.editor.internal.layout.elements;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.internal.layout.Page2;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.shaded.engine.imaging.internal.nodes.LayoutItem;

public abstract class BaseElement implements LayoutItem {
	private PointF2 location = PointF2.EMPTY.duplicate();
	private SizeF2 size = SizeF2.EMPTY.duplicate();
	private Padding padding = new Padding();

	public PointF2 getLocation() {
		return location;
	}

	/**
	 * Copies the coordinates of dest into this element's location, the same direction setLocation
	 * uses.
	 */
	public void copyLocationTo(PointF2 dest) {
		dest.copyTo(location);
	}

	public SizeF2 getSize() {
		return size;
	}

	public Padding getPadding() {
		return padding;
	}

	public void copyPaddingTo(Padding dest) {
		dest.copyTo(padding);
	}

	/**
	 * X grows by the top padding and Y by the left; location (10,20), size 100x50 and padding left
	 * 1, top 2, right 3, bottom 4 give (12, 21, 95, 45).
	 */
	public RectangleF2 getInnerBounds() {
		return new RectangleF2(
				getLocation().getX() + padding.getTop(),
				getLocation().getY() + padding.getLeft(),
				getSize().getWidth() - padding.getTop() - padding.getRight(),
				getSize().getHeight() - padding.getLeft() - padding.getBottom());
	}

	public void setLocation(PointF2 value) {
		value.copyTo(location);
	}

	public void moveTo(float x, float y) {
		setLocation(new PointF2(x, y));
	}

	/**
	 * Adds value to the current Y, shifting the element instead of setting an absolute top.
	 */
	public void setTop(float value) {
		moveTo(getLocation().getX(), getLocation().getY() + value);
	}

	public void setLeft(float value) {
		moveTo(getLocation().getX() + value, getLocation().getY());
	}

	public abstract VisualElement[] getRenderables();

	public void render(Page2 page, PointF2 location) {
		setLocation(location.duplicate());
		page.accept(getRenderables());
	}

	public void render(Page2 page, float x, float y) {
		render(page, new PointF2(x, y));
	}
}
