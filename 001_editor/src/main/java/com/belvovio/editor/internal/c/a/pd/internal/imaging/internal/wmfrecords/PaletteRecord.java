/*
 * Reads and writes a palette record. The record is a fixed 0x0300 marker, an unsigned 16-bit
 * colour count and that many 32-bit colour values. read checks the marker after the base handler
 * has consumed its part, and throws a load error if the marker differs. write emits the marker,
 * the count taken from the colour array's length and then the array itself.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.PaletteBlock;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;

public class PaletteRecord extends ThumbnailHandler
{
    /**
     * Marker value that must start every palette body. read rejects any other value, and write
     * always emits it.
     */
    public static final int PALETTE_START = 0x0300;

    @Override
    public void read(ImageRecord record, ImageStreamReader reader, RecordHeader2 dataHeader)
    {
        PaletteBlock block = TypeHelper.<PaletteBlock>cast(record, PaletteBlock.class);

        // A null cast result means the record is not a PaletteBlock, and the exception names both
        // types.
        if (block == null)
        {
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't read object ", TypeResolver.getTypeOf(record).getName()}));
        }

        super.read(record, reader, dataHeader);
        if (reader.readUInt16() != PALETTE_START)
        {
            throw new ImageLoadException("Palette start mast be 0x0300");
        }

        // The count sets how many 32-bit values follow. A count of 3 reads three colours, and a
        // count of 0 gives an empty array.
        int count = reader.readUInt16();
        block.getPalette().setColors(reader.readInt32Array(count));
    }

    @Override
    public void write(ImageRecord record, WmfWriter writer)
    {
        PaletteBlock block = TypeHelper.<PaletteBlock>cast(record, PaletteBlock.class);

        if (block == null)
        {
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't write object ", TypeResolver.getTypeOf(record).getName()}));

        }

        writer.writeInt16((short) PALETTE_START);
        // The count comes from the array itself, so it cannot disagree with the number of values
        // written after it.
        writer.writeUInt16(block.getPalette().getColors().length);
        writer.writeInt32Array(block.getPalette().getColors());
    }
}
