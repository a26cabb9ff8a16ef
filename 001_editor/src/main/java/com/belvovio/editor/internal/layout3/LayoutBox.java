/*
 * Holds a layout box's position, size, order and baseline, all seeded from a LayoutContext when
 * the box is built. The constructor copies width, order and height from the context, then walks up
 * the context's parents to the nearest layout4 LayoutBox and takes its baseline. When there is no
 * such ancestor, the baseline comes from the owner layout's defaults. Offsets start at zero and
 * are set later. The horizontal offset and the available width are also stored in or read from the
 * context.
 */
package com.belvovio.editor.internal.layout3;

import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutElement;
import com.belvovio.editor.internal.c.a.pd.internal.layout5.LayoutContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public abstract class LayoutBox {
	private int order;
	/**
	 * Nearest enclosing layout4 box found from the context's parents; null when no ancestor has
	 * that type.
	 */
	private com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutBox container = null;
	private int width;
	private int height;
	private int offsetY = 0;
	private int offsetX = 0;
	private int baseline = 0;

	private LayoutContext context;

	public LayoutContext getContext() {
		return context;
	}

	public com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutBox getContainer() {
		return container;
	}

	public void attachTo(LayoutBox box, int level, int innerLevel) {
	}

	public int getOffsetY() {
		return offsetY;
	}

	public void setOffsetY(int value) {
		offsetY = value;
	}

	/**
	 * Available width has no field here: it is read from and written to the context.
	 */
	public int getAvailableWidth() {
		return context.getAvailableWidth();
	}

	public void setAvailableWidth(int value) {
		context.setAvailableWidth(value);
	}

	public int getOffsetX() {
		return offsetX;
	}

	public void setOffsetX(int value) {
		offsetX = value;
		// Only the horizontal offset is pushed into the context; setOffsetY changes this box
		// alone.
		context.setOffsetX(value);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * For example, offsetX 10 and width 40 give a right edge of 50.
	 */
	public int getRight() {
		return offsetX + width;
	}

	public int getBottom() {
		return offsetY + height;
	}

	public int getBaseline() {
		return baseline;
	}

	public void setBaseline(int value) {
		baseline = value;
	}

	public int getOrder() {
		return order;
	}

	// Walks up the parents to the nearest enclosing container.
	private com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutBox resolveContainer(LayoutElement item) {
		// Only parents are tested, never the starting item, so the context itself is skipped;
		// reaching the root without a match yields null.
		LayoutElement parent = item.getParent();
		if (parent == null) {
			return null;
		}
		com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutBox container = TypeHelper.safeCast(parent,
				com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutBox.class);
		if (container != null) {
			return container;
		}
		return resolveContainer(parent);
	}

	public LayoutBox(LayoutContext context) {
		this.context = context;
		width = context.getWidth();
		order = context.getOrder();
		height = context.getHeightSpec().getValue();
		// A height spec value of 0 counts as unset, and the fallback spec's size is used instead.
		if (height == 0) {
			height = context.getFallbackHeightSpec().getSize();
		}
		container = resolveContainer(context);
		// A child lines up with its container's baseline, so the container must be set up before
		// its children.
		if (container != null) {
			baseline = container.getBaseline();
		} else {
			baseline = context.getOwner()
					.getLayout().getDefaults().getBaseline();
		}
	}
}
