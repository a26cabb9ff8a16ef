/*
 * Moves a palette entry block between the stream and a PaletteRecord. The layout is a 16-bit start
 * index, a 16-bit count, then that many 32-bit colours. read follows this layout in order and
 * takes the count from the stream. write derives the count from the colour array's length, so the
 * count field always matches the colours that follow. write refuses a palette with no colour
 * array, and both methods refuse records that hold no PaletteRecord.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;
import com.belvovio.editor.internal.c.a.pd.internal.wmfobjects.PaletteRecord;

public class PaletteHandler extends RecordHandlerBase {
    @Override
    public void read(ImageRecord record, ImageStreamReader reader, RecordHeader2 header) {
        PaletteRecord paletteRecord = TypeHelper.<PaletteRecord>findObject(record, PaletteRecord.class);
        if (paletteRecord == null)
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't read object ", TypeResolver.getTypeOf(record).getName()}));

        paletteRecord.setStartIndex(reader.readUInt16());
        // The count is unsigned, ranging from 0 to 65535. A count of 3 reads three 32-bit colours,
        // 12 bytes in all.
        int paletteSize = reader.readUInt16();
        paletteRecord.getPalette().setColors(reader.readInt32Array(paletteSize));
    }

    @Override
    public void write(ImageRecord record, WmfWriter writer) {
        PaletteRecord paletteRecord = TypeHelper.<PaletteRecord>findObject(record, PaletteRecord.class);
        if (paletteRecord == null)
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't write object ", TypeResolver.getTypeOf(record).getName()}));

        // The null check runs before any byte is written, so a rejected palette leaves the
        // writer's output untouched.
        if (paletteRecord.getPalette().getColors() == null)
            throw new ArgumentException("wmfSetPalentries PaletteArgb32Entries not be null");

        writer.writeUInt16(paletteRecord.getStartIndex());
        // Writing the array's length rather than a separately stored count keeps this field equal
        // to the number of colours written on the next line.
        writer.writeUInt16(paletteRecord.getPalette().getColors().length);
        writer.writeInt32Array(paletteRecord.getPalette().getColors());
    }
}
