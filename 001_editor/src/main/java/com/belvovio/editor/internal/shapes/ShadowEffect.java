/*
 * Draws a shape through a primary drawer, optionally preceded by shadow and gradient drawers
 * shifted by a stored offset, and measures the combined size. configureTwoColor and
 * configureWithBrush install the primary and gradient drawers, configureShadow installs the shadow
 * layers and offset, and setEnabled turns the shadow on; draw and computeBounds read these fields,
 * so configuration must come first.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathPoint;
import com.belvovio.editor.internal.graphics.RenderHints;
import com.belvovio.editor.internal.graphics.Shape2;
import com.belvovio.editor.internal.c.a.c.Color;

///<summary>
/// Draws a shape together with an optional shadow.
///</summary>

class ShadowEffect {
	/**
	 * The primary drawer works at the caller's origin and alone decides what draw and
	 * computeBounds return.
	 */
	protected ShapeDrawer3 primaryEffect = null;
	protected ShapeDrawer3 outlineEffect = null;
	protected ShapeDrawer3 fillEffect = null;
	protected boolean active;
	protected PathPoint offset;
	protected Color color;
	protected Bitmap2 brush = null;
	protected boolean enabled;
	protected boolean hasColor;
	protected boolean hasGradient;
	protected int spread;
	protected ShapeDrawer3 gradientEffect;


	/**
	 * offset stays null until configureShadow runs, and the shadow starts switched off.
	 */
	public ShadowEffect() {
		color = Color.fromArgb(0, 0, 0);

		enabled = false;

		hasColor = false;
		spread = 2;
	}

	public void configureTwoColor(Color firstColor, Color secondColor, int freq) {

		CellBorderRenderer ccgs = new CellBorderRenderer();

		ccgs.setSolidBorder(firstColor, secondColor, freq);

		this.primaryEffect = ccgs;

		OutlineDrawer olde = new OutlineDrawer();

		olde.setColors(firstColor, secondColor, freq);

		this.gradientEffect = olde;
	}

	public void configureWithBrush(Brush2 brush, Color primaryColor, int borderWidth) {

		CellBorderRenderer ccgd = new CellBorderRenderer();

		ccgd.setStyledBorder(brush, primaryColor, borderWidth);

		this.primaryEffect = ccgd;

		OutlineDrawer olde = new OutlineDrawer();

		olde.setImage(brush, primaryColor, borderWidth);

		this.gradientEffect = olde;
	}

	/**
	 * primaryEffect and gradientEffect stay in place; with outlineEffect null, draw skips the
	 * shadow even when enabled.
	 */
	public void clearEffects() {
		fillEffect = null;
		outlineEffect = null;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * The border also becomes spread. This method leaves enabled unchanged, so setEnabled(true) is
	 * still needed before draw shows the shadow.
	 */
	public void configureShadow(Color primaryColor, int border, PathPoint gradientOffset) {

		ColorLayer ccls = new ColorLayer();

		ccls.configure(primaryColor, primaryColor, border, gradientOffset.getX(), gradientOffset.getY());

		this.color = primaryColor;

		ColorLayer ccds = new ColorLayer();

		ccds.configure(Color.fromArgb(primaryColor.getA() & 0xFF, 255, 255), Color.fromArgb(0, 0, 0, 0), 0, gradientOffset.getX(), gradientOffset.getY());

		this.fillEffect = ccds;
		this.offset = gradientOffset;
		this.outlineEffect = ccls;
		this.active = true;
		this.hasColor = false;
		this.spread = border;
	}

	/**
	 * Shadow and gradient are drawn first, at origin plus offset, so the primary shape paints over
	 * them; false comes back when no primary drawer is set.
	 */
	public boolean draw(DrawingCanvas canvas,
						Shape2 shape,
						int handle,
						int textAlignment,
						String text,
						PathPoint originPoint,
						RenderHints hints) {
		if (enabled) {
			if (this.outlineEffect != null) {
				this.outlineEffect.drawShape(canvas, shape, handle, textAlignment, text, new PathPoint(originPoint.getX() + this.offset.getX(), originPoint.getY() + this.offset.getY()), hints);
			}
		}

		if (this.hasGradient)
		{
			this.gradientEffect.drawShape(canvas, shape, handle, textAlignment, text, new PathPoint(originPoint.getX() + this.offset.getX(), originPoint.getY() + this.offset.getY()), hints);
		}

		if (primaryEffect != null) {
			return this.primaryEffect.drawShape(canvas, shape, handle, textAlignment, text, originPoint, hints);
		}

		return false;
	}

	// Writes the larger of the shape's size and the shadow's size (outline plus offset).
	public boolean computeBounds(DrawingCanvas canvas,
								 Shape2 shape,
								 int handle,
								 int textAlignment,
								 String text,
								 PathPoint originPoint,
								 RenderHints hints,
								 float[] boundsWidth,
								 float[] boundsHeight) {
		// Sizes come back through one-element arrays; if the primary drawer reports failure, false
		// is returned and the outputs are left unwritten.
		float[] primaryWidth = new float[]{0.0f};
		float[] primaryHeight = new float[]{0.0f};
		boolean isPrimaryComputed = this.primaryEffect.drawShapeWithPoints(canvas, shape, handle, textAlignment, text, originPoint, hints, primaryWidth, primaryHeight);

		float curWidth = primaryWidth[0];
		float curHeight = primaryHeight[0];

		if (!isPrimaryComputed) {
			return false;
		}

		float width = 0;
		float height = 0;

		// When disabled, both shadow sizes stay 0, so the primary size is reported; when enabled,
		// outlineEffect and offset must be set.
		if (enabled) {
			float[] outlineWidth = new float[]{0.0f};
			float[] outlineHeight = new float[]{0.0f};
			boolean isOutlineComputed = this.outlineEffect.drawShapeWithPoints(canvas, shape, handle, textAlignment, text, originPoint, hints, outlineWidth, outlineHeight);

			width = outlineWidth[0];
			height = outlineHeight[0];

			if (!isOutlineComputed) {
				return false;
			}

			float[] offsetWidth = new float[]{0.0f};
			float[] offsetHeight = new float[]{0.0f};
			if (ShadowBounds.compute(canvas, this.offset.getX(), this.offset.getY(), offsetWidth, offsetHeight)) {
				width += offsetWidth[0];
				height += offsetHeight[0];
			}
		}

		// Both dimensions come from one source, never mixed: a primary of 80 by 40 against a
		// shadow of 90 by 60 reports 90 by 60.
		if (!(curWidth > width) && !(curHeight > height)) {
			boundsWidth[0] = width;
			boundsHeight[0] = height;
		} else {
			boundsWidth[0] = curWidth;
			boundsHeight[0] = curHeight;
		}

		return true;
	}
}
