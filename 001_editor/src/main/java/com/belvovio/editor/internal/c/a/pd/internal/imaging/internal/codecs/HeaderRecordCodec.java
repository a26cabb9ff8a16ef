/*
 * Reads and writes a record that fills a GraphicsState from a rectangle, a run of 32-bit integers
 * and a trailing bitmap. parseRecord passes four of the integers it reads to DibRecord to fetch
 * the bitmap. configure gets those same four values from DibRecord.computeLayout before writing
 * them. Both methods must keep one field order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.DibRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.RectangleSerializer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class HeaderRecordCodec extends SizedObjectFactory {

    @Override
    public boolean parseRecord(ObjectBase[] objects, BinaryReader2 r, MetadataHolder metadata) {
        // position 8 bytes before the current read position
        long streamPosition = r.getStream().getPosition() - 8;
        // Slot 0 supplies the entry the new GraphicsState is built from, and it receives the
        // finished object at the end.
        GraphicsState f = new GraphicsState(objects[0]);
        f.setMatrix(RectangleSerializer.readRectangle(r));
        f.setHorizontalScale(r.readInt32());
        f.setVerticalScale(r.readInt32());
        f.setRenderingMode(r.readInt32());
        f.setStrokeWidth(r.readInt32());
        f.setDashPhase(r.readInt32());
        f.setLineCap(r.readInt32());
        // These four values are not stored on the GraphicsState; they only tell DibRecord where
        // the bitmap sits and how to read it.
        int imageDataOffset = r.readInt32();
        int imageSize = r.readInt32();
        int bitPlanes = r.readInt32();
        int bitsPerPixel = r.readInt32();
        f.setLineJoin(r.readInt32());
        f.setMiterLimit(r.readInt32());
        // DibRecord reads the bitmap after every fixed field has been consumed, using the position
        // captured at the start and the four layout values.
        f.setStrokeStyle(new DibRecord(streamPosition, f.getSize(), imageDataOffset, imageSize, bitPlanes, bitsPerPixel).readBitmap(r));
        objects[0] = f;
        return true;
    }

    @Override
    public void configure(ObjectBase objectBase, BinaryWriter writer, WriteContext writeContext) {
        GraphicsState gs = TypeHelper.castAs(objectBase, GraphicsState.class);
        RectangleSerializer.writeRectangle(writer, gs.getMatrix());
        writer.writeInt32(gs.getHorizontalScale());
        writer.writeInt32(gs.getVerticalScale());
        writer.writeInt32(gs.getRenderingMode());
        writer.writeInt32(gs.getStrokeWidth());
        writer.writeInt32(gs.getDashPhase());
        writer.writeInt32(gs.getLineCap());
        int imageDataOffset = 0, imageSize = 0, bitPlanes = 0, bitsPerPixel = 0;
        // Adds 24 bytes for the six integers still to be written before the bitmap (four layout
        // values, line join, miter limit), plus 8; at writer position 40 this gives 8 + 40 + 24 =
        // 72.
        int streamPosition = 8 + ((int) writer.getStream().getPosition()) + 24;
        // Single-element arrays act as out parameters that computeLayout fills in; the zero locals
        // only seed them.
        int[] imageDataOffsetRef = {imageDataOffset};
        int[] imageSizeRef = {imageSize};
        int[] bitPlanesRef = {bitPlanes};
        int[] bitsPerPixelRef = {bitsPerPixel};
        DibRecord.computeLayout(streamPosition, gs.getStrokeStyle(), imageDataOffsetRef, imageSizeRef, bitPlanesRef, bitsPerPixelRef);
        imageDataOffset = imageDataOffsetRef[0];
        imageSize = imageSizeRef[0];
        bitPlanes = bitPlanesRef[0];
        bitsPerPixel = bitsPerPixelRef[0];
        writer.writeInt32(imageDataOffset);
        writer.writeInt32(imageSize);
        writer.writeInt32(bitPlanes);
        writer.writeInt32(bitsPerPixel);
        writer.writeInt32(gs.getLineJoin());
        writer.writeInt32(gs.getMiterLimit());
        // The bitmap follows the fixed fields and uses the offset and plane count just computed.
        DibRecord.writeBitmap(writer, gs.getStrokeStyle(), imageDataOffset, bitPlanes);
    }
}
