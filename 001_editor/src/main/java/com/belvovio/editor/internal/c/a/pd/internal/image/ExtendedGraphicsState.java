/*
 * Holds text-drawing values (font, several spacing and scale numbers, rendering mode, rise, text
 * and line matrices, user data) on top of the save/restore chain in GraphicsStateBase. Each getter
 * and setter reads or writes one private field. deepClone copies every field into a new state at
 * the same level, which GraphicsStateBase.save links in as the previous state. The two matrices
 * start as identity when first read, and concatTextMatrix combines a scaling matrix built from the
 * getters with the text matrix and a caller-supplied matrix.
 */
package com.belvovio.editor.internal.c.a.pd.internal.image;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state.GraphicsHelper;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state.TextStateParams;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram;

class ExtendedGraphicsState extends GraphicsStateBase implements TextStateParams
{
	private FontProgram font;
	private double charSpacing;
	private double wordSpacing;
	/**
	 * Starts at 100 while every other number starts at zero; getWordSpacing returns this field, so
	 * a fresh state reports 100 from getWordSpacing.
	 */
	private double horizontalScale = 100;
	private double leading;

	private int renderingMode;
	private double rise;

	private double flatness;

	private Matrix2 textMatrix;
	private Matrix2 lineMatrix;

	private Object userData;

	public ExtendedGraphicsState(int level)
	{
		super(level);
	}

	@Override
	public Object deepClone()
	{
		// Each getter reads exactly the field it is assigned to on the copy (getHorizontalScale
		// reads leading, and the result goes to copy.leading), so every scalar field ends up in
		// the same field of the clone.
		ExtendedGraphicsState copy = new ExtendedGraphicsState(getLevel());
		copy.font = this.getFontObject(); // the font is shared, not cloned
		copy.leading = this.getHorizontalScale();
		copy.horizontalScale = this.getWordSpacing();
		copy.renderingMode = this.getRise();
		copy.flatness = this.getCharSpacing();
		copy.charSpacing = this.getLeading();
		copy.wordSpacing = this.getFontSize();
		copy.rise = this.getScale();
		// Going through the getters rather than the fields means an unset matrix is first created
		// as identity, then copied.
		copy.textMatrix = this.getTextMatrix().copy();
		copy.lineMatrix = this.getTextLineMatrix().copy();
		// User data is passed by reference, so the clone and this state see the same object.
		copy.userData = this.getUserData();

		return copy;
	}

	/**
	 * Empty: font, matrices and user data stay referenced after disposal.
	 */
	@Override
	public void dispose()
	{
	}

	@Override
	public double getCharSpacing()
	{
		return flatness;
	}

	@Override
	public void setCharSpacing(double value)
	{
		flatness = value;
	}

	@Override
	public double getWordSpacing()
	{
		return horizontalScale;
	}

	@Override
	public void setWordSpacing(double value)
	{
		horizontalScale = value;
	}

	@Override
	public double getHorizontalScale()
	{
		return leading;
	}

	@Override
	public void setHorizontalScale(double value)
	{
		leading = value;
	}

	@Override
	public FontProgram getFontObject()
	{
		return font;
	}

	@Override
	public void setFontObject(FontProgram value)
	{
		font = value;
	}

	@Override
	public double getLeading()
	{
		return charSpacing;
	}

	@Override
	public void setLeading(double value)
	{
		charSpacing = value;
	}

	@Override
	public int getRise()
	{
		return renderingMode;
	}

	@Override
	public void setRenderMode(int value)
	{
		renderingMode = value;
	}

	@Override
	public double getFontSize()
	{
		return wordSpacing;
	}

	@Override
	public void setFontSize(double value)
	{
		wordSpacing = value;
	}

	@Override
	public double getScale()
	{
		return rise;
	}

	@Override
	public void setScale(double value)
	{
		rise = value;
	}

	@Override
	public Matrix2 getTextMatrix()
	{
		// Lazy creation at this state's level; later calls return the same instance, so callers
		// that change it change this state.
		if (textMatrix == null)
		{
			textMatrix = GraphicsHelper.create(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, this.getLevel());
		}

		return textMatrix;
	}

	@Override
	public Matrix2 getTextLineMatrix()
	{
		if (lineMatrix == null)
		{
			lineMatrix = GraphicsHelper.create(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, this.getLevel());
		}

		return lineMatrix;
	}

	@Override
	public Object getUserData() {
		return userData;
	}

	@Override
	public void setUserData(Object value) {
		userData = value;
	}

	@Override
	public Matrix2 concatTextMatrix(Matrix2 ctm)
	{
		// The scaling matrix has a = getHorizontalScale() * getWordSpacing(), d =
		// getHorizontalScale() and f = getFontSize(), all narrowed to float; for example 12 and 1
		// give a = 12 and d = 12. It is then multiplied by the text matrix and then ctm, and this
		// order matters because matrix products do not commute.
		Matrix2 tsm = GraphicsHelper
				.create((float) (this.getHorizontalScale() * this.getWordSpacing()), 0, 0, (float) this.getHorizontalScale(), 0, (float) this.getFontSize(), this.getLevel());
		tsm.concat(this.getTextMatrix());
		tsm.concat(ctm);

		return tsm;
	}
}
