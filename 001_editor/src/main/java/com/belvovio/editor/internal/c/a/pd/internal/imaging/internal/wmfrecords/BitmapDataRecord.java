/*
 * Reads and writes a record that carries a 16-bit bitmap. Reading checks that the record is a
 * DataBlock2 and lets the base handler consume its part first. It then fills the image header
 * through WmfBitmap16Io and stores a fixed 18-byte body, followed by a trailer whose length comes
 * from header fields. Writing emits the header, the body and the trailer in the same order. The
 * body slot always takes 18 bytes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.dib.DataBlock2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageHeader;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;

public class BitmapDataRecord extends ThumbnailHandler
{
    @Override
    public void read(ImageRecord record, ImageStreamReader reader, RecordHeader2 dataHeader)
    {
        DataBlock2 bitmapData = TypeHelper.<DataBlock2>cast(record, DataBlock2.class);

        // A null cast result means the record is some other type; the exception names both this
        // handler and the record's type.
        if (bitmapData == null)
        {
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't read object ", TypeResolver.getTypeOf(record).getName()}));
        }

        super.read(record, reader, dataHeader);

        ImageHeader header = bitmapData.getHeader();

        // The header must be filled before the trailer length is computed, because that length
        // comes from its fields.
        WmfBitmap16Io.readBitmap16(header, reader, true);
        // Rounds versionMinor times the unsigned low channel byte up to a multiple of 16, counts
        // that in two-byte units, then scales by flags. For example, 10 and 8 give 80, (80+15)>>4
        // = 5 and <<1 = 10, so with flags 3 the trailer is 30 bytes.
        int trailerLength = (((((header.getVersionMinor() * (header.getChannels() & 255)) + 15) >> 4) << 1) * header.getFlags());

        bitmapData.setBodyData(reader.readBytes(18));
        bitmapData.setTrailerData(reader.readBytes(trailerLength));
    }

    @Override
    public void write(ImageRecord record, WmfWriter writer)
    {
        DataBlock2 bitmapData = TypeHelper.<DataBlock2>cast(record, DataBlock2.class);

        if (bitmapData == null)
        {
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't write object ", TypeResolver.getTypeOf(record).getName()}));
        }

        WmfBitmap16Io.writeBitmap16(bitmapData.getHeader(), writer);

        // A missing body or one of any other length is replaced by 18 zero bytes, so the bytes
        // after it stay at the offsets a reader expects.
        if ((bitmapData.getBodyData() != null) && (bitmapData.getBodyData().length == 18))
        {
            writer.writeBytes(bitmapData.getBodyData());
        }
        else
        {
            writer.writeBytes(new byte[18]);
        }

        writer.writeBytes(bitmapData.getTrailerData());
    }
}
