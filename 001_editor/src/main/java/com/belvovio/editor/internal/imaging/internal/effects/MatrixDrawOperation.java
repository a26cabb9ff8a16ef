/*
 * Base for effects that render with a stored Color2: the final applyEffect hands the image,
 * target, context and that value to the subclass's renderWithMatrix, and subclasses cannot
 * override that step.
 */
package com.belvovio.editor.internal.imaging.internal.effects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;

public abstract class MatrixDrawOperation extends BaseEffect
{

	/**
	 * The field is final and the setter writes into it through CloneTo, so the getter always
	 * returns the same object.
	 */
	private final Color2 matrix = new Color2();

	public Color2 getMatrix() {
		return matrix;
	}

	public void setMatrix(Color2 value) {
		value.CloneTo(matrix);
	}

	@Override
	protected final void applyEffect(RasterImage4 image, Bitmap2 target, GraphicsContext2 context)
	{
		renderWithMatrix(image, target, context, matrix);
	}

	protected abstract void renderWithMatrix(RasterImage4 image, Bitmap2 target, GraphicsContext2 context, Color2 matrix);
}
