/*
 * Rebuilds images embedded in EMF+ records as bitmaps or metafiles. convertImage chooses by the
 * runtime type of the holder's section. Bitmap data is either raw pixels copied into a new locked
 * bitmap or a byte stream passed to a Bitmap2 constructor, while metafile data is wrapped in a
 * memory stream. Unknown types at either level throw IllegalArgumentException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.EmfPlusPathData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.Margins2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.ObjectHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.StreamDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.StreamReference;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.LockedBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Image2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

public class ImageConverter
{
	public static Image2 convertImage(ObjectHolder holder)
	{
		// A null section matches neither test and reaches the exception below.
		if ( holder.getSection() instanceof Margins2 )
		{
			return convertBitmap((Margins2)holder.getSection());
		}

		if ( holder.getSection() instanceof EmfPlusPathData )
		{
			return convertMetafile((EmfPlusPathData)holder.getSection());
		}
		throw new IllegalArgumentException("Unknown type of EMF+ Image");
	}

	/**
	 * Convert EMF+ BitmapData  object to Bitmap
	 */
	private static Bitmap2 convertBitmap(Margins2 data)
	{

		// Raw pixel path. The width, height and pixel format come from the record, and the whole
		// bitmap is locked with the constant 3 in its own pixel format. The bytes are then copied
		// in from offset 0, and the copy throws an IndexOutOfBoundsException if there are more
		// bytes than the locked buffer holds. unlockBits follows the copy, before the bitmap is
		// returned.
		if ( data.getData() instanceof StreamDictionary )
		{
			byte[] bytes = ((StreamDictionary)data.getData()).getData();
			Bitmap2 bitmap = new Bitmap2(data.getWidth(), data.getHeight(), data.getPixelFormat());
			LockedBitmap locked = bitmap.lockBits(new Rectangle2(0, 0, bitmap.getWidth(), bitmap.getHeight()), 3, bitmap.getPixelFormat());
			System.arraycopy(bytes, 0, (byte[])(byte[])locked.getBuffer().getValue().getTarget(), 0, bytes.length);
			bitmap.unlockBits(locked);
			return bitmap;
		}
		else if ( data.getData() instanceof StreamReference )
		{
			// Stream path: the referenced bytes are not copied as pixels but wrapped in a
			// MemoryStream2 and passed to Bitmap2's stream constructor.
			StreamReference reference = (StreamReference)data.getData();
			return new Bitmap2(new MemoryStream2(reference.getData()));
		}
		throw new IllegalArgumentException("Unknown type of EMF+ Bitmap");
	}

	/**
	 * Convert EMF+ Metafile to Metafile
	 */
	private static Metafile convertMetafile(EmfPlusPathData data)
	{
		return new Metafile(new MemoryStream2(data.getData().getBuffer()));
	}
}
