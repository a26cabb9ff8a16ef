/*
 * Fills the shared SerializerFactory registry with binary write/read routines for drawing types:
 * colours, fonts, matrices, integer and float points, sizes and rectangles, plus pens, brushes,
 * paths, regions, string formats, images and drawing operations. The small value types get inline
 * writer/reader delegate pairs whose field order is fixed here, and each reader must consume
 * exactly what its writer emitted so that later values in the stream stay aligned. Those layouts
 * differ: Font and Matrix open with a presence flag, Point, PointF, Size, SizeF and Rectangle open
 * with an emptiness flag, and Color and RectangleF carry no flag at all. The remaining types are
 * bound to serializer objects, and some single instances serve many types. Nothing is registered
 * until registerDrawingTypes is called.
 */
package com.belvovio.editor.internal.c.a.i.internal.serialization2;

import com.belvovio.editor.internal.c.a.i.Brush;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.i.CustomLineCap;
import com.belvovio.editor.internal.c.a.i.Font;
import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.ImageAttributes;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.i.Pen;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.Region;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.i.StringFormat;
import com.belvovio.editor.internal.c.a.i.brushes.HatchBrush;
import com.belvovio.editor.internal.c.a.i.brushes.LinearGradientBrush;
import com.belvovio.editor.internal.c.a.i.brushes.LinearMulticolorGradientBrush;
import com.belvovio.editor.internal.c.a.i.brushes.PathGradientBrush;
import com.belvovio.editor.internal.c.a.i.brushes.PathMulticolorGradientBrush;
import com.belvovio.editor.internal.c.a.i.brushes.SolidBrush;
import com.belvovio.editor.internal.c.a.i.brushes.TextureBrush;
import com.belvovio.editor.internal.c.a.i.internal.drawing.RegionFillEffect;
import com.belvovio.editor.internal.c.a.i.internal.drawing.TransformEffect;
import com.belvovio.editor.internal.c.a.i.internal.drawing.TextureBrushType;
import com.belvovio.editor.internal.c.a.i.internal.drawing.RectanglePenEffect;
import com.belvovio.editor.internal.c.a.i.internal.drawing.LineDraw;
import com.belvovio.editor.internal.c.a.i.internal.drawing.PathDraw;
import com.belvovio.editor.internal.c.a.i.internal.drawing.ArcDraw;
import com.belvovio.editor.internal.c.a.i.internal.drawing.PolygonDraw;
import com.belvovio.editor.internal.c.a.i.internal.drawing.RectangleDraw;
import com.belvovio.editor.internal.c.a.i.internal.drawing.TextDraw;
import com.belvovio.editor.internal.c.a.i.internal.drawing.OutlinedTextDraw;
import com.belvovio.editor.internal.c.a.i.internal.drawing.CurveDraw;
import com.belvovio.editor.internal.c.a.i.internal.drawing.FillRectangleOperation;
import com.belvovio.editor.internal.c.a.i.internal.drawing.FillPathOperation;
import com.belvovio.editor.internal.c.a.i.internal.drawing.DrawRectangleOffsetOperation;
import com.belvovio.editor.internal.c.a.i.internal.drawing.DrawPolygonOperation;
import com.belvovio.editor.internal.c.a.i.internal.drawing.DrawRectangleOperation;
import com.belvovio.editor.internal.c.a.i.internal.drawing.SolidBrushType;
import com.belvovio.editor.internal.c.a.i.internal.drawing.ClipEffect;
import com.belvovio.editor.internal.c.a.i.internal.drawing.RectangleBorderEffect;
import com.belvovio.editor.internal.c.a.i.internal.drawing.BezierPenEffect;
import com.belvovio.editor.internal.c.a.i.internal.drawing.PolylinePenEffect;
import com.belvovio.editor.internal.c.a.i.internal.drawing.ImageDrawEffect;
import com.belvovio.editor.internal.c.a.i.internal.drawing.ImageFillDraw;
import com.belvovio.editor.internal.c.a.i.internal.drawing.ImageDraw;
import com.belvovio.editor.internal.c.a.i.internal.drawing.ImageRectDraw;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory;
import com.belvovio.editor.internal.c.a.i.internal.serialization3.BrushSerializer;
import com.belvovio.editor.internal.c.a.i.internal.serialization3.CustomLineCapSerializer;
import com.belvovio.editor.internal.c.a.i.internal.serialization3.GraphicsObjectSerializer;
import com.belvovio.editor.internal.c.a.i.internal.serialization3.ImageCodec2;
import com.belvovio.editor.internal.c.a.i.internal.serialization3.PenCodec;
import com.belvovio.editor.internal.c.a.i.internal.serialization3.RegionSerializerBase;
import com.belvovio.editor.internal.c.a.i.internal.serialization3.StorageCodec;
import com.belvovio.editor.internal.c.a.i.internal.serialization3.StringFormatCodec;
import com.belvovio.editor.internal.c.a.i.internal.serialization3.StringFormatStateCodec;

/**
 * Registers serializers for the drawing types (colors, fonts, pens, brushes, geometry, images and related types).
 */
public final class DrawingTypeSerializers {
    /**
     * The constructor is private, so the class cannot be instantiated from outside; it only offers
     * the static registration method.
     */
    private DrawingTypeSerializers() {
    }

    /**
     * Registers all Drawing class serializers in {@link SerializerFactory}.
     */
    public static void registerDrawingTypes() {
        // Color is written as one ARGB int with no presence flag, unlike Color2 in the core
        // registrations, so the reader always consumes exactly one int. The untyped graph is first
        // converted through TypeHelper.unbox so toArgb can be called on it.
        SerializerFactory.register(Color.class, new SerializerFactory.WriterDelegate() {
            @Override
            public void invoke(Object graph, BinaryWriter writer) {
                writer.writeInt(TypeHelper.unbox(graph, Color.class).toArgb());
            }
        }, new SerializerFactory.ReaderDelegate() {
            @Override
            public Object invoke(BinaryReader2 reader) {
                // Rebuilds the colour from the same packed ARGB int that toArgb wrote.
                return Color.fromArgb(reader.readInt());
            }
        });

        // Font layout is a presence flag, then name, size, style, unit and character set. Null
        // writes only false.
        SerializerFactory.register(Font.class, new SerializerFactory.WriterDelegate() {
            @Override
            public void invoke(Object graph, BinaryWriter writer) {
                if (graph == null) {
                    writer.writeBoolean(false);
                    return;
                }

                writer.writeBoolean(true);
                Font font = (Font) graph;
                // These five fields are everything the reader passes back to the Font constructor.
                // Adding a font property means writing it here and reading it at the same position
                // below.
                writer.writeString(font.getName());
                writer.writeFloat(font.getSize());
                writer.writeInt(font.getStyle());
                writer.writeInt(font.getUnit());
                writer.writeInt(font.getCharacterSet());
            }
        }, new SerializerFactory.ReaderDelegate() {
            @Override
            public Object invoke(BinaryReader2 reader) {
                // When the flag is false, null is returned without reading anything else, matching
                // the single false the writer emits for null.
                boolean hasValue = reader.readBoolean();
                if (!hasValue) {
                    return null;
                }

                String name = reader.readString();
                float size = reader.readFloat();
                int style = reader.readInt();
                int unit = reader.readInt();
                // The fifth value read is the character set, and it becomes the last constructor
                // argument, in the same position the writer used.
                int charSat = reader.readInt();
                return new Font(name, size, style, unit, charSat);
            }
        });

        // Custom line caps and pens each get a dedicated serializer instance.
        SerializerFactory.register(CustomLineCap.class, new CustomLineCapSerializer());
        SerializerFactory.register(Pen.class, new PenCodec());
        // One BrushSerializer instance covers the base Brush type and seven brush subclasses, so
        // any state it keeps is shared among all eight registrations.
        final BrushSerializer brushSerializer = new BrushSerializer();
        SerializerFactory.register(Brush.class, brushSerializer);
        SerializerFactory.register(SolidBrush.class, brushSerializer);
        SerializerFactory.register(HatchBrush.class, brushSerializer);
        SerializerFactory.register(LinearGradientBrush.class, brushSerializer);
        SerializerFactory.register(LinearMulticolorGradientBrush.class, brushSerializer);
        SerializerFactory.register(PathGradientBrush.class, brushSerializer);
        SerializerFactory.register(PathMulticolorGradientBrush.class, brushSerializer);
        SerializerFactory.register(TextureBrush.class, brushSerializer);
        // Matrix layout is a presence flag, then all six elements. Unlike Matrix2 in the core
        // registrations, there is no identity shortcut, so a non-null matrix always writes six
        // floats.
        SerializerFactory.register(Matrix.class, new SerializerFactory.WriterDelegate() {
            @Override
            public void invoke(Object graph, BinaryWriter writer) {
                if (graph == null) {
                    writer.writeBoolean(false);
                    return;
                }

                writer.writeBoolean(true);
                Matrix matrix = (Matrix) graph;
                // Elements are written in this order: M11, M12, M21, M22, then M31, M32. The
                // reader depends on exactly this order.
                writer.writeFloat(matrix.getM11());
                writer.writeFloat(matrix.getM12());
                writer.writeFloat(matrix.getM21());
                writer.writeFloat(matrix.getM22());
                writer.writeFloat(matrix.getM31());
                writer.writeFloat(matrix.getM32());
            }
        }, new SerializerFactory.ReaderDelegate() {
            @Override
            public Object invoke(BinaryReader2 reader) {
                // Null comes back from a single false flag. Otherwise exactly six floats are read.
                boolean hasValue = reader.readBoolean();
                if (!hasValue) {
                    return null;
                }

                float m11 = reader.readFloat();
                float m12 = reader.readFloat();
                float m21 = reader.readFloat();
                float m22 = reader.readFloat();
                // The values the writer took from M31 and M32 are read here as offsetX and
                // offsetY, the last two constructor arguments.
                float offsetX = reader.readFloat();
                float offsetY = reader.readFloat();
                return new Matrix(m11, m12, m21, m22, offsetX, offsetY);
            }
        });

        // Point layout starts with a flag that means empty, the opposite sense of the presence
        // flags used for Font and Matrix. For example, Point(3, 4) writes false, 3, 4, while an
        // empty point writes only true.
        SerializerFactory.register(Point.class, new SerializerFactory.WriterDelegate() {
            @Override
            public void invoke(Object graph, BinaryWriter writer) {
                // TypeHelper.unbox turns the untyped graph into a Point before its emptiness is
                // tested.
                Point point = TypeHelper.unbox(graph, Point.class);
                writer.writeBoolean(point.isEmpty());
                if (!point.isEmpty()) {
                    writer.writeInt(point.getX());
                    writer.writeInt(point.getY());
                }
            }
        }, new SerializerFactory.ReaderDelegate() {
            @Override
            public Object invoke(BinaryReader2 reader) {
                boolean isEmpty = reader.readBoolean();
                if (isEmpty) {
                    // An empty point is read back as Point.getEmpty() without consuming any
                    // coordinates.
                    return Point.getEmpty();
                }

                int x = reader.readInt();
                int y = reader.readInt();
                return new Point(x, y);
            }
        });

        // PointF follows the Point layout with float coordinates: an emptiness flag, then x and y
        // only when the point is not empty.
        SerializerFactory.register(PointF.class, new SerializerFactory.WriterDelegate() {
            @Override
            public void invoke(Object graph, BinaryWriter writer) {
                PointF point = TypeHelper.unbox(graph, PointF.class);
                writer.writeBoolean(point.isEmpty());
                if (!point.isEmpty()) {
                    writer.writeFloat(point.getX());
                    writer.writeFloat(point.getY());
                }
            }
        }, new SerializerFactory.ReaderDelegate() {
            @Override
            public Object invoke(BinaryReader2 reader) {
                // As with Point, true means empty and no coordinates follow in the stream.
                boolean isEmpty = reader.readBoolean();
                if (isEmpty) {
                    return PointF.getEmpty();
                }

                float x = reader.readFloat();
                float y = reader.readFloat();
                return new PointF(x, y);
            }
        });

        // Size uses the same emptiness-flag layout, with width and height written as ints only
        // when the size is not empty.
        SerializerFactory.register(Size.class, new SerializerFactory.WriterDelegate() {
            @Override
            public void invoke(Object graph, BinaryWriter writer) {
                Size size = TypeHelper.unbox(graph, Size.class);
                writer.writeBoolean(size.isEmpty());
                if (!size.isEmpty()) {
                    writer.writeInt(size.getWidth());
                    writer.writeInt(size.getHeight());
                }
            }
        }, new SerializerFactory.ReaderDelegate() {
            @Override
            public Object invoke(BinaryReader2 reader) {
                boolean isEmpty = reader.readBoolean();
                if (isEmpty) {
                    return Size.getEmpty();
                }

                // Width is read before height, the same order the writer used.
                int width = reader.readInt();
                int height = reader.readInt();
                return new Size(width, height);
            }
        });

        // SizeF mirrors Size, with float width and height.
        SerializerFactory.register(SizeF.class, new SerializerFactory.WriterDelegate() {
            @Override
            public void invoke(Object graph, BinaryWriter writer) {
                SizeF size = TypeHelper.unbox(graph, SizeF.class);
                writer.writeBoolean(size.isEmpty());
                if (!size.isEmpty()) {
                    writer.writeFloat(size.getWidth());
                    writer.writeFloat(size.getHeight());
                }
            }
        }, new SerializerFactory.ReaderDelegate() {
            @Override
            public Object invoke(BinaryReader2 reader) {
                boolean isEmpty = reader.readBoolean();
                if (isEmpty) {
                    return SizeF.getEmpty();
                }

                float width = reader.readFloat();
                float height = reader.readFloat();
                return new SizeF(width, height);
            }
        });

        // Rectangle layout is an emptiness flag, then x, y, width and height as ints when not
        // empty. For example, Rectangle(1, 2, 30, 40) writes false, 1, 2, 30, 40.
        SerializerFactory.register(Rectangle.class, new SerializerFactory.WriterDelegate() {
            @Override
            public void invoke(Object graph, BinaryWriter writer) {
                Rectangle rectangle = TypeHelper.unbox(graph, Rectangle.class);
                writer.writeBoolean(rectangle.isEmpty());
                if (!rectangle.isEmpty()) {
                    writer.writeInt(rectangle.getX());
                    writer.writeInt(rectangle.getY());
                    writer.writeInt(rectangle.getWidth());
                    writer.writeInt(rectangle.getHeight());
                }
            }
        }, new SerializerFactory.ReaderDelegate() {
            @Override
            public Object invoke(BinaryReader2 reader) {
                // A true flag returns Rectangle.getEmpty() and consumes nothing more. Otherwise
                // four ints follow, in x, y, width, height order.
                boolean isEmpty = reader.readBoolean();
                if (isEmpty) {
                    return Rectangle.getEmpty();
                }

                int x = reader.readInt();
                int y = reader.readInt();
                int width = reader.readInt();
                int height = reader.readInt();
                return new Rectangle(x, y, width, height);
            }
        });

        // RectangleF has no flag of any kind. All four floats are always written, even for an
        // empty rectangle, and the reader always consumes four floats.
        SerializerFactory.register(RectangleF.class, new SerializerFactory.WriterDelegate() {
            @Override
            public void invoke(Object graph, BinaryWriter writer) {
                RectangleF rectangle = TypeHelper.unbox(graph, RectangleF.class);
                writer.writeFloat(rectangle.getX());
                writer.writeFloat(rectangle.getY());
                writer.writeFloat(rectangle.getWidth());
                writer.writeFloat(rectangle.getHeight());
            }
        }, new SerializerFactory.ReaderDelegate() {
            @Override
            public Object invoke(BinaryReader2 reader) {
                // Reads the four floats in the writer's order, x, y, width, height, and builds the
                // rectangle from them directly.
                float x = reader.readFloat();
                float y = reader.readFloat();
                float width = reader.readFloat();
                float height = reader.readFloat();
                return new RectangleF(x, y, width, height);
            }
        });

        // Paths, regions, string formats, image attributes and images each get their own
        // serializer instance.
        SerializerFactory.register(GraphicsPath.class, new StringFormatStateCodec());
        SerializerFactory.register(Region.class, new RegionSerializerBase());
        SerializerFactory.register(StringFormat.class, new StringFormatCodec());
        SerializerFactory.register(ImageAttributes.class, new StorageCodec());
        SerializerFactory.register(Image.class, new ImageCodec2());

        // One GraphicsObjectSerializer instance is registered for all twenty-six drawing operation
        // and effect types below, so any state it keeps is shared across them.
        final GraphicsObjectSerializer graphicsSerializer = new GraphicsObjectSerializer();
        SerializerFactory.register(SolidBrushType.class, graphicsSerializer);
        SerializerFactory.register(RectangleBorderEffect.class, graphicsSerializer);
        SerializerFactory.register(BezierPenEffect.class, graphicsSerializer);
        SerializerFactory.register(TextureBrushType.class, graphicsSerializer);
        SerializerFactory.register(PolylinePenEffect.class, graphicsSerializer);
        SerializerFactory.register(RectanglePenEffect.class, graphicsSerializer);
        SerializerFactory.register(ImageDrawEffect.class, graphicsSerializer);
        SerializerFactory.register(ImageFillDraw.class, graphicsSerializer);
        SerializerFactory.register(ImageDraw.class, graphicsSerializer);
        SerializerFactory.register(ImageRectDraw.class, graphicsSerializer);
        SerializerFactory.register(LineDraw.class, graphicsSerializer);
        SerializerFactory.register(PathDraw.class, graphicsSerializer);
        SerializerFactory.register(ArcDraw.class, graphicsSerializer);
        SerializerFactory.register(PolygonDraw.class, graphicsSerializer);
        SerializerFactory.register(RectangleDraw.class, graphicsSerializer);
        SerializerFactory.register(TextDraw.class, graphicsSerializer);
        SerializerFactory.register(OutlinedTextDraw.class, graphicsSerializer);
        SerializerFactory.register(CurveDraw.class, graphicsSerializer);
        SerializerFactory.register(FillRectangleOperation.class, graphicsSerializer);
        SerializerFactory.register(FillPathOperation.class, graphicsSerializer);
        SerializerFactory.register(DrawRectangleOffsetOperation.class, graphicsSerializer);
        SerializerFactory.register(DrawPolygonOperation.class, graphicsSerializer);
        SerializerFactory.register(DrawRectangleOperation.class, graphicsSerializer);
        SerializerFactory.register(RegionFillEffect.class, graphicsSerializer);
        SerializerFactory.register(TransformEffect.class, graphicsSerializer);
        SerializerFactory.register(ClipEffect.class, graphicsSerializer);
    }
}
