package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

/**
 * A brush painted from a shading (gradients, textures). It carries the matrix that maps
 * the shading into user space (it starts as the identity; a reader may set null for none) and
 * the wrap mode (drawing3 WrapMode values, Tile by default).
 */
public abstract class Shading2 extends Brush2
{
	private Matrix2 matrix = new Matrix2();
	private int wrapMode;

	protected Shading2(int type)
	{
		super(type);
	}

	public Matrix2 getMatrix()
	{
		return this.matrix;
	}

	public void setTransform(Matrix2 value)
	{
		this.matrix = value;
	}

	public int getWrapMode()
	{
		return this.wrapMode;
	}

	public void setWrapMode(int value)
	{
		this.wrapMode = value;
	}
}
