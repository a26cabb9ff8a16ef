package com.belvovio.editor.internal.c.a.s.internal.graphics2;

/**
 Wraps a compressed image data
 
*/
public final class CompressedImage extends ImageRecord
{
	/**
	 The compressed image data.

	*/
	private byte[] data;
	/**
	 The compressed image data.

	*/
	public final byte[] getData()
	{
		return this.data;
	}
	/**
	 The compressed image data.

	*/
	public final void setData(byte[] value)
	{
		this.data = value;
	}

	/**
	 Gets the source.

	*/
	@Override
	public com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap getSource()
	{
		// Every call decodes data again into a new stream and image. The result is cast, so data
		// must decode to a RasterBitmap.
		return (com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap)com.belvovio.editor.internal.c.a.s
			.internal.graphics.ImageBase.loadStream(
				new com.belvovio.editor.internal.io2.MemoryStream2(this.getData()));
	}

	/**
	 Gets the palette.

	*/
	@Override
	public com.belvovio.editor.internal.drawing4.Image2 getPalette()
	{
		// This calls getSource, so every call decodes the image again.
		return new com.belvovio.editor.internal.drawing4.RectangleWrapper(this.getSource());
	}

	/**
	 Gets the bytes.

	*/
	@Override
	public byte[] getBytes()
	{
		// Returns the stored array itself, so changes made by the caller change this record.
		return this.getData();
	}

	/**
	 The equals fields.

	*/
	private boolean equalsFields(CompressedImage other)
	{
		// Compares the byte contents of the arrays, not their identity.
		return (com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils.arraysEqual(this.getData(), other
			.getData()));
	}

	@Override
	public boolean equals(Object obj)
	{
		if (com.belvovio.editor.internal.dotnet.System2.ObjectHelper.areSame(null, obj))
		{
			return false;
		}

		if (com.belvovio.editor.internal.dotnet.System2.ObjectHelper.areSame(this, obj))
		{
			return true;
		}

		return com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance2(obj,
			CompressedImage.class) && equalsFields((CompressedImage)((obj instanceof CompressedImage) ? obj : null));
	}

	@Override
	public int hashCode()
	{
		return (this.getData() != null ? com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2
			.wrapArray(this.getData()).hashCode() : 0);
	}

	/**
	 Gets the size of instance in bytes

	*/
	@Override
	public int size()
	{
		// Null data counts as 0 bytes.
		return (this.getData() != null ? this.getData().length : 0);
	}

	/**
	 String representation of the object

	@return object as string which contains object's properties

	*/
	@Override
	public String toString()
	{
		return com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.format(
			"CompressedImageData: {0}", new Object[]{this.getData()});
	}
}
