/*
 * Pairs a transform matrix with an array of blend positions. Equality and hashing work on both as
 * values. size() adds up the matrix and every non-null blend entry.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

public final class TransformBlend extends RecordBase
{
	//Fields
	private Matrix2 transformMatrix;

	private BlendPositions[] blendPattern;

	///#region Properties
	/** 
	 Gets or sets the transform matrix.
	 
	*/
	public final Matrix2 getTransformMatrix()
	{
		return this.transformMatrix;
	}
	public final void setTransformMatrix(Matrix2 value)
	{
		this.transformMatrix = value;
	}

	/** 
	 Gets or sets the blend pattern.
	 
	*/
	public final BlendPositions[] getBlendPattern()
	{
		return this.blendPattern;
	}
	public final void setBlendPattern(BlendPositions[] value)
	{
		this.blendPattern = value;
	}
	///#endregion

	private boolean equalsFields(TransformBlend other)
	{
		// The matrix is compared through ObjectHelper.areEqual and the array element by element
		// through DrawingUtils.arraysEqual.
		return ObjectHelper.areEqual(this.transformMatrix, other.transformMatrix) && DrawingUtils.arraysEqual(this.blendPattern, other.blendPattern);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (ObjectHelper.areSame(null, obj))
		{
			return false;
		}
		if (ObjectHelper.areSame(this, obj))
		{
			return true;
		}
		// The class is final, so this instance check works the same as an exact-type check.
		if (!TypeHelper.isInstance2(obj, TransformBlend.class))
		{
			return false;
		}
		return equalsFields((TransformBlend)obj);
	}

	@Override
	public int hashCode()
	{
		// Starting from 0 makes the first step equal to the matrix hash alone. A null field adds
		// 0.
		int num = 0;
		num = (num * 397) ^ (this.transformMatrix != null ? this.transformMatrix.hashCode() : 0);
		return (num * 397) ^ (this.blendPattern != null ? ArrayHelper2.wrapArray((Object)this.blendPattern).hashCode() : 0);
	}

	@Override
	public int size()
	{
		// The total is the matrix size when it is set, plus the size of each non-null blend entry.
		// Null entries are skipped, so [a, null, b] with sizes 8 and 8 adds 16.
		int size = 0;
		if (this.transformMatrix != null)
		{
			size += this.transformMatrix.size();
		}
		if (this.blendPattern != null)
		{
			for (BlendPositions blendPosition : getBlendPattern())
			{
				if (blendPosition != null)
				{
					size += blendPosition.size();
				}
			}
		}
		return size;
	}

	@Override
	public String toString()
	{
		// Each blend entry is added with a trailing ", " separator.
		TextBuilder2 builder = new TextBuilder2();
		for (BlendPositions blendPosition : getBlendPattern())
		{
			builder.append(StringHelper.concat(new String[]{ blendPosition.toString(), ", " }));
		}
		return StringHelper.format("TransformMatrix: {0}, BlendPattern: {1}", this.transformMatrix, builder);
	}
}
