/*
 * Builds a TargetedShortRecord from slot 0 of the array and fills it from the stream in a fixed
 * order: raster value, height, width, a run of shorts and the source origin. When the record
 * reports a length mismatch, it also fills a trailing bitmap header. The array slot is the output;
 * on success it holds the new record.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.bmp2.PictureHeader;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.RasterOp;
import com.belvovio.editor.internal.c.a.s.internal.wmfenums.UnsignedConverter;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.TargetedShortRecord;
import com.belvovio.editor.internal.c.a.s.internal.records2.DibBitmapReader;

public class WmfBitBlt3 extends RecordHandler
{
	@Override
	public boolean handle(RecordBase[] recordExt, SeekableStream stream)
	{
		TargetedShortRecord rec = new TargetedShortRecord(recordExt[0]);

		BinaryReader2 reader = new BinaryReader2(stream);

		// The raster value is accepted in two ways: as a RasterOp member, or, failing that, as
		// whatever UnsignedConverter can turn it into.
		long rasterOp = reader.readLong();
        if (EnumHelper.isDefined(TypeHelper.getTypeInfo(RasterOp.class), rasterOp))
        {
            // A defined value keeps only its low 32 bits, so a value with bits set above bit 31 is
            // stored without them.
            rec.setRasterOp(rasterOp & 0xFFFFFFFFL);
        }
        else
        {
            // tryConvert writes its result through this one-element array and signals success with
            // its return value.
            long[] stackOp = {0};
            boolean result = UnsignedConverter.tryConvert(stackOp, rasterOp);

            if (result)
            {
                rec.setRasterOp(stackOp[0]);
            }
            else
            {
                Debug2.write("Invalid RasterOperation value for WmfBitBlt");

                // Returning here leaves slot 0 holding the original base record, so the caller
                // sees the failure and no partial record.
                return false;
            }
        }
        rec.setHeight(reader.readShort());
        rec.setWidth(reader.readShort());
        // The length-mismatch flag picks one of two layouts. When it is clear, an extra short is
        // read into First and no header follows. When it is set, First is skipped and a DIB header
        // is read after XSrc. The reads must stay in this order, since each one consumes the next
        // bytes of the stream.
        if (!rec.isLengthMismatch())
        {
            rec.setFirst(reader.readShort());
        }
        rec.setSecond(reader.readShort());
        rec.setThird(reader.readShort());
        rec.setYSrc(reader.readShort());
        rec.setXSrc(reader.readShort());
        if (rec.isLengthMismatch())
        {
            DibBitmapReader dibReader = new DibBitmapReader();
            rec.setTarget((PictureHeader) dibReader.readBitmapHeader(reader));
        }
        recordExt[0] = rec;
        return true;
    }
}
