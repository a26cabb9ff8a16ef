/*
 * Reads and writes a ColorSpaceEndpoints record made of two YX points, kept as red and green, and
 * a rectangle, kept as blue. Read and write use the same field order. The reader's
 * reversed-rectangle method pairs with the writer's bottom-first method. Any other record type is
 * rejected with an ArgumentException naming both classes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ColorSpaceEndpoints;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;

public class WindowExtRecordHandler extends RecordHandlerBase {

    @Override
    public void read(ImageRecord record, ImageStreamReader reader, RecordHeader2 header) {
        ColorSpaceEndpoints ws = TypeHelper.as(record, ColorSpaceEndpoints.class);
        if (ws == null) {
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't read object ", TypeResolver.getTypeOf(record).getName()}));
        }

        // The points come first, red then green, and write must keep the same sequence.
        ws.setRed(reader.readPointYX());
        ws.setGreen(reader.readPointYX());
        // The rectangle ends the record, and the header size is not used, so every body has this
        // fixed shape.
        ws.setBlue(reader.readReversedRectangle());
    }

    @Override
    public void write(ImageRecord record, WmfWriter writer) {
        ColorSpaceEndpoints ws = TypeHelper.as(record, ColorSpaceEndpoints.class);
        if (ws == null) {
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't write object ", TypeResolver.getTypeOf(record).getName()}));
        }

        writer.writePointYX(ws.getRed());
        writer.writePointYX(ws.getGreen());
        // The rectangle is written last, matching the order in read.
        writer.writeRectangleBottomFirst(ws.getBlue());
    }
}
