/*
 * Fills the shared SerializerFactory registry with binary write/read routines for core value types
 * and layout node types. Matrix2 and Color2 get inline writer/reader delegate pairs whose field
 * layout is defined right here. Every other type is bound to a serializer object built elsewhere.
 * Each reader must consume exactly the fields its writer emitted, in the same order, or every
 * value read after it from the same stream would be misaligned. Nothing is registered until
 * registerCoreTypes is called.
 */
package com.belvovio.editor.internal.c.a.i.internal.serialization2;

import com.belvovio.editor.internal.c.a.i.internal.layout.ArcShape2;
import com.belvovio.editor.internal.c.a.i.internal.layout.AttributedNodeBase;
import com.belvovio.editor.internal.c.a.i.internal.layout.BezierSegment2;
import com.belvovio.editor.internal.c.a.i.internal.layout.CanvasShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.EllipseShape2;
import com.belvovio.editor.internal.c.a.i.internal.layout.LabelListShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.MarkerShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.NameValueCollection2;
import com.belvovio.editor.internal.c.a.i.internal.layout.Page2;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.PathFigure;
import com.belvovio.editor.internal.c.a.i.internal.layout.PolyLineSegment;
import com.belvovio.editor.internal.c.a.i.internal.layout.RasterImage2;
import com.belvovio.editor.internal.c.a.i.internal.layout.StyledElement;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextFragment2;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextLabel;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextShape2;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextStyleKey;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.CustomLineCapValue;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.GradientStop;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.HatchBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.PathGradientBrush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.TextureBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.metafile.records.AttributeListSerializer;
import com.belvovio.editor.internal.metafile.records.FontSerializer;
import com.belvovio.editor.internal.metafile.records.GlyphRunCodec;
import com.belvovio.editor.internal.metafile.records.HyperlinkSerializer;
import com.belvovio.editor.internal.metafile.records.ImageDataCodec;
import com.belvovio.editor.internal.metafile.records.PathDataCodec;
import com.belvovio.editor.internal.metafile.records.PathDataListCodec;
import com.belvovio.editor.internal.metafile.records.RecordObjectSerializer;
import com.belvovio.editor.internal.metafile.records.ReferenceCodec;
import com.belvovio.editor.internal.metafile.records.ScaledPointSerializer;
import com.belvovio.editor.internal.metafile.records.TripleFieldSerializer;
import com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory;

/**
 * Registers serializers for the core value and layout types.
 */
public final class CoreTypeSerializers {
    /**
     * The constructor is private, so the class cannot be instantiated from outside; it only offers
     * the static registration method.
     */
    private CoreTypeSerializers() {
    }

    /**
     * Registers all these serializers in {@link SerializerFactory}.
     */
    public static void registerCoreTypes() {
        // Matrix2 layout is a presence flag, then an identity flag, then six floats only for a
        // non-identity matrix. For example, null writes just false, an identity matrix writes
        // true, true, and any other matrix writes true, false, m00, m01, m10, m11, offsetX,
        // offsetY.
        SerializerFactory.register(Matrix2.class, new SerializerFactory.WriterDelegate() {
            @Override
            public void invoke(Object graph, BinaryWriter writer) {
                writer.writeBoolean(graph != null);
                if (graph == null) {
                    return;
                }

                Matrix2 matrix = (Matrix2) graph;
                // This flag lets an identity matrix skip its six floats, and the reader relies on
                // it to know whether any floats follow.
                boolean isIdentity0 = matrix.isIdentity();
                writer.writeBoolean(isIdentity0);
                if (!isIdentity0) {
                    writer.writeFloat(matrix.getM00());
                    writer.writeFloat(matrix.getM01());
                    writer.writeFloat(matrix.getM10());
                    writer.writeFloat(matrix.getM11());
                    writer.writeFloat(matrix.getOffsetX());
                    writer.writeFloat(matrix.getOffsetY());
                }
            }
        }, new SerializerFactory.ReaderDelegate() {
            // Mirrors the writer. A false presence flag yields null and a true identity flag
            // yields a Matrix2 from its no-argument constructor, both without reading any further
            // fields.
            @Override
            public Object invoke(BinaryReader2 reader) {
                boolean hasValue = reader.readBoolean();
                if (!hasValue) {
                    return null;
                }

                boolean isIdentity = reader.readBoolean();
                if (isIdentity) {
                    return new Matrix2();
                }

                // The read order must match the writer's: m00, m01, m10, m11, then the two
                // offsets, passed positionally to the six-argument constructor.
                float m00 = reader.readFloat();
                float m01 = reader.readFloat();
                float m10 = reader.readFloat();
                float m11 = reader.readFloat();
                float offsetX = reader.readFloat();
                float offsetY = reader.readFloat();
                return new Matrix2(m00, m01, m10, m11, offsetX, offsetY);
            }
        });

        // Color2 layout is a presence flag, then, only when present, the colour packed into a
        // single ARGB int.
        SerializerFactory.register(Color2.class, new SerializerFactory.WriterDelegate() {
            @Override
            public void invoke(Object graph, BinaryWriter writer) {
                writer.writeBoolean(graph != null);
                if (graph == null) {
                    return;
                }

                Color2 color = (Color2) graph;
                writer.writeInt(color.toArgb());
            }
        }, new SerializerFactory.ReaderDelegate() {
            @Override
            public Object invoke(BinaryReader2 reader) {
                // A false flag means the writer stopped after the flag, so null is returned
                // without reading an int.
                boolean hasValue = reader.readBoolean();
                if (!hasValue) {
                    return null;
                }

                // The int read here is the value toArgb produced, and it is passed straight to the
                // int constructor.
                return new Color2(reader.readInt());
            }
        });

        // From here on, the core types are bound to prebuilt serializer objects rather than inline
        // delegates, and their field layouts live in those classes.
        SerializerFactory.register(GradientStop.class, new ScaledPointSerializer());
        SerializerFactory.register(PathGradientBrush2.class, new GlyphRunCodec());
        SerializerFactory.register(SolidBrush2.class, new ReferenceCodec());
        SerializerFactory.register(HatchBrush2.class, new TripleFieldSerializer());
        SerializerFactory.register(CustomLineCapValue.class, new PathDataCodec());
        SerializerFactory.register(Pen2.class, new PathDataListCodec());
        SerializerFactory.register(TextureBrush2.class, new ImageDataCodec());
        SerializerFactory.register(FontInfo2.class, new FontSerializer());
        // One RecordObjectSerializer instance is registered for all sixteen layout types below, so
        // any state it keeps is shared across those types.
        final RecordObjectSerializer recordSerializer = new RecordObjectSerializer();
        SerializerFactory.register(Page2.class, recordSerializer);
        SerializerFactory.register(CanvasShape.class, recordSerializer);
        SerializerFactory.register(AttributedNodeBase.class, recordSerializer);
        SerializerFactory.register(Path2.class, recordSerializer);
        SerializerFactory.register(PathFigure.class, recordSerializer);
        SerializerFactory.register(BezierSegment2.class, recordSerializer);
        SerializerFactory.register(TextLabel.class, recordSerializer);
        SerializerFactory.register(TextFragment2.class, recordSerializer);
        SerializerFactory.register(RasterImage2.class, recordSerializer);
        SerializerFactory.register(StyledElement.class, recordSerializer);
        SerializerFactory.register(PolyLineSegment.class, recordSerializer);
        SerializerFactory.register(TextShape2.class, recordSerializer);
        SerializerFactory.register(MarkerShape.class, recordSerializer);
        SerializerFactory.register(LabelListShape.class, recordSerializer);
        SerializerFactory.register(ArcShape2.class, recordSerializer);
        SerializerFactory.register(EllipseShape2.class, recordSerializer);
        // NameValueCollection2 and TextStyleKey each get their own serializer instance, unlike the
        // shared record serializer above.
        SerializerFactory.register(NameValueCollection2.class, new AttributeListSerializer());
        SerializerFactory.register(TextStyleKey.class, new HyperlinkSerializer());
    }
}
