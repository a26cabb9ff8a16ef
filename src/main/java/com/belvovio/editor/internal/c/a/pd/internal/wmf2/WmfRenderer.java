package com.belvovio.editor.internal.c.a.pd.internal.wmf2;

import java.awt.Rectangle;
import java.awt.Shape;

/**
 * The player the WMF records play to (WmfRecord2.play): its object table, the current pen and brush, the
 * bitmap operations and the arc direction of its drawing state.
 */
public interface WmfRenderer
{
	/** Puts a played object (pen, brush, font, pattern...) into the next free slot of the object table. */
	void storeObject(Object obj);

	/** Frees the object-table slot of the handle. */
	void deleteObject(int handle);

	/** Draws the current bitmap with the raster operation and the DIB colour usage. */
	void drawBitmap(int rasterOp, int colorUsage, Rectangle destRect, Rectangle srcRect);

	/** Fills the shape with the current brush. */
	void fillShape(Shape shape);

	/** Outlines the shape with the current pen. */
	void strokeShape(Shape shape);

	/** Whether a pen that draws is selected. */
	boolean hasPen();

	/** The arc direction of the drawing state (2 sweeps clockwise, otherwise counter-clockwise). */
	int getArcDirection();
}
