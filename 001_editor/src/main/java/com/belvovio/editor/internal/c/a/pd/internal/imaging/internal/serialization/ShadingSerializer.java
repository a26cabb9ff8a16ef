/*
 * Converts brush objects to and from a binary stream, with one field layout for each supported
 * concrete brush type. serialize writes a presence flag and the object's runtime type description,
 * then dispatches on the exact type to a private writer. deserialize reads the same flag and
 * description and dispatches to the reader that rebuilds that brush. Writers and readers work in
 * pairs and share helpers for the linear-gradient base, the path base, the common
 * wrap/matrix/opacity tail and opacity alone, so each reader must consume fields in exactly the
 * order its writer emitted them. Nested values such as colors, points, rectangles, matrices, paths
 * and arrays go to serializers looked up from SerializerFactory by type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.Serializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.SerializerFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Blend2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.GraphicsPath3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageAttributes2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorGradient;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.PathGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.ColorBlendPathBrush;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.GradientPathBase;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.SolidBrushWriter;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.TwoColorLinearGradientBrush;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.TextureBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.LinearGradientBase;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.TransformableBrushBase;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.LinearGradientWithBrush;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.PathGradientWithBrush;

/**
 Provides serialization of the <see cref="Brush2"/> object with descendants.
 */
public class ShadingSerializer implements Serializer {

    /**
     Serializes the specified object into the specified <see cref="BinaryWriter"/> object.

     @param obj      Object for serializing.
     @param writer The <see cref="BinaryWriter"/> of serialization the object.
     */
    @Override
    public final void serialize(Object obj, BinaryWriter writer) {
        // A null object produces only a single false flag and nothing else; deserialize sees that
        // flag and returns null without reading further.
        boolean isSerialize = obj != null;
        writer.write(isSerialize);
        if (!isSerialize) {
            return;
        }

        // The full description written here is the string deserialize passes to
        // RuntimeType.getType, so it must resolve back to the same RuntimeType for the identity
        // checks there to match.
        RuntimeType type = TypeResolver.getTypeOf(obj);
        writer.write(type.getFullDescription());
        // Dispatch uses == on the exact runtime type, so a subclass of a listed brush that is not
        // itself listed falls through to the exception. By then the flag and type description have
        // already been written to the writer.
        if (type == TypeHelper.typeOf(SolidBrushWriter.class)) {
            writeAxialShading((SolidBrushWriter) obj, writer);
        } else if (type == TypeHelper.typeOf(PathGradientBrush2.class)) {
            writeRadialShading((PathGradientBrush2) obj, writer);
        } else if (type == TypeHelper.typeOf(TwoColorLinearGradientBrush.class)) {
            writeFreeFormShading((TwoColorLinearGradientBrush) obj, writer);
        } else if (type == TypeHelper.typeOf(LinearGradientWithBrush.class)) {
            writeLinearGradientWithBrush((LinearGradientWithBrush) obj, writer);
        } else if (type == TypeHelper.typeOf(ColorBlendPathBrush.class)) {
            writeMeshShading((ColorBlendPathBrush) obj, writer);
        } else if (type == TypeHelper.typeOf(PathGradientWithBrush.class)) {
            writeSweepShading((PathGradientWithBrush) obj, writer);
        } else if (type == TypeHelper.typeOf(TextureBrush2.class)) {
            writeImageShading((TextureBrush2) obj, writer);
        } else {
            // The message names both this serializer's type and the rejected object's type.
            String typeName = TypeResolver.getTypeOf(this).getFullName();
            String objTypeName = type.getFullName();
            throw new NotSupportedException(StringUtils.format("The {0} does not supported serialize operation for objects with type {1}.", new Object[]{typeName, objTypeName}));
        }
    }

    /**
     Deserialize object from the specified <see cref="BinaryReader"/>.

     Return deserialized object.
     @param reader The reader from which an object is deserializing
     */
    @Override
    public final Object deserialize(BinaryReader2 reader) {
        boolean isSerialize = reader.readBoolean();
        if (!isSerialize) {
            return null;
        }

        // The branches must cover the same types as serialize, and each reader must be paired with
        // the writer for that type. For example, a LinearGradientWithBrush written by
        // writeLinearGradientWithBrush is read back by readStitchedShading.
        RuntimeType type = RuntimeType.getType(reader.readString());
        if (type == TypeHelper.typeOf(SolidBrushWriter.class)) {
            return readAxialShading(reader);
        } else if (type == TypeHelper.typeOf(PathGradientBrush2.class)) {
            return readRadialShading(reader);
        } else if (type == TypeHelper.typeOf(TwoColorLinearGradientBrush.class)) {
            return readFreeFormShading(reader);
        } else if (type == TypeHelper.typeOf(LinearGradientWithBrush.class)) {
            return readStitchedShading(reader);
        } else if (type == TypeHelper.typeOf(ColorBlendPathBrush.class)) {
            return readMeshShading(reader);
        } else if (type == TypeHelper.typeOf(PathGradientWithBrush.class)) {
            return readSweepShading(reader);
        } else if (type == TypeHelper.typeOf(TextureBrush2.class)) {
            return readImageShading(reader);
        } else {
            String typeName = TypeResolver.getTypeOf(this).getFullName();
            String objTypeName = type.getFullName();
            throw new NotSupportedException(StringUtils.format("The {0} does not supported deserialize operation for objects with type {1}.", new Object[]{typeName, objTypeName}));
        }
    }

    /**
     * Layout: one Color2, then the opacity. A non-null solid brush therefore becomes: true, type
     * description, color, opacity.
     */
    private void writeAxialShading(SolidBrushWriter brush, BinaryWriter writer) {
        Serializer helper = SerializerFactory.getSerializer(TypeHelper.typeOf(Color2.class));
        helper.serialize(brush.getColor().Clone(), writer);
        writeOpacity(brush, writer);
    }

    /**
     * Layout: center color, surround color, wrap mode, opacity. The wrap mode is read back with
     * readInt32, so it must be written as a 32-bit int.
     */
    private void writeRadialShading(PathGradientBrush2 brush, BinaryWriter writer) {
        Serializer helper = SerializerFactory.getSerializer(TypeHelper.typeOf(Color2.class));
        helper.serialize(brush.getCenterColor().Clone(), writer);
        helper.serialize(brush.getSurroundColor().Clone(), writer);
        writer.write(brush.getWrapMode());
        writeOpacity(brush, writer);
    }

    /**
     * Layout: start color, end color, an optional Blend2 from the brush transform, then the
     * linear-gradient base fields.
     */
    private void writeFreeFormShading(TwoColorLinearGradientBrush brush, BinaryWriter writer) {
        Serializer helper = SerializerFactory.getSerializer(TypeHelper.typeOf(Color2.class));
        helper.serialize(brush.getStartColor().Clone(), writer);
        helper.serialize(brush.getEndColor().Clone(), writer);
        writeFactorsAndPositions(brush.getBrushTransform(), writer);
        writeShadingBase(brush, writer);
    }

    /**
     * Only the optional color stops are specific to this type; everything after them is the shared
     * linear-gradient base.
     */
    private void writeLinearGradientWithBrush(LinearGradientWithBrush brush, BinaryWriter writer) {
        writeColorStops(brush.getBrush(), writer);
        writeShadingBase(brush, writer);
    }

    /**
     * Layout: default color, color array, optional blend, then the path base. readMeshShading
     * reads these values in the same order.
     */
    private void writeMeshShading(ColorBlendPathBrush brush, BinaryWriter writer) {
        SerializerFactory.getSerializer(TypeHelper.typeOf(Color2.class)).serialize(brush.getDefaultColor().Clone(), writer);
        SerializerFactory.getSerializer(TypeHelper.typeOf(Color2[].class)).serialize(brush.getColors(), writer);
        writeFactorsAndPositions(brush.getBrushTransform(), writer);
        writeFunctionShadingBase(brush, writer);
    }

    private void writeSweepShading(PathGradientWithBrush brush, BinaryWriter writer) {
        writeColorStops(brush.getBrush(), writer);
        writeFunctionShadingBase(brush, writer);
    }

    /**
     * Layout: image, image attributes, bounds, then the common tail directly, with neither the
     * linear nor the path base.
     */
    private void writeImageShading(TextureBrush2 brush, BinaryWriter writer) {
        SerializerFactory.getSerializer(TypeHelper.typeOf(RasterImage2.class)).serialize(brush.getImage(), writer);
        SerializerFactory.getSerializer(TypeHelper.typeOf(ImageAttributes2.class)).serialize(brush.getImageAttributes(), writer);
        SerializerFactory.getSerializer(TypeHelper.typeOf(RectangleF2.class)).serialize(brush.getBounds().Clone(), writer);
        writeShadingCommon(brush, writer);
    }

    /**
     * Layout: rectangle, angle, gamma-correction flag, anti-alias flag, then the common tail. The
     * reader takes the angle with readSingle, so it is written as a float.
     */
    private void writeShadingBase(LinearGradientBase brush, BinaryWriter writer) {
        SerializerFactory.getSerializer(TypeHelper.typeOf(RectangleF2.class)).serialize(brush.getRectangle().Clone(), writer);
        writer.write(brush.getAngle());
        writer.write(brush.isGammaCorrected());
        writer.write(brush.isAntiAliased());
        writeShadingCommon(brush, writer);
    }

    /**
     * Both the point array and the gradient path are always written. On reading, the brush is
     * built from the points when they are non-null and from the path otherwise.
     */
    private void writeFunctionShadingBase(GradientPathBase brush, BinaryWriter writer) {
        SerializerFactory.getSerializer(TypeHelper.typeOf(PointF2[].class)).serialize(brush.getPoints(), writer);
        SerializerFactory.getSerializer(TypeHelper.typeOf(GraphicsPath3.class)).serialize(brush.getGradientPath(), writer);
        Serializer helper = SerializerFactory.getSerializer(TypeHelper.typeOf(PointF2.class));
        helper.serialize(brush.getCenter().Clone(), writer);
        helper.serialize(brush.getFocus().Clone(), writer);
        writeShadingCommon(brush, writer);
    }

    /**
     * Ends every transformable layout: wrap mode, matrix, then opacity, so opacity is the last
     * value written for those brushes.
     */
    private void writeShadingCommon(TransformableBrushBase brush, BinaryWriter writer) {
        writer.write(brush.getWrapMode());
        SerializerFactory.getSerializer(TypeHelper.typeOf(Matrix2.class)).serialize(brush.getMatrix(), writer);
        writeOpacity(brush, writer);
    }

    /**
     * Used directly only by the solid and radial layouts. The other layouts reach it through
     * writeShadingCommon.
     */
    private void writeOpacity(Brush2 brush, BinaryWriter writer) {
        writer.write(brush.getOpacity());
    }

    /**
     * A leading presence flag lets a null blend cost one boolean. Otherwise factors are written
     * before positions, the order readFactorsAndPositions expects.
     */
    private void writeFactorsAndPositions(Blend2 begin, BinaryWriter writer) {
        boolean isWrite = begin != null;
        writer.write(isWrite);
        if (!isWrite) {
            return;
        }

        Serializer helper = SerializerFactory.getSerializer(TypeHelper.typeOf(float[].class));
        helper.serialize(begin.getFactors(), writer);
        helper.serialize(begin.getPositions(), writer);
    }

    /**
     * Same flag-then-arrays pattern as the blend: colors first, then positions. readColorStops
     * restores them in that order.
     */
    private static void writeColorStops(ColorGradient gradient, BinaryWriter writer) {
        boolean isWrite = gradient != null;
        writer.write(isWrite);
        if (!isWrite) {
            return;
        }

        SerializerFactory.getSerializer(TypeHelper.typeOf(Color2[].class)).serialize(gradient.getColors(), writer);
        SerializerFactory.getSerializer(TypeHelper.typeOf(float[].class)).serialize(gradient.getPositions(), writer);
    }

    private SolidBrushWriter readAxialShading(BinaryReader2 reader) {
        // The color read here is the only constructor argument. Opacity, the next value in the
        // stream, is applied after construction.
        Color2 startColor = TypeHelper.cast(SerializerFactory.getSerializer(TypeHelper.typeOf(Color2.class)).deserialize(reader), Color2.class).Clone();
        SolidBrushWriter brush = new SolidBrushWriter(startColor.Clone());
        readOpacity(brush, reader);
        return brush;
    }

    private PathGradientBrush2 readRadialShading(BinaryReader2 reader) {
        Serializer helper = SerializerFactory.getSerializer(TypeHelper.typeOf(Color2.class));
        Color2 centerColor = TypeHelper.cast(helper.deserialize(reader), Color2.class).Clone();
        Color2 surroundColor = TypeHelper.cast(helper.deserialize(reader), Color2.class).Clone();
        // The wrap mode sits between the surround color and the opacity in the stream, so it is
        // read before the brush exists and applied afterwards.
        int wrapMode = reader.readInt32();

        PathGradientBrush2 brush = new PathGradientBrush2();
        brush.setCenterColor(centerColor.Clone());
        brush.setSurroundColor(surroundColor.Clone());
        brush.setWrapMode(wrapMode);

        readOpacity(brush, reader);
        return brush;
    }

    private TwoColorLinearGradientBrush readFreeFormShading(BinaryReader2 reader) {
        Serializer helper = SerializerFactory.getSerializer(TypeHelper.typeOf(Color2.class));
        Color2 startColor = TypeHelper.cast(helper.deserialize(reader), Color2.class).Clone();
        Color2 endColor = TypeHelper.cast(helper.deserialize(reader), Color2.class).Clone();
        // Null when the presence flag was false. It is passed to setBrushTransform unchanged.
        Blend2 factors = readFactorsAndPositions(reader);

        TwoColorLinearGradientBrush brush = new TwoColorLinearGradientBrush();
        brush.setStartColor(startColor.Clone());
        brush.setEndColor(endColor.Clone());
        brush.setBrushTransform(factors);

        // Reads the rectangle, angle, two flags, wrap mode, matrix and opacity into the brush just
        // built.
        readShadingBase(brush, reader);
        return brush;
    }

    private LinearGradientWithBrush readStitchedShading(BinaryReader2 reader) {
        // Null when no stops were stored. It is then set on the brush as null.
        ColorGradient brush = readColorStops(reader);

        LinearGradientWithBrush linearBrush = new LinearGradientWithBrush();
        linearBrush.setBrush(brush);

        readShadingBase(linearBrush, reader);
        return linearBrush;
    }

    private ColorBlendPathBrush readMeshShading(BinaryReader2 reader) {
        // The reads follow writeMeshShading's order: default color, colors, blend, then the
        // path-base fields points, path, center and focus.
        Color2 backgroundColor = TypeHelper.cast(SerializerFactory.getSerializer(TypeHelper.typeOf(Color2.class)).deserialize(reader), Color2.class).Clone();
        Color2[] colors = TypeHelper.safeCast(SerializerFactory.getSerializer(TypeHelper.typeOf(Color2[].class)).deserialize(reader), Color2[].class);
        Blend2 blend = readFactorsAndPositions(reader);
        PointF2[] trianglePoints = TypeHelper.safeCast(SerializerFactory.getSerializer(TypeHelper.typeOf(PointF2[].class)).deserialize(reader), PointF2[].class);
        GraphicsPath3 gradientPath = (GraphicsPath3) SerializerFactory.getSerializer(TypeHelper.typeOf(GraphicsPath3.class)).deserialize(reader);
        Serializer helper = SerializerFactory.getSerializer(TypeHelper.typeOf(PointF2.class));
        PointF2 center = TypeHelper.cast(helper.deserialize(reader), PointF2.class).Clone();
        PointF2 focus = TypeHelper.cast(helper.deserialize(reader), PointF2.class).Clone();

        // The brush is built from its points when they were stored, otherwise from its path
        ColorBlendPathBrush meshBrush;
        // Both the points and the path were read above even though only one of them is used,
        // because both occupy the stream ahead of the center.
        if (trianglePoints != null) {
            meshBrush = new ColorBlendPathBrush(trianglePoints);
        } else {
            meshBrush = new ColorBlendPathBrush(gradientPath);
        }

        // Center and focus are set after construction, so these stored values replace whatever the
        // constructor derived from the points or path.
        meshBrush.setCenter(center.Clone());
        meshBrush.setFocus(focus.Clone());

        meshBrush.setDefaultColor(backgroundColor.Clone());
        // A null color array leaves the colors the constructor set in place.
        if (colors != null)
            meshBrush.setColors(colors);

        // A null blend is passed through unchanged.
        meshBrush.setBrushTransform(blend);
        readShadingCommon(meshBrush, reader);
        return meshBrush;
    }

    private PathGradientWithBrush readSweepShading(BinaryReader2 reader) {
        ColorGradient brush = readColorStops(reader);
        // Read after the color stops, following writeSweepShading, which writes the stops before
        // the path base.
        PointF2[] trianglePoints = TypeHelper.safeCast(SerializerFactory.getSerializer(TypeHelper.typeOf(PointF2[].class)).deserialize(reader), PointF2[].class);
        GraphicsPath3 gradientPath = (GraphicsPath3) SerializerFactory.getSerializer(TypeHelper.typeOf(GraphicsPath3.class)).deserialize(reader);
        Serializer helper = SerializerFactory.getSerializer(TypeHelper.typeOf(PointF2.class));
        PointF2 center = TypeHelper.cast(helper.deserialize(reader), PointF2.class).Clone();
        PointF2 focus = TypeHelper.cast(helper.deserialize(reader), PointF2.class).Clone();

        PathGradientWithBrush sweepBrush;
        // The same choice as the mesh brush: stored points take precedence over the path.
        if (trianglePoints != null) {
            sweepBrush = new PathGradientWithBrush(trianglePoints);
        } else {
            sweepBrush = new PathGradientWithBrush(gradientPath);
        }

        sweepBrush.setCenter(center.Clone());
        sweepBrush.setFocus(focus.Clone());
        // The stops may be null, and they are set as read.
        sweepBrush.setBrush(brush);

        readShadingCommon(sweepBrush, reader);
        return sweepBrush;
    }

    private TextureBrush2 readImageShading(BinaryReader2 reader) {
        // The image and attributes are cast directly, while the bounds go through TypeHelper.cast
        // and are cloned before use.
        RasterImage2 image = (RasterImage2) SerializerFactory.getSerializer(TypeHelper.typeOf(RasterImage2.class)).deserialize(reader);
        ImageAttributes2 attributes = (ImageAttributes2) SerializerFactory.getSerializer(TypeHelper.typeOf(ImageAttributes2.class)).deserialize(reader);
        RectangleF2 bounds = TypeHelper.cast(SerializerFactory.getSerializer(TypeHelper.typeOf(RectangleF2.class)).deserialize(reader), RectangleF2.class).Clone();

        // The constructor takes all three values read above. Only the common tail remains in the
        // stream.
        TextureBrush2 imageShadingBrush = new TextureBrush2(image, bounds.Clone(), attributes);
        readShadingCommon(imageShadingBrush, reader);
        return imageShadingBrush;
    }

    private void readShadingBase(LinearGradientBase brush, BinaryReader2 reader) {
        // The rectangle is read first, matching the order of writeShadingBase.
        brush.setRectangle(TypeHelper.cast(SerializerFactory.getSerializer(TypeHelper.typeOf(RectangleF2.class)).deserialize(reader), RectangleF2.class));
        // The angle and the two flags follow in the writer's order: float, gamma boolean,
        // anti-alias boolean.
        brush.setAngle(reader.readSingle());
        brush.setGammaCorrected(reader.readBoolean());
        brush.setAntiAliased(reader.readBoolean());
        readShadingCommon(brush, reader);
    }

    private void readShadingCommon(TransformableBrushBase brush, BinaryReader2 reader) {
        // The wrap mode precedes the matrix in the stream, so it is read first.
        brush.setWrapMode(reader.readInt32());
        Matrix2 transform = (Matrix2) SerializerFactory.getSerializer(TypeHelper.typeOf(Matrix2.class)).deserialize(reader);
        // When no matrix is deserialized, the brush keeps the matrix it already has rather than
        // being set to null.
        if (transform != null) {
            brush.setMatrix(transform);
        }

        readOpacity(brush, reader);
    }

    private void readOpacity(Brush2 brush, BinaryReader2 reader) {
        // Opacity is read as a single-precision float, the last value of every brush layout.
        brush.setOpacity(reader.readSingle());
    }

    private Blend2 readFactorsAndPositions(BinaryReader2 reader) {
        // A false flag means writeFactorsAndPositions wrote nothing more, so no arrays are
        // consumed and null is returned.
        boolean isRead = reader.readBoolean();
        if (!isRead) {
            return null;
        }

        Serializer helper = SerializerFactory.getSerializer(TypeHelper.typeOf(float[].class));
        // Factors are read before positions, mirroring the writer; swapping them would exchange
        // the two arrays.
        float[] factors = TypeHelper.safeCast(helper.deserialize(reader), float[].class);
        float[] positions = TypeHelper.safeCast(helper.deserialize(reader), float[].class);

        Blend2 blend = new Blend2();
        blend.setFactors(factors);
        blend.setPositions(positions);
        return blend;
    }

    private ColorGradient readColorStops(BinaryReader2 reader) {
        // Mirrors writeColorStops: a false flag ends the section with no further reads.
        boolean isRead = reader.readBoolean();
        if (!isRead) {
            return null;
        }

        // Colors are read before positions, matching writeColorStops, and both are set on a new
        // ColorGradient.
        Color2[] stops = TypeHelper.safeCast(SerializerFactory.getSerializer(TypeHelper.typeOf(Color2[].class)).deserialize(reader), Color2[].class);
        float[] fractions = TypeHelper.safeCast(SerializerFactory.getSerializer(TypeHelper.typeOf(float[].class)).deserialize(reader), float[].class);

        ColorGradient linearBrush = new ColorGradient();
        linearBrush.setColors(stops);
        linearBrush.setPositions(fractions);
        return linearBrush;
    }
}
