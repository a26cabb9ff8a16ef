/*
 * Wraps one bound owner for rendering. On construction it records the owner's x and y as a point
 * and links the owner's bounds with a size. Presence and display-state queries go through the
 * owner. Callers get the stored point and size through the restore and attach methods.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

class ElementRenderContext {
	private final Binding owner;
	private PointF2 styleState = PointF2.ZERO.copy();
	private Size2 paintState = Size2.ZERO.copy();

	public boolean isPresent() {
		// When the presence attribute is absent the owner counts as not present. Otherwise only
		// VISIBLE and VISIBLE_NO_PRINT count, and they are compared by their numeric values.
		XfaValue presenceAttr = ((DomNode) owner).getAttribute("presence");
		if (presenceAttr == null) {
			return false;
		}
		else {
			return (((XfaEnums.ValueFormat) presenceAttr.getValue()).getValue() == XfaEnums.ValueFormat.VISIBLE_NO_PRINT.getValue()
					|| ((XfaEnums.ValueFormat) presenceAttr.getValue()).getValue() == XfaEnums.ValueFormat.VISIBLE.getValue());
		}
	}

	Binding getOwner() {
		return owner;
	}

	PointF2 getStyleState() {
		return styleState;
	}

	void restoreStyle(PointF2 style) {
		style.setFrom(styleState);
	}

	XfaEnums.DisplayState getRoot() {
		// Throws InvalidOperationException2 when the owner is not a Placement.
		Placement node = TypeHelper.as(getOwner(), Placement.class);
		if (node == null) {
			throw new InvalidOperationException2();
		}
		return node.getState();
	}

	public ElementRenderContext(Binding owner) {
		this.owner = owner;
		Placement placeable = getOwner();
		// Replaces the zero point set at the field, so the style state starts at the owner's
		// position.
		styleState = new PointF2(placeable.getX(), placeable.getY());
		getOwner().getBounds().setFrom(paintState);
	}

	protected Size2 getPaint() {
		return paintState;
	}

	Size2 getPaintState() {
		return paintState;
	}

	Size2 getPaintCopy() {
		return getPaint();
	}

	void attachPaint(Size2 paint) {
		paint.setFrom(paintState);
	}

	boolean isEmpty() {
		return false;
	}

	/**
	 * Does no real split: both halves are this same context, whatever size is given.
	 */
	ElementRenderContext[] split(float availSize, PageAreaNode layoutInfo) {
		return new ElementRenderContext[] { this, this };
	}
	
	ElementRenderContext[] splitN(float availSize, PageAreaNode layoutInfo, int nextElementType) {
		return new ElementRenderContext[] { this, this };
	}
}
