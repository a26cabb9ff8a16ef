/*
 * Converts a texture brush (TextureBrush2) to and from a binary stream. After a presence flag,
 * write passes the layout matrix, wrap mode, image bytes, pattern colors and color-space rectangle
 * to serializers obtained from the factory by type, and writes only the opacity directly. read
 * pulls the same six values back in the same sequence. It rebuilds the brush from its image bytes
 * and sets the other five values through setters. Both methods must keep an identical stream
 * order, because every value is positional.
 */
package com.belvovio.editor.internal.metafile.records;

import com.belvovio.editor.internal.drawing3.WrapMode;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.TextureBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.serialization.Serializer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ImageDataCodec implements Serializer {


    @Override
    public final void write(Object brush, BinaryWriter byteStream) {
        byteStream.writeBoolean(brush != null);

        if (brush == null) {
            return;
        }

        // Five serializers are fetched on each call, one for each non-primitive field type, while
        // the float opacity is written directly with writeFloat.
        Serializer matrixSerializer = com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory
                .getSerializer(TypeHelper.typeOf(Matrix2.class));
        Serializer wrapModeSerializer = com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory
                .getSerializer(TypeHelper.typeOf(WrapMode.class));
        Serializer imageDataSerializer = com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory
                .getSerializer(TypeHelper.typeOf(byte[].class));
        Serializer rectangleFSerializer = com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory
                .getSerializer(TypeHelper.typeOf(RectangleF2.class));
        Serializer colorSerializer = com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory
                .getSerializer(TypeHelper.typeOf(Color2[].class));

        TextureBrush2 imgBrush = (TextureBrush2) brush;
        matrixSerializer.write(imgBrush.getLayout(), byteStream);
        wrapModeSerializer.write(imgBrush.getMode(), byteStream);
        imageDataSerializer.write(imgBrush.getImageData(), byteStream);
        byteStream.writeFloat(imgBrush.getOpacity());
        // Pattern colors go through the Color2 array serializer and the color space goes through
        // the RectangleF2 serializer; read expects exactly these types at these positions.
        colorSerializer.write(imgBrush.getPatterns(), byteStream);
        rectangleFSerializer.write(imgBrush.getColorSpace(), byteStream);
    }


    @Override
    public final Object read(BinaryReader2 reader) {
        if (!reader.readBoolean()) {
            return null;
        }

        Serializer matrixSerializer = com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory
                .getSerializer(TypeHelper.typeOf(Matrix2.class));
        Serializer wrapModeSerializer = com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory
                .getSerializer(TypeHelper.typeOf(WrapMode.class));
        Serializer imageDataSerializer = com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory
                .getSerializer(TypeHelper.typeOf(byte[].class));
        Serializer rectangleFSerializer = com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory
                .getSerializer(TypeHelper.typeOf(RectangleF2.class));
        Serializer colorSerializer = com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory
                .getSerializer(TypeHelper.typeOf(Color2[].class));

        Matrix2 layout = (Matrix2) matrixSerializer.read(reader);
        // The wrap mode comes back as a boxed Integer and is unboxed here, so if the wrap mode
        // serializer returned null or a non-Integer, this line would throw.
        int mode = (Integer) wrapModeSerializer.read(reader);
        byte[] imageData = TypeHelper.cast(imageDataSerializer.read(reader), byte[].class);
        float opacity = reader.readFloat();
        Color2[] colorData = TypeHelper.cast(colorSerializer.read(reader), Color2[].class);
        // The rectangle is taken with TypeHelper.unboxValue rather than a plain cast, while the
        // matrix and arrays use a cast or TypeHelper.cast.
        RectangleF2 rectangleF = TypeHelper.unboxValue(rectangleFSerializer.read(reader), RectangleF2.class);
        TextureBrush2 imgBrush = new TextureBrush2(imageData);
        imgBrush.setOpacity(opacity);
        imgBrush.setPatterns(colorData);
        imgBrush.setColorSpace(rectangleF);
        imgBrush.setLayout(layout);
        imgBrush.setMode(mode);

        return imgBrush;
    }
}
