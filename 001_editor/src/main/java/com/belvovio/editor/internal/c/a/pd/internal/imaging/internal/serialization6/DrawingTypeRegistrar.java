/*
 * Registers binary writer and reader pairs with the shared SerializerFactory for colors, fonts,
 * pens, brushes, matrices, points, sizes, rectangles, paths, regions, images and a set of
 * drawing-effect element types. Once registered, these objects can be written through BinaryWriter
 * and rebuilt from BinaryReader2. Small value types get inline anonymous codecs, and each of their
 * read sides consumes fields in exactly the order its write side emits them. Larger types are
 * handed to codec classes from the serialization packages. One ShadingSerializer instance and one
 * ObjectSerializer instance are each shared by a whole group of types. The class keeps no fields,
 * so everything it sets up lives in the factory, and register must run before any of these types
 * is serialized through it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization6;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization.ShadingSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.RegionSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization.StringFormatCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization.ObjectSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization.ImageCodec2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization.PenCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization.StringFormatSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization.CacheableObjectSerializer;
import com.belvovio.editor.internal.imaging.internal.effects.PlainObject;
import com.belvovio.editor.internal.imaging.internal.effects.GradientEffect;
import com.belvovio.editor.internal.imaging.internal.effects.QuadPointEffect;
import com.belvovio.editor.internal.imaging.internal.effects.FlagElement;
import com.belvovio.editor.internal.imaging.internal.effects.RectangleFillEffect;
import com.belvovio.editor.internal.imaging.internal.effects.GraphicElement;
import com.belvovio.editor.internal.imaging.internal.effects.StrokeOperation;
import com.belvovio.editor.internal.imaging.internal.effects.FillEllipseOperation;
import com.belvovio.editor.internal.imaging.internal.effects.DrawEllipseOperation;
import com.belvovio.editor.internal.imaging.internal.effects.LineOperation;
import com.belvovio.editor.internal.imaging.internal.effects.BrushFillOperation;
import com.belvovio.editor.internal.imaging.internal.effects.RoundedRectOperation;
import com.belvovio.editor.internal.imaging.internal.effects.PolylineOperation;
import com.belvovio.editor.internal.imaging.internal.effects.RectangleOperation;
import com.belvovio.editor.internal.imaging.internal.effects.TextDrawEffect;
import com.belvovio.editor.internal.imaging.internal.effects.DefaultedTextDrawEffect;
import com.belvovio.editor.internal.imaging.internal.effects.PolylineEffect;
import com.belvovio.editor.internal.imaging.internal.effects.RectangleEffect;
import com.belvovio.editor.internal.imaging.internal.effects.BrushFillEffect;
import com.belvovio.editor.internal.imaging.internal.effects.RectangleOffsetEffect;
import com.belvovio.editor.internal.imaging.internal.effects.PointArrayEffect;
import com.belvovio.editor.internal.imaging.internal.effects.FillElement;
import com.belvovio.editor.internal.imaging.internal.effects.FontEffect;
import com.belvovio.editor.internal.imaging.internal.effects.PolygonEffect;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.SerializerFactory;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.CustomLineCap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.GraphicsPath3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageAttributes2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Region2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Pen3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.PathGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.SolidBrushWriter;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.TwoColorLinearGradientBrush;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.ColorBlendPathBrush;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.TextureBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.PathGradientWithBrush;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.LinearGradientWithBrush;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;

/**
 * Registers serializers for drawing/geometry types with the serializer factory
 */
public final class DrawingTypeRegistrar {

    /**
     * Private so the class is never instantiated and is used only through its static register
     * method.
     */
    private DrawingTypeRegistrar() {
    }

    /**
     * Adds every codec in one pass, top to bottom. Calling it again repeats every registration.
     * Order matters for Matrix2, because ImagingTypeRegistrar also registers this same geometry6
     * class with a layout that has an extra identity flag. Which of the two formats is used
     * therefore depends on the call order of the two registrars and on how SerializerFactory
     * treats a class registered twice.
     */
    public static void register() {
                // Color2 is written as a single 32-bit ARGB integer with no presence flag, so the
                // stream has no slot for null. The reader always builds a color from that integer
                // via fromArgb.
                SerializerFactory.registerSerializerWithDelegates(Color2.class,
                        new SerializerFactory.Serializer() {
                            public void writeObject(Object value, BinaryWriter writer) {
                                Color2 color = TypeHelper.cast(value, Color2.class);
                                writer.writeInt32(color.toArgb());
                            }
                        }, new SerializerFactory.Deserializer() {
                            public Object readObject(BinaryReader2 reader) {
                                return Color2.fromArgb(reader.readInt32());
                            }
                        });

                        // Font2 layout: a presence boolean, then the name as a string, the size as
                        // a single, and style, unit and character set as 32-bit ints.
                        SerializerFactory.registerSerializerWithDelegates(Font2.class,
                                new SerializerFactory.Serializer() {
                                    public void writeObject(Object value, BinaryWriter writer) {
                                        // A null font costs only the false flag, and nothing else
                                        // is written for it.
                                        if (value == null) {
                                            writer.writeBoolean(false);
                                        } else {
                                            writer.writeBoolean(true);
                                            Font2 font = (Font2) value;
                                            writer.writeString(font.getName());
                                            writer.writeSingle(font.getSize());
                                            writer.writeInt32(font.getStyle());
                                            writer.writeInt32(font.getUnit());
                                            writer.writeInt32(font.getCharacterSet());
                                        }
                                    }
                                }, new SerializerFactory.Deserializer() {
                                    public Object readObject(BinaryReader2 reader) {
                                        // The reader mirrors the writer field by field. Reordering
                                        // either side without the other shifts every later value
                                        // in the stream, not just the font fields.
                                        boolean isNotNull = reader.readBoolean();
                                        if (!isNotNull) return null;

                                        // The five fields are read in the same order they were
                                        // written (name, size, style, unit, character set) and
                                        // passed to the constructor in that order.
                                        String name = reader.readString();
                                        float size = reader.readSingle();
                                        int style = reader.readInt32();
                                        int unit = reader.readInt32();
                                        int charSet = reader.readInt32();

                                        return new Font2(name, size, style, unit, charSet);
                                    }
                        });

        // SECTION: Shared drawing types
        SerializerFactory.registerSerializer(CustomLineCap2.class,
                new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization.CustomLineCapCodec());

        // This Pen2 is the drawing3 class. It is a different class from the drawing5 Pen2 that
        // ImagingTypeRegistrar maps to its own serializer.
        SerializerFactory.registerSerializer(Pen2.class,
                new PenCodec());

        // One ShadingSerializer instance is shared by all brush types
                ShadingSerializer sharedBrushCodec = new ShadingSerializer();
                // All eight brush classes below are registered with this one ShadingSerializer
                // instance, so it receives objects of every brush type and any state it holds is
                // shared among them. Adding a brush class means adding another line that passes
                // the same instance.
                SerializerFactory.registerSerializer(Brush2.class, sharedBrushCodec);
                SerializerFactory.registerSerializer(SolidBrushWriter.class, sharedBrushCodec);
                SerializerFactory.registerSerializer(PathGradientBrush2.class, sharedBrushCodec);
                SerializerFactory.registerSerializer(TwoColorLinearGradientBrush.class, sharedBrushCodec);
                SerializerFactory.registerSerializer(
                        LinearGradientWithBrush.class, sharedBrushCodec);
                SerializerFactory.registerSerializer(ColorBlendPathBrush.class, sharedBrushCodec);
                SerializerFactory.registerSerializer(PathGradientWithBrush.class, sharedBrushCodec);
                SerializerFactory.registerSerializer(TextureBrush2.class, sharedBrushCodec);

        // SECTION: Basic drawing primitives
        // Matrix2 codec - inline inner class
                SerializerFactory.registerSerializerWithDelegates(Matrix2.class,
                        new SerializerFactory.Serializer() {
                            // Writes a presence flag, then the six affine elements as singles in
                            // the order M11, M12, M21, M22, M31, M32. An identity matrix is
                            // written in full here, unlike the ImagingTypeRegistrar layout, which
                            // shortens it to a flag.
                            public void writeObject(Object value, BinaryWriter writer) {
                                if (value == null) {
                                    writer.writeBoolean(false);
                                } else {
                                    writer.writeBoolean(true);
                                    Matrix2 matrix = (Matrix2) value;
                                    writer.writeSingle(matrix.getM11());
                                    writer.writeSingle(matrix.getM12());
                                    writer.writeSingle(matrix.getM21());
                                    writer.writeSingle(matrix.getM22());
                                    writer.writeSingle(matrix.getM31());
                                    writer.writeSingle(matrix.getM32());
                                }
                            }
                        }, new SerializerFactory.Deserializer() {
                            // A false flag yields null with nothing more consumed. Otherwise
                            // exactly six singles are read and passed straight to the six-argument
                            // constructor, so the stream must hold all six.
                            public Object readObject(BinaryReader2 reader) {
                                boolean isNotNull = reader.readBoolean();
                                if (!isNotNull) return null;

                                float m11 = reader.readSingle();
                                float m12 = reader.readSingle();
                                float m21 = reader.readSingle();
                                float m22 = reader.readSingle();
                                float m31 = reader.readSingle();
                                float m32 = reader.readSingle();

                                return new Matrix2(m11, m12, m21, m22, m31, m32);
                            }
                        });

        // Point2 codec - inline inner class
                SerializerFactory.registerSerializerWithDelegates(Point2.class,
                        new SerializerFactory.Serializer() {
                            // Here the leading boolean means empty, the opposite sense of the
                            // Font2 and Matrix2 flags. A true flag is written alone, while a false
                            // flag is followed by X and Y as ints. For example, a non-empty point
                            // (3, 4) writes false, 3, 4.
                            public void writeObject(Object value, BinaryWriter writer) {
                                Point2 point = TypeHelper.cast(value, Point2.class);
                                writer.writeBoolean(point.isEmpty());
                                if (!point.isEmpty()) {
                                    writer.writeInt32(point.getX());
                                    writer.writeInt32(point.getY());
                                }
                            }
                        }, new SerializerFactory.Deserializer() {
                            public Object readObject(BinaryReader2 reader) {
                                boolean isEmpty = reader.readBoolean();
                                // An empty flag returns Point2.getEmpty() and reads no
                                // coordinates, so whatever values an empty point held are not
                                // carried through.
                                if (isEmpty) return Point2.getEmpty();

                                int x = reader.readInt32();
                                int y = reader.readInt32();
                                return new Point2(x, y);
                            }
                        });

                // PointF2 codec - inline inner class
                SerializerFactory.registerSerializerWithDelegates(PointF2.class,
                        new SerializerFactory.Serializer() {
                            // Same empty-flag layout as Point2, but the coordinates are singles. A
                            // PointF2 stream is therefore not interchangeable with a Point2 stream
                            // even though both have the same shape.
                            public void writeObject(Object value, BinaryWriter writer) {
                                PointF2 point = TypeHelper.cast(value, PointF2.class);
                                writer.writeBoolean(point.isEmpty());
                                if (!point.isEmpty()) {
                                    writer.writeSingle(point.getX());
                                    writer.writeSingle(point.getY());
                                }
                            }
                        }, new SerializerFactory.Deserializer() {
                            public Object readObject(BinaryReader2 reader) {
                                boolean isEmpty = reader.readBoolean();
                                // An empty flag short-circuits to PointF2.getEmpty(). Otherwise X
                                // and then Y are read as singles.
                                if (isEmpty) return PointF2.getEmpty();

                                float x = reader.readSingle();
                                float y = reader.readSingle();
                                return new PointF2(x, y);
                            }
                        });

                // Size2 codec - inline inner class
                SerializerFactory.registerSerializerWithDelegates(Size2.class,
                        new SerializerFactory.Serializer() {
                            // Width and height are written as 32-bit ints behind an empty flag.
                            public void writeObject(Object value, BinaryWriter writer) {
                                Size2 size = TypeHelper.cast(value, Size2.class);
                                writer.writeBoolean(size.isEmpty());
                                if (!size.isEmpty()) {
                                    writer.writeInt32(size.getWidth());
                                    writer.writeInt32(size.getHeight());
                                }
                            }
                        }, new SerializerFactory.Deserializer() {
                            public Object readObject(BinaryReader2 reader) {
                                boolean isEmpty = reader.readBoolean();
                                // An empty size comes back as Size2.getEmpty() regardless of the
                                // width and height it held when written, because those values were
                                // never stored.
                                if (isEmpty) return Size2.getEmpty();

                                int width = reader.readInt32();
                                int height = reader.readInt32();
                                return new Size2(width, height);
                            }
                        });

                // SizeF2 codec - inline inner class
                SerializerFactory.registerSerializerWithDelegates(SizeF2.class,
                        new SerializerFactory.Serializer() {
                            // Float counterpart of Size2: the same empty flag, with width and
                            // height written as singles.
                            public void writeObject(Object value, BinaryWriter writer) {
                                SizeF2 size = TypeHelper.cast(value, SizeF2.class);
                                writer.writeBoolean(size.isEmpty());
                                if (!size.isEmpty()) {
                                    writer.writeSingle(size.getWidth());
                                    writer.writeSingle(size.getHeight());
                                }
                            }
                        }, new SerializerFactory.Deserializer() {
                            public Object readObject(BinaryReader2 reader) {
                                boolean isEmpty = reader.readBoolean();
                                // The reader returns SizeF2.getEmpty() for an empty flag and
                                // otherwise reads width then height.
                                if (isEmpty) return SizeF2.getEmpty();

                                float width = reader.readSingle();
                                float height = reader.readSingle();
                                return new SizeF2(width, height);
                            }
                        });

                // Rectangle2 codec - inline inner class
                SerializerFactory.registerSerializerWithDelegates(Rectangle2.class,
                        new SerializerFactory.Serializer() {
                            // Four ints (X, Y, width, height) behind the empty flag. For example,
                            // a non-empty rectangle at (10, 20) sized 30 by 40 writes false, 10,
                            // 20, 30, 40, and the reader rebuilds it from the same four values in
                            // that order.
                            public void writeObject(Object value, BinaryWriter writer) {
                                Rectangle2 rect = TypeHelper.cast(value, Rectangle2.class);
                                writer.writeBoolean(rect.isEmpty());
                                if (!rect.isEmpty()) {
                                    writer.writeInt32(rect.getX());
                                    writer.writeInt32(rect.getY());
                                    writer.writeInt32(rect.getWidth());
                                    writer.writeInt32(rect.getHeight());
                                }
                            }
                        }, new SerializerFactory.Deserializer() {
                            public Object readObject(BinaryReader2 reader) {
                                boolean isEmpty = reader.readBoolean();
                                // An empty flag skips all four ints and returns
                                // Rectangle2.getEmpty().
                                if (isEmpty) return Rectangle2.getEmpty();

                                int x = reader.readInt32();
                                int y = reader.readInt32();
                                int width = reader.readInt32();
                                int height = reader.readInt32();
                                return new Rectangle2(x, y, width, height);
                            }
                        });

                // RectangleF2 codec - inline inner class
                SerializerFactory.registerSerializerWithDelegates(RectangleF2.class,
                        new SerializerFactory.Serializer() {
                            // RectangleF2 has no flag at all. All four singles are written every
                            // time, even for an empty rectangle, so its layout differs from
                            // Rectangle2's despite the similar type.
                            public void writeObject(Object value, BinaryWriter writer) {
                                RectangleF2 rect = TypeHelper.cast(value, RectangleF2.class);
                                writer.writeSingle(rect.getX());
                                writer.writeSingle(rect.getY());
                                writer.writeSingle(rect.getWidth());
                                writer.writeSingle(rect.getHeight());
                            }
                        }, new SerializerFactory.Deserializer() {
                            // The reader always consumes exactly four singles. It must stay in
                            // step with the writer above, since no flag tells it to stop early.
                            public Object readObject(BinaryReader2 reader) {
                                float x = reader.readSingle();
                                float y = reader.readSingle();
                                float width = reader.readSingle();
                                float height = reader.readSingle();
                                return new RectangleF2(x, y, width, height);
                            }
                        });

        // SECTION: Graphics path, region and other drawing state types
        SerializerFactory.registerSerializer(GraphicsPath3.class,
                new StringFormatSerializer());

        // Region serialization
        SerializerFactory.registerSerializer(Region2.class,
                new RegionSerializer());

        // Pen3 is registered separately from Pen2 and uses its own codec instance, so the two pen
        // classes have independent formats.
        SerializerFactory.registerSerializer(Pen3.class,
                new StringFormatCodec());

        // ImageAttributes2 and RasterImage2 each get a fresh codec instance of their own rather
        // than a shared one.
        SerializerFactory.registerSerializer(ImageAttributes2.class,
                new CacheableObjectSerializer());

        SerializerFactory.registerSerializer(RasterImage2.class,
                new ImageCodec2());

        // One ObjectSerializer instance is shared by all of the following types
        ObjectSerializer elementSerializer = new ObjectSerializer();
        // Every type from here to the end of the method shares this one ObjectSerializer instance,
        // covering twenty-four classes. The registration passes the class only to the factory,
        // never to the serializer, so nothing here tells the serializer which of these types it
        // was registered for.
        SerializerFactory.registerSerializer(PlainObject.class, elementSerializer);
        SerializerFactory.registerSerializer(GradientEffect.class, elementSerializer);
        SerializerFactory.registerSerializer(QuadPointEffect.class, elementSerializer);
        SerializerFactory.registerSerializer(FlagElement.class, elementSerializer);
        SerializerFactory.registerSerializer(PolygonEffect.class, elementSerializer);
        SerializerFactory.registerSerializer(RectangleFillEffect.class, elementSerializer);
        SerializerFactory.registerSerializer(GraphicElement.class, elementSerializer);
        SerializerFactory.registerSerializer(StrokeOperation.class, elementSerializer);
        SerializerFactory.registerSerializer(FillEllipseOperation.class, elementSerializer);
        SerializerFactory.registerSerializer(DrawEllipseOperation.class, elementSerializer);
        SerializerFactory.registerSerializer(LineOperation.class, elementSerializer);
        SerializerFactory.registerSerializer(BrushFillOperation.class, elementSerializer);
        SerializerFactory.registerSerializer(RoundedRectOperation.class, elementSerializer);
        SerializerFactory.registerSerializer(PolylineOperation.class, elementSerializer);
        SerializerFactory.registerSerializer(RectangleOperation.class, elementSerializer);
        SerializerFactory.registerSerializer(TextDrawEffect.class, elementSerializer);
        SerializerFactory.registerSerializer(DefaultedTextDrawEffect.class, elementSerializer);
        SerializerFactory.registerSerializer(PolylineEffect.class, elementSerializer);
        SerializerFactory.registerSerializer(RectangleEffect.class, elementSerializer);
        SerializerFactory.registerSerializer(BrushFillEffect.class, elementSerializer);
        SerializerFactory.registerSerializer(RectangleOffsetEffect.class, elementSerializer);
        SerializerFactory.registerSerializer(PointArrayEffect.class, elementSerializer);
        SerializerFactory.registerSerializer(FillElement.class, elementSerializer);
        // The method ends here without any error handling. If a registration call throws, the
        // earlier ones stay in the factory and the later ones never run.
        SerializerFactory.registerSerializer(FontEffect.class, elementSerializer);
    }
}
