/*
 * Reads and writes a RadialShading as a rectangle stored as its matrix, an Int32 flags value,
 * start and end offset floats, an Int32 stop count and that many ImageInfo stops. Each stop goes
 * through a StringRecordCodec built with a base offset and mode 2. The base offset is 8 bytes
 * before the stream position on entry, in both directions. configure sets context.status to 2 and
 * writes nothing when the shading has more than one stop.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ImageInfo;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.RadialShading;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs.StringRecordCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.RectangleSerializer;

import java.util.ArrayList;
import java.util.List;

public class ExtendedEntryHandlerV2 extends SizedObjectFactory {
    @Override
    public boolean parseRecord(ObjectBase[] objectRef, BinaryReader2 reader, MetadataHolder context) {
        // Must be computed before the first read; after reading the rectangle the position has
        // moved and the base would differ from the one used when writing.
        long baseOffset = reader.getStream().getPosition() - 8;
        RadialShading shading = new RadialShading(objectRef[0]);
        shading.setMatrix(RectangleSerializer.readRectangle(reader));
        int variant = reader.readInt32();
        shading.setFlags(variant);
        float start = reader.readSingle();
        shading.setStartOffset(start);
        float end = reader.readSingle();
        shading.setEndOffset(end);
        // When the count is zero or negative the loop does not run and the stops become an empty
        // array.
        int colorCount = reader.readInt32();
        List<ImageInfo> colorList = new ArrayList<ImageInfo>();
        for (int i = 0; i < colorCount; i++) {
            // Each iteration creates its own codec with the shared base offset and mode 2.
            colorList.add(new StringRecordCodec(baseOffset, 2).readString(reader));
        }
        ImageInfo[] colors = colorList.toArray(new ImageInfo[0]);
        shading.setStops(colors);
        objectRef[0] = shading;
        return true;
    }

    @Override
    public void configure(ObjectBase obj, BinaryWriter writer, WriteContext context) {
        // Direct cast: a non-RadialShading object throws ClassCastException before anything is
        // written.
        RadialShading shading = (RadialShading) obj;
        ImageInfo[] colors = shading.getStops();
        // With more than one stop the stream gets no bytes for this shading, and only the status
        // tells the caller so.
        if (colors.length > 1) {
            context.status = 2;
        } else {
            // Same derivation as in parseRecord: entry position minus 8, taken before the
            // rectangle is written.
            long baseOffset = writer.getStream().getPosition() - 8;
            RectangleSerializer.writeRectangle(writer, shading.getMatrix());
            writer.writeInt32(shading.getFlags());
            writer.writeSingle(shading.getStartOffset());
            writer.writeSingle(shading.getEndOffset());
            writer.writeInt32(colors.length);
            // One codec instance is reused for the zero or one stop written here.
            StringRecordCodec colorSerializer = new StringRecordCodec(baseOffset, 2);
            for (int i = 0; i < colors.length; i++) {
                colorSerializer.writeString(writer, colors[i]);
            }
        }
    }
}
