/*
 * Encodes a CmxImageFill as a presence flag, then its raster image array and its procedure, then
 * the tile and pattern geometry and two boolean switches. The array and the procedure each go to
 * the serializer SerializerFactory returns for their type. deserialize consumes the same fields in
 * the same order and copies them into a new CmxImageFill through its setters. Because no field
 * carries a tag, both methods must change together.
 */
package com.belvovio.editor.internal.cmx.serialization;

import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.CmxProcedure;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxRasterImage;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxImageFill;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.serialization.Serializer;
import com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ImageFillSerializer implements Serializer {
    @Override
    public final void serialize(Object obj, BinaryWriter writer) {
        writer.writeBoolean(obj != null);

        if (obj == null) {
            return;
        }

        CmxImageFill imageFill = (CmxImageFill) obj;

        Serializer arraySerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(CmxRasterImage[].class));
        arraySerializer.serialize(imageFill.getImages(), writer);

        // The procedure is written after the images and before every scalar field. deserialize
        // reads it at exactly this position.
        Serializer procSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(CmxProcedure.class));
        procSerializer.serialize(imageFill.getProcedure(), writer);

        writer.writeFloat(imageFill.getTileOffsetX());
        writer.writeFloat(imageFill.getTileOffsetY());
        writer.writeFloat(imageFill.getRcpOffset());
        // The offset type is the only field here written with writeIndex; the rest are floats and
        // booleans. The read side mirrors this with readIndex.
        writer.writeIndex(imageFill.getOffsetType());
        writer.writeFloat(imageFill.getPatternWidth());
        writer.writeFloat(imageFill.getPatternHeight());
        // The two flags close the record, relative first and rotate180 second. deserialize reads
        // them back in that order.
        writer.writeBoolean(imageFill.isRelative());
        writer.writeBoolean(imageFill.getRotate180());
    }

    @Override
    public final Object deserialize(BinaryReader reader) {
        boolean notNull = reader.readBoolean();
        if (!notNull) {
            return null;
        }

        Serializer arraySerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(CmxRasterImage[].class));
        // TypeHelper.cast converts the untyped array result to CmxRasterImage[] before it is
        // stored on the fill.
        CmxRasterImage[] images = TypeHelper.cast(arraySerializer.deserialize(reader), CmxRasterImage[].class);

        Serializer procSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(CmxProcedure.class));
        CmxProcedure procedure = (CmxProcedure) procSerializer.deserialize(reader);

        float tileOffsetX = reader.readFloat();
        float tileOffsetY = reader.readFloat();
        float rcpOffset = reader.readFloat();
        int offsetType = reader.readIndex();
        float patternWidth = reader.readFloat();
        float patternHeight = reader.readFloat();
        boolean relative = reader.readBoolean();
        boolean rotate180 = reader.readBoolean();

        CmxImageFill obj = new CmxImageFill();
        obj.setImages(images);
        obj.setProcedure(procedure);
        obj.setTileOffsetX(tileOffsetX);
        obj.setTileOffsetY(tileOffsetY);
        obj.setRcpOffset(rcpOffset);
        obj.setOffsetType(offsetType);
        obj.setPatternWidth(patternWidth);
        obj.setPatternHeight(patternHeight);
        obj.setRelative(relative);
        obj.setRotate180(rotate180);
        return obj;
    }
}
