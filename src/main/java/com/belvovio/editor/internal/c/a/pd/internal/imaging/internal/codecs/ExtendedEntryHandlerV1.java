/*
 * Reads and writes a LinearShading as a rectangle stored as its matrix, an Int32 type, start and
 * end floats, an Int32 stop count and that many ImageInfo stops. Each stop is handled by a
 * StringRecordCodec built with a base offset and mode 1. Both directions take the base offset as 8
 * bytes before the stream position on entry, so the codec sees the same base on read and on write.
 * configure writes only when the shading has at most one stop; with more stops it sets
 * context.status to 2 and emits nothing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ImageInfo;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.LinearShading;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs.StringRecordCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.RectangleSerializer;

import java.util.ArrayList;
import java.util.List;

public class ExtendedEntryHandlerV1 extends SizedObjectFactory {
    @Override
    public boolean parseRecord(ObjectBase[] objectRef, BinaryReader2 reader, MetadataHolder context) {
        // Taken before any read because every read moves the position; computing it later would
        // shift the base given to each stop codec.
        long baseOffset = reader.getStream().getPosition() - 8;
        LinearShading shading = new LinearShading(objectRef[0]);
        shading.setMatrix(RectangleSerializer.readRectangle(reader));
        int variant = reader.readInt32();
        shading.setType(variant);
        float start = reader.readSingle();
        shading.setStart(start);
        float end = reader.readSingle();
        shading.setEnd(end);
        // A zero or negative count skips the loop, and the shading gets an empty stop array.
        int colorCount = reader.readInt32();
        List<ImageInfo> colorList = new ArrayList<ImageInfo>();
        for (int i = 0; i < colorCount; i++) {
            // A new codec is built for each stop, all with the same base offset and mode 1.
            colorList.add(new StringRecordCodec(baseOffset, 1).readString(reader));
        }
        ImageInfo[] colors = colorList.toArray(new ImageInfo[0]);
        shading.setStops(colors);
        objectRef[0] = shading;
        return true;
    }

    @Override
    public void configure(ObjectBase obj, BinaryWriter writer, WriteContext context) {
        // Plain cast, so an object that is not a LinearShading throws ClassCastException here.
        LinearShading shading = (LinearShading) obj;
        ImageInfo[] colors = shading.getStops();
        // For example, two stops set status to 2 and leave the writer untouched, while zero or one
        // stop takes the write branch.
        if (colors.length > 1) {
            context.status = 2;
        } else {
            // Taken before anything is written, so it equals the entry position minus 8, just as
            // in parseRecord.
            long baseOffset = writer.getStream().getPosition() - 8;
            RectangleSerializer.writeRectangle(writer, shading.getMatrix());
            writer.writeInt32(shading.getType());
            writer.writeSingle(shading.getStart());
            writer.writeSingle(shading.getEnd());
            // In this branch colors.length is 0 or 1.
            writer.writeInt32(colors.length);
            StringRecordCodec colorSerializer = new StringRecordCodec(baseOffset, 1);
            for (int i = 0; i < colors.length; i++) {
                colorSerializer.writeString(writer, colors[i]);
            }
        }
    }
}
