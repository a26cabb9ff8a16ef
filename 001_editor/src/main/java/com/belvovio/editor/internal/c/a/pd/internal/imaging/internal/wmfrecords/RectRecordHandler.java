/*
 * Reads and writes a record made of two YX points followed by a rectangle, stored in a
 * ColorSpaceEndpointsAlt as its red, green and blue members. On input the rectangle goes through
 * the reader's reversed-rectangle method, and on output through the writer's bottom-first method.
 * Both methods reject any other record type with an ArgumentException naming both classes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ColorSpaceEndpointsAlt;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;

public class RectRecordHandler extends RecordHandlerBase {

    @Override
    public void read(ImageRecord record, ImageStreamReader reader, RecordHeader2 header) {
        ColorSpaceEndpointsAlt cs = TypeHelper.as(record, ColorSpaceEndpointsAlt.class);
        if (cs == null) {
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't read object ", TypeResolver.getTypeOf(record).getName()}));
        }

        // Stream order is the red point, then the green point, then the rectangle, and write
        // follows the same order.
        cs.setRed(reader.readPointYX());
        cs.setGreen(reader.readPointYX());
        // The record size from the header is not consulted, so the body always has this fixed
        // shape.
        cs.setBlue(reader.readReversedRectangle());
    }

    @Override
    public void write(ImageRecord record, WmfWriter writer) {
        ColorSpaceEndpointsAlt cs = TypeHelper.as(record, ColorSpaceEndpointsAlt.class);
        if (cs == null) {
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't write object ", TypeResolver.getTypeOf(record).getName()}));
        }

        writer.writePointYX(cs.getRed());
        writer.writePointYX(cs.getGreen());
        // The rectangle is written last, as it is read last.
        writer.writeRectangleBottomFirst(cs.getBlue());
    }
}
