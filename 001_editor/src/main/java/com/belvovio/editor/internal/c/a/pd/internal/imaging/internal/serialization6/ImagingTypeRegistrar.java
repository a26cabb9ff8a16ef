/*
 * Registers binary codecs with the same SerializerFactory for a second set of types: matrices,
 * colors, pens, brushes and font metrics from the drawing5 and geometry6 packages, and a group of
 * page, shape, path and text element types from the arc package. Matrix2 and DrawingColor get
 * inline writer and reader pairs that begin with a presence flag, so a null value round-trips as
 * null. Every other type is handed to a codec class from the serializers package, and one
 * GraphicsStateSerializer2 instance is shared by sixteen arc types. The class has no fields, so
 * register must run before these types pass through the factory.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization6;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.PathGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.TextureBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.GradientPen;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.GradientStop;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.LinearGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.NamedPoint;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.TextElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CircleElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.TextBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.StyledText;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.SimpleContainerBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.StyleKey;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BitmapShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BezierSegment3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.TextAnchor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PolyLineSegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.RadioAnnotation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.TextField;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.NamedValueCollection;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.SerializerFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serializers.GraphicsStateSerializer2;

/**
 * Registers serializers for imaging module types with the serializer factory
 */
public final class ImagingTypeRegistrar {

    /**
     * Private so the class is only used through its static register method.
     */
    private ImagingTypeRegistrar() {
    }

    /**
     * The Matrix2 registered here is the same geometry6 class that DrawingTypeRegistrar registers
     * without an identity flag. The call order of the two registrars, and how the factory treats a
     * repeated class, decide which format applies. A stream written under one layout cannot be
     * read under the other.
     */
    public static void register() {
        // Geometry types
        SerializerFactory.registerSerializerWithDelegates(Matrix2.class, new SerializerFactory.Serializer() {
            @Override
            public void writeObject(Object o, BinaryWriter writer) {
                // Flag order is presence first, then identity. An identity matrix costs only the
                // two booleans true, true. Any other matrix writes true, false, followed by the
                // six elements as singles.
                writer.writeBoolean(o != null);
                if (o == null) {
                    return;
                }
                Matrix2 m = (Matrix2) o;
                boolean isIdentity = m.isIdentity();
                writer.writeBoolean(isIdentity);
                if (!isIdentity) {
                    writer.writeSingle(m.getM11());
                    writer.writeSingle(m.getM12());
                    writer.writeSingle(m.getM21());
                    writer.writeSingle(m.getM22());
                    writer.writeSingle(m.getM31());
                    writer.writeSingle(m.getM32());
                }
            }
        }, new SerializerFactory.Deserializer() {
            @Override
            public Object readObject(BinaryReader2 reader) {
                // The reader consumes the flags in the same order. A false first flag returns null
                // at once, and a true identity flag returns a no-argument Matrix2 without reading
                // any elements.
                boolean isNull = !reader.readBoolean();
                if (isNull) {
                    return null;
                }

                boolean isIdentity = reader.readBoolean();
                if (isIdentity) {
                    return new Matrix2();
                }

                // Elements are read in the order M11, M12, M21, M22, M31, M32 to match the writer,
                // then passed to the six-argument constructor.
                float m11 = reader.readSingle();
                float m12 = reader.readSingle();
                float m21 = reader.readSingle();
                float m22 = reader.readSingle();
                float m31 = reader.readSingle();
                float m32 = reader.readSingle();
                return new Matrix2(m11, m12, m21, m22, m31, m32);
            }
        });

        // Unlike Color2 in DrawingTypeRegistrar, DrawingColor carries a presence flag. A null
        // color writes just false and reads back as null; otherwise one ARGB int follows and is
        // passed to the int constructor.
        SerializerFactory.registerSerializerWithDelegates(DrawingColor.class, new SerializerFactory.Serializer() {
            @Override
            public void writeObject(Object o, BinaryWriter writer) {
                writer.writeBoolean(o != null);
                if (o == null) {
                    return;
                }
                DrawingColor c = (DrawingColor) o;
                writer.writeInt32(c.toArgb());
            }
        }, new SerializerFactory.Deserializer() {
            @Override
            public Object readObject(BinaryReader2 reader) {
                boolean isNull = !reader.readBoolean();
                if (isNull) {
                    return null;
                }

                int argb = reader.readInt32();
                return new DrawingColor(argb);
            }
        });

        // Basic geometry and brush types
        SerializerFactory.registerSerializer(GradientStop.class, new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serializers.PointFSerializer());
        // This Pen2, and the PathGradientBrush2 and TextureBrush2 below, are drawing5 classes that
        // share names with drawing3 classes registered in DrawingTypeRegistrar. Here each gets its
        // own serializer instance instead of one shared brush codec.
        SerializerFactory.registerSerializer(Pen2.class, new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serializers.MatrixStateSerializer());
        SerializerFactory.registerSerializer(SolidBrush2.class, new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serializers.ElementWrapperSerializer());
        SerializerFactory.registerSerializer(GradientPen.class, new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serializers.ObjectPairSerializer());
        SerializerFactory.registerSerializer(LinearGradientBrush2.class,
                new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serializers.PathDataSerializer());
        // GraphicsStateSerializer is a different class from the GraphicsStateSerializer2 used for
        // the arc types further down.
        SerializerFactory.registerSerializer(PathGradientBrush2.class,
                new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serializers.GraphicsStateSerializer());
        SerializerFactory.registerSerializer(TextureBrush2.class,
                new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serializers.ImageBlobSerializer());
        SerializerFactory.registerSerializer(FontMetrics2.class,
                new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serializers.FontDataSerializer());

        // Arc engine types - one shared serializer instance for all of them
        GraphicsStateSerializer2 graphicsStateSerializer = new GraphicsStateSerializer2();
        // All sixteen arc types from here through TextField are registered with this one instance,
        // so it receives objects of every one of those classes. Any state it keeps is shared
        // across them.
        SerializerFactory.registerSerializer(Page2.class, graphicsStateSerializer);
        SerializerFactory.registerSerializer(CanvasElement.class, graphicsStateSerializer);
        SerializerFactory.registerSerializer(SimpleContainerBase.class, graphicsStateSerializer);
        SerializerFactory.registerSerializer(PathShape.class, graphicsStateSerializer);
        SerializerFactory.registerSerializer(PathFigure.class, graphicsStateSerializer);
        SerializerFactory.registerSerializer(BezierSegment3.class, graphicsStateSerializer);
        SerializerFactory.registerSerializer(NamedPoint.class, graphicsStateSerializer);
        SerializerFactory.registerSerializer(StyledText.class, graphicsStateSerializer);
        SerializerFactory.registerSerializer(BitmapShape.class, graphicsStateSerializer);
        SerializerFactory.registerSerializer(TextAnchor.class, graphicsStateSerializer);
        SerializerFactory.registerSerializer(PolyLineSegment.class, graphicsStateSerializer);
        SerializerFactory.registerSerializer(TextElement.class, graphicsStateSerializer);
        SerializerFactory.registerSerializer(CircleElement.class, graphicsStateSerializer);
        SerializerFactory.registerSerializer(TextBlock.class, graphicsStateSerializer);
        SerializerFactory.registerSerializer(RadioAnnotation.class, graphicsStateSerializer);
        SerializerFactory.registerSerializer(TextField.class, graphicsStateSerializer);

        // NamedValueCollection and StyleKey each get a fresh serializer instance. Because they are
        // registered last, an exception from any earlier call leaves them unregistered.
        SerializerFactory.registerSerializer(NamedValueCollection.class,
                new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serializers.StringPairMapSerializer());
        SerializerFactory.registerSerializer(StyleKey.class,
                new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serializers.HyperlinkSerializer());
    }
}
