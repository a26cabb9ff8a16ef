/*
 * Reads a bitmap record into a Bitmap2 node and registers it in the root node's bitmaps, keyed by
 * the bitmap's timestamp. Fields are read in a fixed order, and any failed check returns early,
 * leaving the bitmap unregistered.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textstyle;

import com.belvovio.editor.internal.c.a.pd.internal.document4.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cdr.BinaryReader;
import com.belvovio.editor.internal.common.shaded.pd.internal.imaging.internal.cdrreader.CdrDocument2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class DibBitmapRecordReader extends RecordHandler
{
	@Override
	protected void handle(BinaryReader reader,
			CdrDocument2 sourceDocument, Node2 node, int blockLength)
	{
		Bitmap2 bitmap = TypeHelper.castTo(node, Bitmap2.class);
		if (bitmap == null) return;
		bitmap.setIndex(reader.readInt32());
		if (reader.readInt32() != 40) return;

		int pageIndex = reader.readInt32();
		int rotation = reader.readInt32();

		reader.getStream().seek(2, 1);

		if (reader.readInt16() != 0x01) return;

		reader.getStream().seek(0x04, 1);

		int siz = reader.readInt32() + 23;
		if (siz <= 0) return;

		// Skips blockLength minus siz bytes before reading the payload; for example, blockLength
		// 1000 and a stored size of 577 give siz 600, so 400 bytes are skipped.
		long remainedToSkip = (long) blockLength - siz;
		reader.getStream().seek(remainedToSkip, 1);

		if (siz > reader.remaining()) return;

		byte[] buf = reader.readBytes(siz);
		if (siz != buf.length) return;

		// Page index, rotation and data are set only after the payload has been read in full.
		bitmap.setPageIndex(pageIndex);
		bitmap.setRotation(rotation);
		bitmap.setData(buf);

		sourceDocument.getRootNode().getBitmaps().add(bitmap.getTimestamp(), bitmap);
	}
}
