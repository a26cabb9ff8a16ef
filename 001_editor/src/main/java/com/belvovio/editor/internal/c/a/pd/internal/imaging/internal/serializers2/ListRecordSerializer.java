/*
 * Writes a RasterHolder as a presence flag followed by its raster, dispatched as a GraphicsPath3,
 * and reads the same two parts back into a new holder.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serializers2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.GraphicsPath3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.ObjectDispatcher;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.Serializer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.segmentation2.RasterHolder;

// Serializes a RasterHolder as a presence flag followed by its raster.
public class ListRecordSerializer implements Serializer {
    @Override
    public final void serialize(Object obj, BinaryWriter writer) {
        // For null only the false flag is written, and deserialize turns it back into null without
        // reading any raster data.
        writer.writeBoolean(obj != null);
        if (obj == null) {
            return;
        }
        ObjectDispatcher.dispatch(((RasterHolder)obj).getRaster(), TypeHelper.typeOf(GraphicsPath3.class), writer);
    }

    @Override
    public final Object deserialize(BinaryReader2 reader) {
        if (!reader.readBoolean()) {
            return null;
        }
        RasterHolder obj = new RasterHolder();
        // The resolved value is cast straight to GraphicsPath3, matching the type the raster was
        // dispatched under in serialize.
        obj.setRaster((GraphicsPath3)ObjectDispatcher.resolve(TypeHelper.typeOf(GraphicsPath3.class), reader));
        return obj;
    }
}
