package com.belvovio.editor.internal.c.a.pd.internal.graphics8;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/**
 * State of the graphics
 */
public class GraphicsState {
	/**
	 * getClipPaths hands out this list itself, so callers change it in place, unlike the
	 * transforms.
	 */
	private GenericList<RenderState> clipPaths = new GenericList<RenderState>();
	private PointF2 transform = new PointF2();
	private PointF2 inverseTransform = new PointF2();
	/**
	 * Clipping starts disabled.
	 */
	private boolean clipEnabled;

	/**
	 * Gets a copy of the transform of the graphics state.
	 * @return Matrix of the graphics state.
	 */
	public PointF2 getTransform() {
		// Both getter and setter go through copy(), so the field itself is never handed out or
		// taken in directly.
		return transform.copy();
	}

	/**
	 * Sets a transform of the graphics state.
	 * @param value Matrix of the graphics state.
	 */
	public void setTransform(PointF2 value) {
		// A null value throws NullPointerException.
		transform = value.copy();
	}

	/**
	 * Gets a copy of the inverse transform of the graphics state.
	 * @return Inverse matrix of the graphics state.
	 */
	public PointF2 getInverseTransform() {
		return inverseTransform.copy();
	}

	/**
	 * Sets an inverse of transform of the graphics state.
	 * @param value Inverse matrix of the graphics state.
	 */
	public void setInverseTransform(PointF2 value) {
		inverseTransform = value.copy();
	}

	/**
	 * Gets a value indicating whether clipping is enabled or not.
	 * @return <c>true</c> if clipping is enabled; otherwise, <c>false</c>.
	 */
	public boolean isClipEnabled() {
		return clipEnabled;
	}

	/**
	 * Sets a value indicating whether clipping is enabled or not.
	 * @param value <c>true</c> if clipping is enabled; otherwise, <c>false</c>.
	 */
	public void setClipEnabled(boolean value) {
		clipEnabled = value;
	}

	/**
	 * Gets a value indicating whether both the transform and its inverse are valid.
	 * @return <c>true</c> if visible; otherwise, <c>false</c>.
	 */
	public boolean isVisible() {
		// Both the transform and its inverse must report valid. Each call builds two copies to
		// check.
		return getTransform().isValid() && getInverseTransform().isValid();
	}

	/**
	 * Gets list of the render states.
	 * @return List of the render states.
	 */
	public GenericList<RenderState> getClipPaths() {
		return clipPaths;
	}
}
