/*
 * Reads and writes a PageRecord: six 16-bit fields and two Y-then-X points in a fixed order,
 * followed by a DIB payload handled by WmfDibUtil. read fills page index, page count, rotation,
 * margin, width, height and bounds in that order. It then passes the payload object, the page
 * index and the header size to WmfDibUtil.readDibRecord. write emits the same fields in the same
 * order and hands the payload to WmfDibUtil.writeDibRecord. The stream carries no field tags, so
 * any change to the order must be made in both methods.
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
import com.belvovio.editor.internal.c.a.pd.internal.dib.PageRecord;

public class RectangleHandler extends RecordHandlerBase {
    @Override
    public void read(ImageRecord record, ImageStreamReader reader, RecordHeader2 header) {
        PageRecord rectangleRecord = TypeHelper.<PageRecord>findObject(record, PageRecord.class);
        if (rectangleRecord == null)
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't read object ", TypeResolver.getTypeOf(record).getName()}));

        // The page index is read first, and the value stored here is passed on to readDibRecord
        // once all fixed fields are in.
        rectangleRecord.setPageIndex(reader.readUInt16());
        rectangleRecord.setPageCount(reader.readUInt16());
        rectangleRecord.setRotation(reader.readUInt16());
        rectangleRecord.setMargin(reader.readPointYX().Clone());
        rectangleRecord.setWidth(reader.readUInt16());
        rectangleRecord.setHeight(reader.readUInt16());
        rectangleRecord.setBounds(reader.readPointYX().Clone());
        // The payload is read last, after every fixed field, so the reader sits at the start of
        // the DIB data when readDibRecord runs. The page index and header size go along with it.
        WmfDibUtil.readDibRecord(rectangleRecord.getPayload(), reader, rectangleRecord.getPageIndex(), header.getSize());
    }

    @Override
    public void write(ImageRecord record, WmfWriter writer) {
        PageRecord rectangleRecord = TypeHelper.<PageRecord>findObject(record, PageRecord.class);
        if (rectangleRecord == null)
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't write object ", TypeResolver.getTypeOf(record).getName()}));

        writer.writeUInt16(rectangleRecord.getPageIndex());
        writer.writeUInt16(rectangleRecord.getPageCount());
        writer.writeUInt16(rectangleRecord.getRotation());
        writer.writePointYX(rectangleRecord.getMargin().Clone());
        writer.writeUInt16(rectangleRecord.getWidth());
        writer.writeUInt16(rectangleRecord.getHeight());
        writer.writePointYX(rectangleRecord.getBounds().Clone());
        // The payload is written last, mirroring read, so a round trip places the DIB data after
        // the fixed fields again.
        WmfDibUtil.writeDibRecord(rectangleRecord.getPayload(), writer);
    }
}
