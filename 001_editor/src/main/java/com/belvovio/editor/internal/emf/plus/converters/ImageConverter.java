/*
 * Turns an EMF+ image reference into a drawable image. A raw-pixel bitmap is filled by locking the
 * whole bitmap and copying bytes into it, an encoded bitmap is decoded from a memory stream, and a
 * metafile is likewise built from its label's bytes.
 */
package com.belvovio.editor.internal.emf.plus.converters;

import com.belvovio.editor.internal.c.a.i.internal.drawing6.BaseImage;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.BitmapData2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.Metafile;
import com.belvovio.editor.internal.layout.model.Chunk;
import com.belvovio.editor.internal.layout.model.Image2;
import com.belvovio.editor.internal.layout.model.Layout;
import com.belvovio.editor.internal.layout.model.MarkRecord;
import com.belvovio.editor.internal.layout.model.ReferenceRecord;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/**
 * Converter of images
 */
public class ImageConverter {
	/**
	 * The reference's target picks the image kind: a Layout gives a bitmap and a MarkRecord gives
	 * a metafile. Anything else throws.
	 */
	public static BaseImage convertImage(ReferenceRecord record) {

		if (record.getTarget() instanceof Layout) {
			return convertBitmap((Layout) record.getTarget());
		} else if (record.getTarget() instanceof MarkRecord) {
			return convertMetafile((MarkRecord) record.getTarget());
		}

		throw new IllegalArgumentException("Unknown type of EMF+ Image");
	}

	private static Bitmap2 convertBitmap(Layout record) {

		// The parent record decides the source. An Image2 parent carries raw pixel bytes; a Chunk
		// parent carries an encoded stream.
		if (record.getParent() instanceof Image2) {
			byte[] data = ((Image2) record.getParent()).getBytes();
			// Depth, left and top are passed straight to the Bitmap2 constructor, which fixes the
			// pixel buffer the copy below writes into.
			Bitmap2 bitmap = new Bitmap2(record.getDepth(), record.getLeft(), record.getTop());

			// lock mode 3: read and write
			BitmapData2 bitmapData = bitmap.lockRegion(
					new Rectangle2(0, 0, bitmap.getWidth(), bitmap.getHeight()),
					3, bitmap.getPixelFormat());

			byte[] pixels = (byte[]) bitmapData.getBuffer().getValue().getArray();
			// The copy stops at the shorter of the two arrays. Extra source bytes are dropped, and
			// if the source is short, the rest of the buffer is left as the constructor made it.
			System.arraycopy(data, 0, pixels, 0, Math.min(data.length, pixels.length));

			// The region must be released after the copy so the written pixels are handed back to
			// the bitmap before it is returned.
			bitmap.releaseRegion(bitmapData);
			return bitmap;

		} else if (record.getParent() instanceof Chunk) {
			Chunk cr = (Chunk) record.getParent();
			return new Bitmap2(new MemoryStream(cr.getBuffer().getData()));
		}

		throw new IllegalArgumentException("Unknown type of EMF+ Bitmap");
	}

	private static Metafile convertMetafile(MarkRecord record) {
		// The label's bytes are wrapped in a memory stream and passed to the Metafile constructor
		// to read.
		return new Metafile(new MemoryStream(record.getLabel().getData()));
	}
}
