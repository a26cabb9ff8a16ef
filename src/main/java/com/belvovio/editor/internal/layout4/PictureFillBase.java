/*
 * Base for picture-fill records that keeps a fore color and an optional back color, each as 16 raw
 * bytes, and maps an image type to the record header's type and instance. Subclasses supply the
 * image bytes and preset texture.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.layout4.ByteArrayKey;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

abstract class PictureFillBase extends OfficeArtRecord
{
	private ByteArrayKey foreColor = ByteArrayKey.EMPTY;
	private ByteArrayKey backColor = ByteArrayKey.EMPTY;

	protected PictureFillBase()
	{
	}

	protected PictureFillBase(ByteArrayKey foreColor)
	{
		this.foreColor = foreColor;
	}

	final ByteArrayKey getForeColor()
	{
		return foreColor;
	}

	// Picture record types start at 61464; the image type is the offset from it.
	final int getImageType()
	{
		return getHeader().getType() - 61464;
	}

	final void setImageType(int value)
	{
		getHeader().setType(value + 61464);
		// E.g. setImageType(6) stores type 61470 and instance 1760; every instance set here is
		// even, so bit 0 is clear and writeColors then writes only the fore color unless the
		// instance changes.
		getHeader().setInstance(getImageFormatSize(value));
	}

	private static int getImageFormatSize(int imageType)
	{
		switch ((int)imageType)
		{
			case 2: // EMF
				return 977 + 3;
			case 3: // WMF
				return 531 + 3;
			case 4: // PICT
				return 1343 + 3;
			case 5: // JPEG
				return 1127 + 3;
			case 6: // PNG
				return 1757 + 3;
			case 7: // BMP
				return 1957 + 3;
		}

		// Only image types 2 to 7 are accepted.
		throw new IllegalStateException("Unknown image format.");
	}

	abstract byte[] getImageBytes() throws Exception;

	abstract int getPresetTexture();

	protected final void readColors(BinaryReader2 reader) throws Exception
	{
		foreColor = readColor(reader);
		// Bit 0 of the header instance marks a stored back color; writeColors uses the same test,
		// so reads and writes stay in step.
		if ((getHeader().getInstance() & 1) != 0)
			backColor = readColor(reader);
	}

	protected final void writeColors(BinaryWriter writer) throws Exception
	{
		writer.write(foreColor.getData());
		if ((getHeader().getInstance() & 1) != 0)
			writer.write(backColor.getData());
	}

	private static ByteArrayKey readColor(BinaryReader2 reader) throws Exception
	{
		return new ByteArrayKey(reader.readBytes(16));
	}
}
