/*
 * Converts brush objects to and from a binary stream and back. serialize writes a presence flag,
 * the runtime class name, then fields chosen by an instanceof chain. deserialize reads the flag
 * and the name, then hands the rest of the stream to the reader registered for that name in the
 * constructor. Colors, points, rectangles, matrices, images and arrays are passed to serializers
 * looked up in SerializerRegistry by type. Each read method must consume fields in exactly the
 * order its write method produced them, since nothing in the stream marks where one field ends.
 */
package com.belvovio.editor.internal.c.a.i.internal.brushcodec;

import com.belvovio.editor.internal.c.a.i.Blend;
import com.belvovio.editor.internal.c.a.i.Brush;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.i.ColorBlend;
import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.ImageAttributes;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.brushes.HatchBrush;
import com.belvovio.editor.internal.c.a.i.brushes.LinearGradientBrush;
import com.belvovio.editor.internal.c.a.i.brushes.LinearGradientBrushBase;
import com.belvovio.editor.internal.c.a.i.brushes.LinearMulticolorGradientBrush;
import com.belvovio.editor.internal.c.a.i.brushes.PathGradientBrush;
import com.belvovio.editor.internal.c.a.i.brushes.PathGradientBrushBase;
import com.belvovio.editor.internal.c.a.i.brushes.PathMulticolorGradientBrush;
import com.belvovio.editor.internal.c.a.i.brushes.SolidBrush;
import com.belvovio.editor.internal.c.a.i.brushes.TextureBrush;
import com.belvovio.editor.internal.c.a.i.brushes.TransformBrush;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.delegates.Delegates;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.serialization.Serializer;
import com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerRegistry;

import java.util.HashMap;

/**
 * Its only state is the reader map, which is filled in the constructor and only looked up
 * afterwards.
 */
public class BrushSerializer implements Serializer {
    // Readers keyed by the class name written ahead of each serialized brush.
    private HashMap<String, Delegates.Func<BinaryReader, Object>> readersByTypeName = new HashMap<String, Delegates.Func<BinaryReader, Object>>();

    /**
     * Each key must equal Class.getName() of a concrete brush type, because serialize writes
     * obj.getClass().getName(). An instance of any other class, a subclass included, finds no
     * entry here when it is read back.
     */
    public BrushSerializer() {
        // The raw Delegates.Func cast turns the untyped argument into a BinaryReader before
        // calling the matching static reader.
        readersByTypeName.put("com.belvovio.editor.internal.c.a.i.brushes.SolidBrush", new Delegates.Func() {
            @Override
            public Object invoke(Object reader) {
                return readSolidBrush((BinaryReader) reader);
            }
        });
        readersByTypeName.put("com.belvovio.editor.internal.c.a.i.brushes.HatchBrush", new Delegates.Func() {
            @Override
            public Object invoke(Object reader) {
                return readHatchBrush((BinaryReader) reader);
            }
        });
        readersByTypeName.put("com.belvovio.editor.internal.c.a.i.brushes.LinearGradientBrush", new Delegates.Func() {
            @Override
            public Object invoke(Object reader) {
                return readLinearGradientBrush((BinaryReader) reader);
            }
        });
        readersByTypeName.put("com.belvovio.editor.internal.c.a.i.brushes.LinearMulticolorGradientBrush", new Delegates.Func() {
            @Override
            public Object invoke(Object reader) {
                return readLinearMulticolorGradientBrush((BinaryReader) reader);
            }
        });
        readersByTypeName.put("com.belvovio.editor.internal.c.a.i.brushes.PathGradientBrush", new Delegates.Func() {
            @Override
            public Object invoke(Object reader) {
                return readPathGradientBrush((BinaryReader) reader);
            }
        });
        readersByTypeName.put("com.belvovio.editor.internal.c.a.i.brushes.PathMulticolorGradientBrush", new Delegates.Func() {
            @Override
            public Object invoke(Object reader) {
                return readPathMulticolorGradientBrush((BinaryReader) reader);
            }
        });
        readersByTypeName.put("com.belvovio.editor.internal.c.a.i.brushes.TextureBrush", new Delegates.Func() {
            @Override
            public Object invoke(Object reader) {
                return readTextureBrush((BinaryReader) reader);
            }
        });
    }

    @Override
    public final void serialize(Object obj, BinaryWriter writer) {
        // A presence flag precedes the type name and the brush data.
        writer.writeBoolean(obj != null);
        if (obj == null) {
            return;
        }

        // The name comes from the runtime class, not from the instanceof branch chosen below. The
        // branch decides the field layout and the name decides the reader, so the two must
        // describe the same type.
        String typeName = obj.getClass().getName();
        writer.writeString(typeName);

        // The first instanceof that matches picks the layout, so placing a supertype ahead of a
        // subtype here would change what is written.
        if (obj instanceof SolidBrush) {
            writeSolidBrush((SolidBrush) obj, writer);
        } else if (obj instanceof HatchBrush) {
            writeHatchBrush((HatchBrush) obj, writer);
        } else if (obj instanceof LinearGradientBrush) {
            writeLinearGradientBrush((LinearGradientBrush) obj, writer);
        } else if (obj instanceof LinearMulticolorGradientBrush) {
            writeLinearMulticolorGradientBrush((LinearMulticolorGradientBrush) obj, writer);
        } else if (obj instanceof PathGradientBrush) {
            writePathGradientBrush((PathGradientBrush) obj, writer);
        } else if (obj instanceof PathMulticolorGradientBrush) {
            writePathMulticolorGradientBrush((PathMulticolorGradientBrush) obj, writer);
        } else if (obj instanceof TextureBrush) {
            writeTextureBrush((TextureBrush) obj, writer);
        } else {
            // When this throws, the presence flag and the type name have already been written to
            // the writer.
            throw new NotSupportedException(StringFormatter.format("The {0} does not supported serialize operation for objects with type {1}.", new Object[]{getClass().getName(), typeName}));
        }
    }

    @Override
    public final Object deserialize(BinaryReader reader) {
        // This mirrors the flag written first by serialize. A false flag means no type name or
        // fields follow, so nothing more is read.
        boolean notNull = reader.readBoolean();
        if (!notNull) {
            return null;
        }

        String typeName = reader.readString();
        // HashMap.get returns null for a name that was never registered, and that case becomes the
        // NotSupportedException below.
        Delegates.Func<BinaryReader, Object> read = readersByTypeName.get(typeName);
        if (read == null) {
            throw new NotSupportedException(StringFormatter.format("The {0} does not supported deserialize operation for objects with type {1}.", new Object[]{getClass().getName(), typeName}));
        }

        // The registered reader consumes every remaining field of this record, ending with the
        // opacity float.
        return read.invoke(reader);
    }

    /**
     * Record layout: color, then opacity. A full solid brush record is therefore true, the class
     * name, the color data, then one float.
     */
    private static void writeSolidBrush(SolidBrush brush, BinaryWriter writer) {
        SerializerRegistry.forType(TypeHelper.typeOf(Color.class)).serialize(brush.getColor(), writer);
        writeBrush(brush, writer);
    }

    /**
     * Record layout: foreground color, background color, hatch style as an int, then opacity.
     * readHatchBrush reads the same four values in this order.
     */
    private static void writeHatchBrush(HatchBrush brush, BinaryWriter writer) {
        Serializer colorSerializer = SerializerRegistry.forType(TypeHelper.typeOf(Color.class));
        colorSerializer.serialize(brush.getForegroundColor(), writer);
        colorSerializer.serialize(brush.getBackgroundColor(), writer);
        writer.writeInt(brush.getHatchStyle());
        writeBrush(brush, writer);
    }

    /**
     * The start and end colors and the optional blend come first. The shared linear-gradient tail
     * follows: rectangle, angle, two flags, wrap mode, matrix and opacity.
     */
    private static void writeLinearGradientBrush(LinearGradientBrush brush, BinaryWriter writer) {
        Serializer colorSerializer = SerializerRegistry.forType(TypeHelper.typeOf(Color.class));
        colorSerializer.serialize(brush.getStartColor(), writer);
        colorSerializer.serialize(brush.getEndColor(), writer);
        writeBlend(brush.getBlend(), writer);
        writeLinearGradientBase(brush, writer);
    }

    /**
     * The optional color blend replaces the start color, end color and blend of the two-color
     * linear brush. The same linear tail follows.
     */
    private static void writeLinearMulticolorGradientBrush(LinearMulticolorGradientBrush brush, BinaryWriter writer) {
        writeColorBlend(brush.getInterpolationColors(), writer);
        writeLinearGradientBase(brush, writer);
    }

    /**
     * Record layout: center color, surround color array, optional blend, then the path-gradient
     * tail.
     */
    private static void writePathGradientBrush(PathGradientBrush brush, BinaryWriter writer) {
        SerializerRegistry.forType(TypeHelper.typeOf(Color.class)).serialize(brush.getCenterColor(), writer);
        SerializerRegistry.forType(TypeHelper.typeOf(Color[].class)).serialize(brush.getSurroundColors(), writer);
        writeBlend(brush.getBlend(), writer);
        writePathGradientBase(brush, writer);
    }

    private static void writePathMulticolorGradientBrush(PathMulticolorGradientBrush brush, BinaryWriter writer) {
        writeColorBlend(brush.getInterpolationColors(), writer);
        writePathGradientBase(brush, writer);
    }

    /**
     * Record layout: image, image attributes, image rectangle, then wrap mode, matrix and opacity.
     * readTextureBrush passes these to the constructor in a different order from the stream order.
     */
    private static void writeTextureBrush(TextureBrush brush, BinaryWriter writer) {
        SerializerRegistry.forType(TypeHelper.typeOf(Image.class)).serialize(brush.getImage(), writer);
        SerializerRegistry.forType(TypeHelper.typeOf(ImageAttributes.class)).serialize(brush.getImageAttributes(), writer);
        SerializerRegistry.forType(TypeHelper.typeOf(RectangleF.class)).serialize(brush.getImageRectangle(), writer);
        writeTransformBrush(brush, writer);
    }

    /**
     * The angle is written as a float, followed by the angle-scalable flag and then the
     * gamma-correction flag. The reader relies on these two booleans keeping this order.
     */
    private static void writeLinearGradientBase(LinearGradientBrushBase brush, BinaryWriter writer) {
        SerializerRegistry.forType(TypeHelper.typeOf(RectangleF.class)).serialize(brush.getRectangle(), writer);
        writer.writeFloat(brush.getAngle());
        writer.writeBoolean(brush.isAngleScalable());
        writer.writeBoolean(brush.getGammaCorrection());
        writeTransformBrush(brush, writer);
    }

    /**
     * Both the point array and the graphics path are written. The reader always consumes both,
     * then builds the brush from the points if they are non-null and from the path otherwise.
     */
    private static void writePathGradientBase(PathGradientBrushBase brush, BinaryWriter writer) {
        SerializerRegistry.forType(TypeHelper.typeOf(PointF[].class)).serialize(brush.getPathPoints(), writer);
        SerializerRegistry.forType(TypeHelper.typeOf(GraphicsPath.class)).serialize(brush.getGraphicsPath(), writer);
        Serializer pointSerializer = SerializerRegistry.forType(TypeHelper.typeOf(PointF.class));
        pointSerializer.serialize(brush.getCenterPoint(), writer);
        // Focus scales are stored as a PointF using the same serializer as the center point.
        pointSerializer.serialize(brush.getFocusScales(), writer);
        writeTransformBrush(brush, writer);
    }

    /**
     * Every linear, path and texture record ends through this method, and every solid and hatch
     * record ends with writeBrush directly. As a result, opacity is the last float of every brush
     * record.
     */
    private static void writeTransformBrush(TransformBrush brush, BinaryWriter writer) {
        writer.writeInt(brush.getWrapMode());

        SerializerRegistry.forType(TypeHelper.typeOf(Matrix.class)).serialize(brush.getTransform(), writer);
        writeBrush(brush, writer);
    }

    /**
     * Opacity is the only field the base brush contributes, written as a single float.
     */
    private static void writeBrush(Brush brush, BinaryWriter writer) {
        writer.writeFloat(brush.getOpacity());
    }

    /**
     * A null blend produces only a false flag, and readBlend then returns null without reading any
     * arrays.
     */
    private static void writeBlend(Blend blend, BinaryWriter writer) {
        writer.writeBoolean(blend != null);
        if (blend == null) {
            return;
        }

        // Factors are written before positions, and readBlend assigns them in that same order.
        Serializer floatsSerializer = SerializerRegistry.forType(TypeHelper.typeOf(float[].class));
        floatsSerializer.serialize(blend.getFactors(), writer);
        floatsSerializer.serialize(blend.getPositions(), writer);
    }

    /**
     * The flag convention matches writeBlend: false alone for null, otherwise the color array
     * followed by the positions array.
     */
    private static void writeColorBlend(ColorBlend blend, BinaryWriter writer) {
        writer.writeBoolean(blend != null);
        if (blend == null) {
            return;
        }

        SerializerRegistry.forType(TypeHelper.typeOf(Color[].class)).serialize(blend.getColors(), writer);
        SerializerRegistry.forType(TypeHelper.typeOf(float[].class)).serialize(blend.getPositions(), writer);
    }



    /**
     * Each read method mirrors its write method field for field. The returned object is what
     * deserialize passes back to its caller.
     */
    private static SolidBrush readSolidBrush(BinaryReader reader) {

        // The value from the color serializer is converted to Color with castValue before it
        // reaches the constructor.
        Color color = TypeHelper.castValue(SerializerRegistry.forType(TypeHelper.typeOf(Color.class)).deserialize(reader), Color.class);

        SolidBrush solidBrush = new SolidBrush(color);
        readBrush(solidBrush, reader);

        return solidBrush;
    }

    private static HatchBrush readHatchBrush(BinaryReader reader) {

        Serializer colorSerializer = SerializerRegistry.forType(TypeHelper.typeOf(Color.class));

        Color foregroundColor = TypeHelper.castValue(colorSerializer.deserialize(reader), Color.class);
        Color backgroundColor = TypeHelper.castValue(colorSerializer.deserialize(reader), Color.class);
        int hatchStyle = reader.readInt();

        // The hatch brush is built with its no-argument constructor and then filled with setters,
        // after all three fields have been read.
        HatchBrush hatchBrush = new HatchBrush();
        hatchBrush.setForegroundColor(foregroundColor);
        hatchBrush.setBackgroundColor(backgroundColor);
        hatchBrush.setHatchStyle(hatchStyle);

        readBrush(hatchBrush, reader);
        return hatchBrush;
    }

    private static LinearGradientBrush readLinearGradientBrush(BinaryReader reader) {

        Serializer colorSerializer = SerializerRegistry.forType(TypeHelper.typeOf(Color.class));

        Color startColor = TypeHelper.castValue(colorSerializer.deserialize(reader), Color.class);
        Color endColor = TypeHelper.castValue(colorSerializer.deserialize(reader), Color.class);
        // The blend must be read here, between the end color and the linear tail, because
        // writeLinearGradientBrush put it in that position.
        Blend blend = readBlend(reader);

        LinearGradientBrush linearGradientBrush = new LinearGradientBrush();
        linearGradientBrush.setStartColor(startColor);
        linearGradientBrush.setEndColor(endColor);
        linearGradientBrush.setBlend(blend);

        // This reads the rectangle, angle and flags and applies them, then continues into the
        // transform part and the opacity.
        readLinearGradientBase(linearGradientBrush, reader);

        return linearGradientBrush;
    }

    private static LinearMulticolorGradientBrush readLinearMulticolorGradientBrush(BinaryReader reader) {
        // A null result here means the record held only the false flag for the color blend.
        ColorBlend interpolationColors = readColorBlend(reader);

        LinearMulticolorGradientBrush linearMulticolorGradientBrush = new LinearMulticolorGradientBrush();
        linearMulticolorGradientBrush.setInterpolationColors(interpolationColors);

        readLinearGradientBase(linearMulticolorGradientBrush, reader);

        return linearMulticolorGradientBrush;
    }

    private static PathGradientBrush readPathGradientBrush(BinaryReader reader) {
        Color centerColor = TypeHelper.castValue(SerializerRegistry.forType(TypeHelper.typeOf(Color.class)).deserialize(reader), Color.class);
        Color[] surroundColors = TypeHelper.cast(SerializerRegistry.forType(TypeHelper.typeOf(Color[].class)).deserialize(reader), Color[].class);
        Blend blend = readBlend(reader);

        PointF[] pathPoints = TypeHelper.cast(SerializerRegistry.forType(TypeHelper.typeOf(PointF[].class)).deserialize(reader), PointF[].class);
        // The path is read even when points are present, so the stream is positioned correctly for
        // the center point that follows.
        GraphicsPath graphicsPath = (GraphicsPath) SerializerRegistry.forType(TypeHelper.typeOf(GraphicsPath.class)).deserialize(reader);

        Serializer pointSerializer = SerializerRegistry.forType(TypeHelper.typeOf(PointF.class));
        PointF centerPoint = TypeHelper.castValue(pointSerializer.deserialize(reader), PointF.class);
        PointF focusScales = TypeHelper.castValue(pointSerializer.deserialize(reader), PointF.class);

        // The brush is rebuilt from its points when they were stored, otherwise from its path.
        PathGradientBrush pathGradientBrush = (pathPoints != null) ? new PathGradientBrush(pathPoints) : new PathGradientBrush(graphicsPath);
        pathGradientBrush.setCenterPoint(centerPoint);
        pathGradientBrush.setFocusScales(focusScales);
        pathGradientBrush.setCenterColor(centerColor);
        // When no surround colors were stored, the brush keeps whatever surround colors it
        // received at construction.
        if (surroundColors != null) {
            pathGradientBrush.setSurroundColors(surroundColors);
        }
        // The blend is assigned even when it is null, unlike the surround colors above.
        pathGradientBrush.setBlend(blend);

        // The wrap mode, matrix and opacity are read last, matching the end of
        // writePathGradientBase.
        readTransformBrush(pathGradientBrush, reader);

        return pathGradientBrush;
    }

    private static PathMulticolorGradientBrush readPathMulticolorGradientBrush(BinaryReader reader) {
        ColorBlend interpolationColors = readColorBlend(reader);

        // Both the points and the path are consumed, as in readPathGradientBrush, to stay aligned
        // with writePathGradientBase.
        PointF[] pathPoints = TypeHelper.cast(SerializerRegistry.forType(TypeHelper.typeOf(PointF[].class)).deserialize(reader), PointF[].class);
        GraphicsPath graphicsPath = (GraphicsPath) SerializerRegistry.forType(TypeHelper.typeOf(GraphicsPath.class)).deserialize(reader);

        Serializer pointSerializer = SerializerRegistry.forType(TypeHelper.typeOf(PointF.class));
        PointF centerPoint = TypeHelper.castValue(pointSerializer.deserialize(reader), PointF.class);
        PointF focusScales = TypeHelper.castValue(pointSerializer.deserialize(reader), PointF.class);

        // Points take priority when present, and otherwise the brush is built from the
        // deserialized path.
        PathMulticolorGradientBrush pathMulticolorGradientBrush = (pathPoints != null) ? new PathMulticolorGradientBrush(pathPoints) : new PathMulticolorGradientBrush(graphicsPath);
        pathMulticolorGradientBrush.setCenterPoint(centerPoint);
        pathMulticolorGradientBrush.setFocusScales(focusScales);
        // The interpolation colors are applied after construction, possibly as null when only a
        // false flag was stored.
        pathMulticolorGradientBrush.setInterpolationColors(interpolationColors);

        readTransformBrush(pathMulticolorGradientBrush, reader);

        return pathMulticolorGradientBrush;
    }

    private static TextureBrush readTextureBrush(BinaryReader reader) {
        Image image = (Image) SerializerRegistry.forType(TypeHelper.typeOf(Image.class)).deserialize(reader);
        ImageAttributes imageAttributes = (ImageAttributes) SerializerRegistry.forType(TypeHelper.typeOf(ImageAttributes.class)).deserialize(reader);
        RectangleF imageRectangle = TypeHelper.castValue(SerializerRegistry.forType(TypeHelper.typeOf(RectangleF.class)).deserialize(reader), RectangleF.class);

        // The constructor takes image, rectangle and attributes, while the stream held image,
        // attributes and rectangle. The local variables bridge the two orders.
        TextureBrush textureBrush = new TextureBrush(image, imageRectangle, imageAttributes);

        readTransformBrush(textureBrush, reader);

        return textureBrush;
    }

    /**
     * All four values are read before any setter runs, and the order is rectangle, angle,
     * angle-scalable, gamma correction.
     */
    private static void readLinearGradientBase(LinearGradientBrushBase linearGradientBrushBase, BinaryReader reader) {
        RectangleF rectangle = TypeHelper.castValue(SerializerRegistry.forType(TypeHelper.typeOf(RectangleF.class)).deserialize(reader), RectangleF.class);
        float angle = reader.readFloat();
        boolean angleScalable = reader.readBoolean();
        boolean gammaCorrection = reader.readBoolean();


        linearGradientBrushBase.setRectangle(rectangle);
        linearGradientBrushBase.setAngle(angle);
        linearGradientBrushBase.setAngleScalable(angleScalable);
        linearGradientBrushBase.setGammaCorrection(gammaCorrection);

        readTransformBrush(linearGradientBrushBase, reader);
    }

    private static void readTransformBrush(TransformBrush transformBrush, BinaryReader reader) {
        // The wrap mode is read as an int and applied immediately, because it precedes the matrix
        // in the stream.
        transformBrush.setWrapMode(reader.readInt());

        Matrix transform = (Matrix) SerializerRegistry.forType(TypeHelper.typeOf(Matrix.class)).deserialize(reader);
        // A null matrix leaves the transform the brush already had at construction untouched.
        if (transform != null) {
            transformBrush.setTransform(transform);
        }

        readBrush(transformBrush, reader);
    }

    private static void readBrush(Brush brush, BinaryReader reader) {
        // This reads the final float of every record and sets it as the brush opacity.
        brush.setOpacity(reader.readFloat());
    }

    /**
     * A false flag yields null without touching the float-array serializer, matching writeBlend.
     */
    private static Blend readBlend(BinaryReader reader) {
        boolean notNull = reader.readBoolean();
        if (!notNull) {
            return null;
        }

        Serializer floatsSerializer = SerializerRegistry.forType(TypeHelper.typeOf(float[].class));

        // Factors are read before positions, mirroring writeBlend.
        float[] factors = TypeHelper.cast(floatsSerializer.deserialize(reader), float[].class);
        float[] positions = TypeHelper.cast(floatsSerializer.deserialize(reader), float[].class);

        Blend blend = new Blend();
        blend.setFactors(factors);
        blend.setPositions(positions);

        return blend;
    }

    /**
     * This follows the same flag rule as readBlend, with a color array read before the float
     * positions.
     */
    private static ColorBlend readColorBlend(BinaryReader reader) {
        boolean notNull = reader.readBoolean();
        if (!notNull) {
            return null;
        }

        Color[] colors = TypeHelper.cast(SerializerRegistry.forType(TypeHelper.typeOf(Color[].class)).deserialize(reader), Color[].class);
        float[] positions = TypeHelper.cast(SerializerRegistry.forType(TypeHelper.typeOf(float[].class)).deserialize(reader), float[].class);

        ColorBlend colorBlend = new ColorBlend();
        colorBlend.setColors(colors);
        colorBlend.setPositions(positions);

        return colorBlend;
    }
}
