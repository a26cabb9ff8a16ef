/*
 * Builds a ParagraphRecord2 from slot 0 and fills it from the stream in order: raster value, four
 * shorts, an optional short, four more shorts and an optional bitmap header. The record's
 * count-mismatch flag decides which of the optional parts is read. On success the record replaces
 * slot 0 and true is returned.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.bmp2.PictureHeader;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfenums.UnsignedConverter;
import com.belvovio.editor.internal.c.a.s.internal.records5.ParagraphRecord2;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records2.DibBitmapReader;

public class WmfStretchBlt3 extends RecordHandler
{
	@Override
	public boolean handle(RecordBase[] recordExt, SeekableStream stream)
	{
		ParagraphRecord2 rec = new ParagraphRecord2(recordExt[0]);

		BinaryReader2 reader = new BinaryReader2(stream);

		long rasterOp;
		long[] rasterOpHolder = new long[1];
        // Any raster value UnsignedConverter cannot convert ends parsing. The value has already
        // been read, and slot 0 keeps the original base record.
        if (!UnsignedConverter.tryConvert(rasterOpHolder, reader.readLong()))
        {
            Debug2.write("Invalid RasterOperation value for WmfStretchBlt");

            return false;
        }
        rasterOp = rasterOpHolder[0];
        rec.setRasterOp(rasterOp);
        rec.setAlignment(reader.readShort());
        rec.setSpacingBefore(reader.readShort());
        rec.setHeight(reader.readShort());
        rec.setWidth(reader.readShort());
        // With no count mismatch, a SpacingAfter short sits between Width and ListLevel. With a
        // mismatch it is absent and a DIB header follows XSrc instead.
        if (!rec.isCountMismatch())
        {
            rec.setSpacingAfter(reader.readShort());
        }
        rec.setListLevel(reader.readShort());
        rec.setTabCount(reader.readShort());
        rec.setYSrc(reader.readShort());
        rec.setXSrc(reader.readShort());

        if (rec.isCountMismatch())
        {
            // The header is read last because it follows every short field in the stream.
            DibBitmapReader bitmapReader = new DibBitmapReader();
            rec.setBorderInfo((PictureHeader) bitmapReader.readBitmapHeader(reader));
        }
        recordExt[0] = rec;
        return true;
    }
}
