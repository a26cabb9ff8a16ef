/*
 * Decodes a fixed sequence of fields into an ExtendedProperties record built from the incoming
 * one: four bytes, three shorts, two more bytes, and a transform for the brush. Only when the
 * record reports itself closed is a pen then read with ImageSizeReader. The finished record
 * replaces slot zero.
 */
package com.belvovio.editor.internal.binary.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.i.internal.properties2.ExtendedProperties;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.emf.records.RecordHandler;
import com.belvovio.editor.internal.c.a.i.internal.records2.ImageSizeReader;
import com.belvovio.editor.internal.c.a.i.internal.records2.TransformReader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class DrawingRecordHandler extends RecordHandler {
    @Override
    public boolean parse(PropertyRecord[] records, Stream stream) {
        ExtendedProperties property = new ExtendedProperties(records[0]);
        BinaryReader2 br = new BinaryReader2(stream);
        
        // Field order must match the stream layout exactly. Each byte read goes through
        // TypeHelper.toByte with the same second argument before it is stored.
        property.setKind(TypeHelper.toByte(br.readByte(), 6));
        property.setStyle(TypeHelper.toByte(br.readByte(), 6));
        property.setWeight(TypeHelper.toByte(br.readByte(), 6));
        property.setColor(TypeHelper.toByte(br.readByte(), 6));
        property.setX(br.readShort());
        property.setY(br.readShort());
        property.setWidth(br.readShort());
        property.setHeight(TypeHelper.toByte(br.readByte(), 6));
        property.setDepth(TypeHelper.toByte(br.readByte(), 6));
        
        property.setBrush(TransformReader.readTransform(br));
        
        // When isClosed is false no pen bytes are consumed, so the stream is left right after the
        // brush transform.
        if (property.isClosed())
        {
            property.setPen(ImageSizeReader.read(br));
        }
        records[0] = property;
        return true;
    }
}
