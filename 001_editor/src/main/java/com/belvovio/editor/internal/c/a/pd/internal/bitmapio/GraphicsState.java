/*
 * Holds three pieces of drawing state (a Bitmap2 color space, an int of render flags and a
 * CodecParameters pattern) with accessors, copying and value equality. copyTo writes all three
 * fields into another instance, and duplicate, clone, Clone and CloneTo all go through it, so a
 * new field must be added there to survive any copy. The copies are shallow: both instances then
 * refer to the same Bitmap2 and CodecParameters objects.
 */
package com.belvovio.editor.internal.c.a.pd.internal.bitmapio;

import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.CodecParameters;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;

public class GraphicsState extends GenericWrapper
{
	private Bitmap2 colorSpace;
	private int renderFlags;
	private CodecParameters pattern;
	public Bitmap2 getColorSpace()
	{
		return this.colorSpace;
	}

	public void setColorSpace(Bitmap2 value)
	{
		this.colorSpace = value;
	}

	public int getRenderFlags()
	{
		return this.renderFlags;
	}

	public void setRenderFlags(int value)
	{
		this.renderFlags = value;
	}

	public CodecParameters getPattern()
	{
		return this.pattern;
	}

	public void setPattern(CodecParameters value)
	{
		this.pattern = value;
	}


	public void copyTo(GraphicsState value)
	{
		value.colorSpace = this.colorSpace;
		value.renderFlags = this.renderFlags;
		value.pattern = this.pattern;
	}


	public GraphicsState duplicate()
	{
		GraphicsState dstgstate = new GraphicsState();
		this.copyTo(dstgstate);
		return dstgstate;
	}

	public Object clone()
	{
		return duplicate();
	}

	/**
	 * Compares the object fields with RuntimeTypes.valuesEqual and the flags with ==. It must
	 * cover the same fields that copyTo copies, or a duplicate could compare unequal to its
	 * source.
	 */
	private boolean isSameState(GraphicsState state)
	{
		return RuntimeTypes.valuesEqual(state.colorSpace, this.colorSpace)
			&& state.renderFlags == this.renderFlags
			&& RuntimeTypes.valuesEqual(state.pattern, this.pattern);
	}


	/**
	 * Returns false for a null or non-GraphicsState argument and true for the same reference. Any
	 * other argument is compared field by field through isSameState.
	 */
	public boolean equals(Object rhs)
	{
		assert rhs != null;

		if (RuntimeTypes.referenceEquals(null, rhs))
		{
			return false;
		}

		if (RuntimeTypes.referenceEquals(this, rhs))
		{
			return true;
		}

		if (!(rhs instanceof GraphicsState))
		{
			return false;
		}

		return this.isSameState((GraphicsState) rhs);
	}

	/**
	 * Calls equals on left, so left must not be null; a null right simply yields false.
	 */
	public static boolean areEqual(GraphicsState left, GraphicsState right)
	{
		return left.equals(right);
	}

	public Object Clone()
	{
		return duplicate();
	}

	public void CloneTo(Object value)
	{
		copyTo((GraphicsState)value);
	}

	public GraphicsState()
	{
	}
}
