/*
 * Decodes bitmap records into CdrBmp objects and registers each one in the document under its
 * bitmap id. Before version 500 a whole embedded BM image is copied as is. From 500 on,
 * version-specific header bytes are skipped and readBitmapInfo reads the colour model, dimensions,
 * an optional palette and the pixel data. From 700 on a record may also carry a single colour and
 * an alpha mask; the mask is read with readBitmapInfo and stored under the same id in the
 * document's mask table.
 */
package com.belvovio.editor.internal.c.a.i.internal.cdrrecords;

import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrBmp;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrDocument;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrObject;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.types.CdrColor;
import com.belvovio.editor.internal.c.a.i.internal.cdrreader.CdrDocumentReader;
import com.belvovio.editor.internal.c.a.i.internal.cdrreader.CdrReader;
import com.belvovio.editor.internal.c.a.i.internal.colorconversion.CdrColorConverter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.model.StreamHolder;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/** 
 Bitmaps
 
*/
public class BitmapReader extends CdrRecordReader
{
	public static void readBitmapInfo(CdrReader reader, CdrBmp bmp, boolean isMask)
	{
		bmp.setColorModel(reader.readInt32());	   // color model
		Stream stream = reader.getStream();
		// A seek with origin 1 moves relative to the current position, here past four unread
		// bytes.
		stream.seek(4L, 1);
		bmp.setWidth(reader.readInt32());		   // width
		bmp.setHeight(reader.readInt32());		   // height
		stream.seek(4L, 1);
		bmp.setBpp(reader.readInt32());		   // bpp
		bmp.setBytesPerLine(reader.readInt32());  // bytes per line
		int size = reader.readInt32();				   // bitmap size
		stream.seek(32L, 1);

		// Only images below 24 bits per pixel carry a palette, and masks and colour models 5 and 6
		// are excluded.
		if (bmp.getBpp() < 24 && bmp.getColorModel() != 5 && bmp.getColorModel() != 6 && !isMask)
		{
			stream.seek(2L, 1);
			int paletteCount = reader.readInt16() & 0xffff;			   // palette count
			// Each entry takes three bytes, so the count is capped by what the block holds: a
			// declared 256 with 300 bytes left becomes 100.
			if (paletteCount > reader.getRemainingBlockBytes() / 3L)
			{
				paletteCount = (int)(reader.getRemainingBlockBytes() / 3L);
			}

			byte[] palBytes = new byte[3];
			int[] pal = new int[paletteCount & 0xffff];
			bmp.setPalette(pal);
			for (int i = 0; i < (paletteCount & 0xffff); i++)
			{
				palBytes[0] = reader.readByte();
				palBytes[1] = reader.readByte();
				palBytes[2] = reader.readByte();
				// Packs the three bytes from low to high, so 0x10, 0x20, 0x30 gives 0x302010.
				pal[i] = (palBytes[0] & 0xff) | (palBytes[1] & 0xff) << 8 | (palBytes[2] & 0xff) << 16;
			}
		}

		// A zero size leaves the bitmap without pixel data.
		if (size == 0)
		{
			return;
		}

		bmp.setData(reader.readPooledBuffer(size));
	}

	@Override
	protected void parseRecord(CdrReader reader, CdrDocumentReader documentReader, CdrObject cdrObject, int size)
	{
		CdrBmp bmp = TypeHelper.tryCast(cdrObject, CdrBmp.class);
		if (bmp == null)
		{
			return;
		}		

		int bmpId = reader.readVariantInt(documentReader.getRecordSize());   // bitmap id
		Stream stream = reader.getStream();
		CdrDocument document = documentReader.getDocument();

		if (documentReader.getVersion() < 500)
		{
			if ((int)(reader.readByte() & 0xff) != 66) // 'B'
			{
				return;
			}

			if ((int)(reader.readByte() & 0xff) != 77) // 'M'
			{
				return;
			}

			int bmpSize = reader.readInt32(); //bmp size
			// Rewinds over the two signature bytes and the four-byte size so the buffer starts at
			// the signature.
			stream.seek(-6L, 1);

			StreamHolder data = reader.readPooledBuffer(bmpSize);

			if (data.getStream().getSize() == 0)
			{
				return;
			}

			// A buffer shorter than the declared size means the bitmap is neither given its data
			// nor registered.
			if (bmpSize == data.getStream().getSize())
			{
				bmp.setData(data);
			}
			else
			{
				return;
			}

			bmp.setId(bmpId);
			document.getBmps().addItem(bmpId, bmp);
		}
		else
		{
			long maskOffset = 0;
			if (documentReader.getVersion() < 600)
			{
				stream.seek(14L, 1);
			}
			else if (documentReader.getVersion() < 700)
			{
				stream.seek(46L, 1);
			}
			else
			{
				stream.seek(4L, 1);

				long currentOffset = stream.getPosition();
				stream.seek(12L, 1);
				int size1 = reader.readInt32();
				int size2 = reader.readInt32();
				stream.seek(12L, 1);

				// After the four fields above the position is currentOffset + 32; any other size1
				// means a colour comes before the bitmap header, and the stream then jumps to
				// currentOffset + size1.
				if (stream.getPosition() != currentOffset + size1)
				{
					stream.seek(189L, 1);
					CdrColor c = reader.readColor(documentReader.getVersion());

					int argb = CdrColorConverter.getArgbColor(c, documentReader.getColorProfiles());
					c.setRgbColorValue(argb);

					bmp.setColors(new List<CdrColor>(new CdrColor[] { c }));
					stream.setPosition(currentOffset + size1);
				}

				stream.seek(14L, 1);
				if (size2 > 0)
				{
					// size2 is counted from the same saved offset, and zero means the record has
					// no mask.
					maskOffset = currentOffset + size2;
				}
			}

			readBitmapInfo(reader, bmp, false);
			bmp.setId(bmpId);
			document.getBmps().addItem(bmpId, bmp);

			if (maskOffset > 0)
			{
				// Origin 0 positions the stream absolutely.
				stream.seek(maskOffset, 0);
				stream.seek(14L, 1);

				CdrBmp alphaMask = new CdrBmp();
				readBitmapInfo(reader, alphaMask, true);

				alphaMask.setId(bmpId);
				document.getBmpMasks().addItem(bmpId, alphaMask);
			}
		}
	}
}
