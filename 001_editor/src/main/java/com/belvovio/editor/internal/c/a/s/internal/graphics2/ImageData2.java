/*
 * Holds an image record made of a palette-type record and a jagged byte array. It keeps them for
 * equality, hashing and size only. Getting a raster source, a palette image or the raw bytes
 * through this class always throws.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.wmf.WmfStructureException;
import com.belvovio.editor.internal.drawing4.Image2;
import com.belvovio.editor.internal.drawing4.RectangleWrapper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public final class ImageData2 extends ImageRecord
{
	private PaletteRecord imageType;

	private byte[][] imageData;

	public final PaletteRecord getImageType()
	{
		return this.imageType;
	}
	public final void setImageType(PaletteRecord value)
	{
		this.imageType = value;
	}

	public final byte[][] getImageData()
	{
		return this.imageData;
	}
	public final void setImageData(byte[][] value)
	{
		this.imageData = value;
	}

	@Override
	public RasterBitmap getSource()
	{
		// This always throws, so this record cannot give a raster source itself.
		throw new WmfStructureException("Use EmfPlusBitmap.GetBitmap() instead of this.");
	}

	@Override
	public Image2 getPalette()
	{
		// Because getSource always throws, this method also throws before any wrapper is built.
		return new RectangleWrapper(this.getSource());
	}

	@Override
	public byte[] getBytes()
	{
		// The byte form is not supported, and this always throws.
		throw new NotSupportedException();
	}

	private boolean equalsFields(ImageData2 other)
	{
		// The jagged byte arrays are compared through DrawingUtils.arraysEqual, and the type
		// record through ObjectHelper.areEqual.
		return ObjectHelper.areEqual(this.imageType, other.imageType) && DrawingUtils.arraysEqual(this.imageData, other.imageData);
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
		if (!TypeHelper.isInstance2(obj, ImageData2.class))
		{
			return false;
		}
		return equalsFields((ImageData2)obj);
	}

	@Override
	public int hashCode()
	{
		// Starting from 0 makes the first step equal to the imageType hash alone.
		int num = 0;
		num = (num * 397) ^ (this.imageType != null ? this.imageType.hashCode() : 0);
		return (num * 397) ^ (this.imageData != null ? ArrayHelper2.of(this.imageData, 1, true).hashCode() : 0);
	}

	@Override
	public int size()
	{
		// The total is the type record's size when it is set, plus imageData.length, which is the
		// number of rows in the outer array.
		int size = 0;
		if (this.imageType != null)
		{
			size += this.getImageType().size();
		}
		if (this.imageData != null)
		{
			size += this.imageData.length;
		}
		return size;
	}
}
