package com.belvovio.editor.internal.graphics;

import java.awt.Paint;

/**
 * Base of the brushes a {@link GraphicsContext2} fills and writes with: each gives the AWT paint
 * to use.
 */
public abstract class Brush2 {

	public abstract Paint getPaint();

	/**
	 * A new brush painting the same way; Pen2 keeps such a copy of the brush it is given.
	 */
	public abstract Brush2 copy();

	/**
	 * Brushes hold only plain Java objects, so there is nothing to release; callers still call
	 * this when they are done with a brush.
	 */
	public void dispose() {
	}
}
