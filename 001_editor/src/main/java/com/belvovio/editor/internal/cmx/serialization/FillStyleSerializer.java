/*
 * Encodes a CmxFillStyle as a presence flag, then its fill type, then five nested values. Each
 * nested value goes to the serializer that SerializerFactory returns for its type: two colors, a
 * gradient, an image fill and a transform matrix. deserialize walks the same sequence and assigns
 * the decoded parts to a fresh CmxFillStyle. The stream carries no field tags, so the order of the
 * nested calls is the format itself. Reordering either method, or changing one without the other,
 * shifts every later read.
 */
package com.belvovio.editor.internal.cmx.serialization;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxColor;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxFillStyle;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxGradient;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxImageFill;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.serialization.Serializer;
import com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class FillStyleSerializer implements Serializer {
    @Override
    public final void serialize(Object obj, BinaryWriter writer) {
        writer.writeBoolean(obj != null);

        if (obj == null) {
            return;
        }

        CmxFillStyle fillStyle = (CmxFillStyle) obj;
        writer.writeIndex(fillStyle.getFillType());

        Serializer colorSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(CmxColor.class));
        // color1 is written before color2, and deserialize assigns the first decoded color to
        // color1. Swapping these two calls would silently exchange the colors on reload.
        colorSerializer.serialize(fillStyle.getColor1(), writer);
        colorSerializer.serialize(fillStyle.getColor2(), writer);

        Serializer gradientSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(CmxGradient.class));
        gradientSerializer.serialize(fillStyle.getGradient(), writer);

        Serializer imageFillSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(CmxImageFill.class));
        imageFillSerializer.serialize(fillStyle.getImageFill(), writer);

        Serializer matrixSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(Matrix.class));
        matrixSerializer.serialize(fillStyle.getTransform(), writer);
    }

    @Override
    public final Object deserialize(BinaryReader reader) {
        boolean notNull = reader.readBoolean();
        if (!notNull) {
            return null;
        }

        // The fill type is read straight after the presence flag, matching its position in
        // serialize, and before any nested value.
        int fillType = reader.readIndex();

        Serializer colorSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(CmxColor.class));
        CmxColor c1 = (CmxColor) colorSerializer.deserialize(reader);
        CmxColor c2 = (CmxColor) colorSerializer.deserialize(reader);

        Serializer gradientSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(CmxGradient.class));
        CmxGradient gradient = (CmxGradient) gradientSerializer.deserialize(reader);

        Serializer imageFillSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(CmxImageFill.class));
        CmxImageFill imageFill = (CmxImageFill) imageFillSerializer.deserialize(reader);

        Serializer matrixSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(Matrix.class));
        // The transform is the last item of a fill style. Anything a caller writes after the fill
        // style begins immediately after the matrix serializer's output.
        Matrix transform = (Matrix) matrixSerializer.deserialize(reader);

        // Every part is decoded before the object is built. If a nested read throws, no partly
        // filled CmxFillStyle is returned.
        CmxFillStyle obj = new CmxFillStyle();
        obj.setFillType(fillType);
        obj.setColor1(c1);
        obj.setColor2(c2);
        obj.setGradient(gradient);
        obj.setImageFill(imageFill);
        obj.setTransform(transform);
        return obj;
    }
}
