/*
 * Turns drawing records into a binary stream and rebuilds them from it, choosing the layout by the
 * record's exact runtime class name. serialize writes a presence flag, the class name and then the
 * fields through a type-specific write helper; deserialize reads the same flag and name, creates
 * an empty instance of that class and fills it through the matching read helper. Most helpers
 * write their own fields with registry serializers and then hand off to a shared tail (pen, brush
 * or color, then five offset and scale ints). Each read helper must consume fields in exactly the
 * order its write helper produced them. The provider is shared state passed on by the brush reads
 * and one image read, so it should be set before deserialize is called.
 */
package com.belvovio.editor.internal.c.a.i.internal.brushcodec;

import com.belvovio.editor.internal.c.a.i.Brush;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.i.Font;
import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.ImageAttributes;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.i.Pen;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.Region;
import com.belvovio.editor.internal.c.a.i.StringFormat;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.brushes.BrushSerializerHelper;
import com.belvovio.editor.internal.c.a.i.internal.effects.ArcData;
import com.belvovio.editor.internal.c.a.i.internal.effects.ImageEffect;
import com.belvovio.editor.internal.c.a.i.internal.effects.BrushEffect;
import com.belvovio.editor.internal.c.a.i.internal.effects.SolidBrushShapeData;
import com.belvovio.editor.internal.c.a.i.internal.effects.PenShapeData;
import com.belvovio.editor.internal.c.a.i.internal.effects.MatrixData;
import com.belvovio.editor.internal.c.a.i.internal.effects.MatrixOrder;
import com.belvovio.editor.internal.c.a.i.internal.effects.RectangleData;
import com.belvovio.editor.internal.c.a.i.internal.effects.ShapeWithRect;
import com.belvovio.editor.internal.c.a.i.internal.effects.PolygonData;
import com.belvovio.editor.internal.c.a.i.internal.effects.RectangleShape;
import com.belvovio.editor.internal.c.a.i.internal.effects.ImageElement;
import com.belvovio.editor.internal.c.a.i.internal.effects.LineShape;
import com.belvovio.editor.internal.c.a.i.internal.effects.RectangleScaleData;
import com.belvovio.editor.internal.c.a.i.internal.effects.ShapeWithFont;
import com.belvovio.editor.internal.c.a.i.internal.effects.CurveData;
import com.belvovio.editor.internal.c.a.i.internal.effects.PathShapeData;
import com.belvovio.editor.internal.c.a.i.internal.effects.RectangleArcData;
import com.belvovio.editor.internal.c.a.i.internal.effects.PolylineData;
import com.belvovio.editor.internal.c.a.i.internal.effects.RectangleClipData;
import com.belvovio.editor.internal.c.a.i.internal.effects.RegionEffect;
import com.belvovio.editor.internal.c.a.i.internal.effects.RegionBrushData;
import com.belvovio.editor.internal.c.a.i.internal.effects.PointQuad;
import com.belvovio.editor.internal.c.a.i.internal.effects.PolygonImageElement;
import com.belvovio.editor.internal.c.a.i.internal.effects.PrimaryImageElement;
import com.belvovio.editor.internal.c.a.i.internal.effects.SecondaryImageElement;
import com.belvovio.editor.internal.c.a.i.internal.effects.PathShape;
import com.belvovio.editor.internal.c.a.i.internal.effects.PointArrayData;
import com.belvovio.editor.internal.c.a.i.internal.effects.RectangleFrameData;
import com.belvovio.editor.internal.c.a.i.internal.effects.TextData;
import com.belvovio.editor.internal.c.a.i.internal.effects.SolidBrushData;
import com.belvovio.editor.internal.c.a.i.internal.imaging.ClipSource;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.serialization.Serializer;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.serialization.SerializerRegistry;
import com.belvovio.editor.internal.c.a.i.internal.memory.MemoryScope;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.regions.RegionSerializer;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.clipdata.EmptyClipData;

/**
 * Serializes drawing records, identified by their class name, and reads them back.
 */
public class GraphicsObjectSerializer implements Serializer {

    /**
     * Stays null until setProvider is called; only readBrushShapeData and readImageDrawData use
     * it, which is why they and the read helpers that call them are instance methods and not
     * static.
     */
    private MemoryScope provider;

    /**
     * Gets the provider passed on when reading images and brushes.
     */
    public final MemoryScope getProvider() {
        return provider;
    }

    /**
     * Sets the provider passed on when reading images and brushes.
     */
    public final void setProvider(MemoryScope value) {
        // Takes effect on the next deserialize call; serialize never reads it, because every write
        // helper is static.
        provider = value;
    }

    /**
     * Serializes the object into stream using binary writer.
     * @param obj The object to serialize
     * @param writer The binary serialization writer
     */
    @Override
    public final void serialize(Object obj, BinaryWriter writer) {
        // The leading flag lets deserialize return null without reading a class name, so a null
        // object costs only this one boolean in the stream.
        writer.writeBoolean(obj != null);
        if (obj == null) {
            return;
        }
        // getName gives the exact runtime class, so a subclass of a listed type that is not itself
        // listed reaches the exception below, even when its parent has a branch.
        String fullName = obj.getClass().getName();
        // The name comes before any field so the reader can pick the concrete class to create;
        // deserialize matches this stored string against the current class names, so data written
        // under a class name that no longer exists cannot be read back.
        writer.writeString(fullName);

        if (fullName.equals(SolidBrushData.class.getName())) {
            // SolidBrushData is written through its SolidBrushShapeData base, so the record holds
            // only the color and the five base ints.
            writeSolidBrushData((SolidBrushShapeData) obj, writer);
        } else if (fullName.equals(RectangleData.class.getName())) {
            writeRectangleData((RectangleData) obj, writer);
        } else if (fullName.equals(PointQuad.class.getName())) {
            writePointQuad((PointQuad) obj, writer);
        } else if (fullName.equals(ShapeWithRect.class.getName())
                || fullName.equals(PolygonData.class.getName())) {
            // Both classes share one layout; the class name already written tells deserialize
            // which of the two to instantiate.
            writePolygonData((ShapeWithRect) obj, writer);
        } else if (fullName.equals(RectangleShape.class.getName())) {
            writeRectangleOnly((RectangleShape) obj, writer);
        } else if (fullName.equals(ImageElement.class.getName())
                || fullName.equals(PrimaryImageElement.class.getName())
                || fullName.equals(SecondaryImageElement.class.getName())) {
            // The three image element classes share one layout, and deserialize rebuilds each as
            // its own class from the stored name.
            writeImageData((ImageElement) obj, writer);
        } else if (fullName.equals(PolygonImageElement.class.getName())) {
            // This element stores a point array in place of the source rectangle, so it needs its
            // own pair of helpers.
            writeImageDrawData((PolygonImageElement) obj, writer);
        } else if (fullName.equals(LineShape.class.getName())) {
            writeLineData((LineShape) obj, writer);
        } else if (fullName.equals(PathShape.class.getName())) {
            writePathData((PathShape) obj, writer);
        } else if (fullName.equals(RectangleScaleData.class.getName())) {
            writeRectangleScaleData((RectangleScaleData) obj, writer);
        } else if (fullName.equals(PointArrayData.class.getName())) {
            writePointArrayData((PointArrayData) obj, writer);
        } else if (fullName.equals(RectangleFrameData.class.getName())) {
            writeRectangleFrame((RectangleFrameData) obj, writer);
        } else if (fullName.equals(TextData.class.getName())
                || fullName.equals(ShapeWithFont.class.getName())) {
            // ShapeWithFont is written through the TextData layout, so only the TextData fields
            // are stored for it.
            writeTextData((TextData) obj, writer);
        } else if (fullName.equals(CurveData.class.getName())) {
            writeCurveData((CurveData) obj, writer);
        } else if (fullName.equals(ArcData.class.getName())) {
            writeArcData((ArcData) obj, writer);
        } else if (fullName.equals(PathShapeData.class.getName())) {
            writePathShapeData((PathShapeData) obj, writer);
        } else if (fullName.equals(RectangleArcData.class.getName())) {
            writeRectangleArcData((RectangleArcData) obj, writer);
        } else if (fullName.equals(PolylineData.class.getName())) {
            writePolylineData((PolylineData) obj, writer);
        } else if (fullName.equals(RectangleClipData.class.getName())) {
            writeRectangleClipData((RectangleClipData) obj, writer);
        } else if (fullName.equals(RegionEffect.class.getName())) {
            writeRegionData((RegionEffect) obj, writer);
        } else if (fullName.equals(MatrixData.class.getName())) {
            writeMatrixData((MatrixData) obj, writer);
        } else if (fullName.equals(RegionBrushData.class.getName())) {
            writeRegionBrushData((RegionBrushData) obj, writer);
        } //Not supported types
        else {
            // Reached for any non-null object whose class is not named above; the flag and the
            // class name have already been written when this is thrown.
            throw new NotSupportedException(StringFormatter.format("The {0} does not supported serialize operation for objects with type {1}.", new Object[]{getClass().getName(), fullName}));
        }
    }

    /**
     * Deserializes the object from stream using binary reader.
     *
     * @param reader The binary serialization reader
     *
     * @return The deserialized object
     */
    @Override
    public final Object deserialize(BinaryReader reader) {
        // Consumes the presence flag written by serialize; when it is false no class name or
        // fields follow, so nothing more is read.
        if (!reader.readNullFlag()) {
            return null;
        }
        // This must equal one of the getName values checked below exactly; the class is not loaded
        // by reflection, so only the listed types can ever be created.
        String fullName = reader.readString();

        if (fullName.equals(SolidBrushData.class.getName())) {
            // Each branch creates an empty instance with its no-argument constructor and lets the
            // read helper fill it in place, in the order the matching write helper used.
            SolidBrushData value = new SolidBrushData();
            readSolidBrushData(value, reader);
            return value;
        } else if (fullName.equals(RectangleData.class.getName())) {
            RectangleData value = new RectangleData();
            readRectangleData(value, reader);
            return value;
        } else if (fullName.equals(PointQuad.class.getName())) {
            PointQuad value = new PointQuad();
            readPointQuad(value, reader);
            return value;
        } else if (fullName.equals(PolygonData.class.getName())) {
            PolygonData value = new PolygonData();
            readPolygonData(value, reader);
            return value;
        } else if (fullName.equals(ShapeWithRect.class.getName())) {
            ShapeWithRect value = new ShapeWithRect();
            // ShapeWithRect reuses readPolygonData, mirroring the single write branch both classes
            // share in serialize.
            readPolygonData(value, reader);
            return value;
        } else if (fullName.equals(RectangleShape.class.getName())) {
            RectangleShape value = new RectangleShape();
            readRectangleOnly(value, reader);
            return value;
        } else if (fullName.equals(ImageElement.class.getName())) {
            ImageElement value = new ImageElement();
            readImageData(value, reader);
            return value;
        } else if (fullName.equals(PolygonImageElement.class.getName())) {
            PolygonImageElement value = new PolygonImageElement();
            // This is the only image branch whose read helper passes the provider on to the image
            // reader.
            readImageDrawData(value, reader);
            return value;
        } else if (fullName.equals(PrimaryImageElement.class.getName())) {
            PrimaryImageElement value = new PrimaryImageElement();
            readImageData(value, reader);
            // Primary and secondary elements reuse the ImageElement layout, matching the grouped
            // branch in serialize.
            return value;
        } else if (fullName.equals(SecondaryImageElement.class.getName())) {
            SecondaryImageElement value = new SecondaryImageElement();
            readImageData(value, reader);
            return value;
        } else if (fullName.equals(LineShape.class.getName())) {
            LineShape value = new LineShape();
            readLineData(value, reader);
            return value;
        } else if (fullName.equals(PathShape.class.getName())) {
            PathShape value = new PathShape();
            readPathData(value, reader);
            return value;
        } else if (fullName.equals(RectangleScaleData.class.getName())) {
            RectangleScaleData value = new RectangleScaleData();
            readRectangleScaleData(value, reader);
            return value;
        } else if (fullName.equals(PointArrayData.class.getName())) {
            PointArrayData value = new PointArrayData();
            readPointArrayData(value, reader);
            return value;
        } else if (fullName.equals(RectangleFrameData.class.getName())) {
            RectangleFrameData value = new RectangleFrameData();
            readRectangleFrame(value, reader);
            return value;
        } else if (fullName.equals(TextData.class.getName())) {
            TextData value = new TextData();
            readTextData(value, reader);
            return value;
        } else if (fullName.equals(ShapeWithFont.class.getName())) {
            ShapeWithFont value = new ShapeWithFont();
            // Same TextData layout as the branch above, filled into a ShapeWithFont instance.
            readTextData(value, reader);
            return value;
        } else if (fullName.equals(CurveData.class.getName())) {
            CurveData value = new CurveData();
            readCurveData(value, reader);
            return value;
        } else if (fullName.equals(ArcData.class.getName())) {
            ArcData value = new ArcData();
            readArcData(value, reader);
            return value;
        } else if (fullName.equals(PathShapeData.class.getName())) {
            PathShapeData value = new PathShapeData();
            readPathShapeData(value, reader);
            return value;
        } else if (fullName.equals(RectangleArcData.class.getName())) {
            RectangleArcData value = new RectangleArcData();
            readRectangleArcData(value, reader);
            return value;
        } else if (fullName.equals(PolylineData.class.getName())) {
            PolylineData value = new PolylineData();
            readPolylineData(value, reader);
            return value;
        } else if (fullName.equals(RectangleClipData.class.getName())) {
            RectangleClipData value = new RectangleClipData();
            readRectangleClipData(value, reader);
            return value;
        } else if (fullName.equals(RegionEffect.class.getName())) {
            RegionEffect value = new RegionEffect();
            readRegionData(value, reader);
            return value;
        } else if (fullName.equals(MatrixData.class.getName())) {
            MatrixData value = new MatrixData();
            readMatrixData(value, reader);
            return value;
        } else if (fullName.equals(RegionBrushData.class.getName())) {
            RegionBrushData value = new RegionBrushData();
            // Unlike the other branches this one reads through RegionSerializer on the raw stream
            // instead of through the registry.
            readRegionBrushData(value, reader);
            return value;
        } //Not supported types
        else {
            // An unknown name leaves the reader positioned just after that name, with the record's
            // fields still unread.
            throw new NotSupportedException(StringFormatter.format("The {0} does not supported deserialize operation for objects with type {1}.", new Object[]{getClass().getName(), fullName}));
        }
    }

    //includes the rectangle, X and Y
    private static void writeRectangleData(RectangleData value, BinaryWriter writer) {
        // Layout: rectangle through the registered RectangleF serializer, X float, Y float, then
        // the pen tail; readRectangleData reads the same four parts in this order.
        SerializerRegistry.get(TypeHelper.typeOf(RectangleF.class)).serialize(value.getRectangle(), writer);
        writer.writeFloat(value.getX());
        writer.writeFloat(value.getY());
        writePenShapeData(value, writer);
    }

    //includes offset values and scale
    private static void writeShapeBaseData(ImageEffect value, BinaryWriter writer) {
        // Shared tail of every record except matrix and region-brush data: five ints in the fixed
        // order top, left, right, bottom, scale. readShapeBaseData relies on this order, so
        // swapping two writes silently swaps the values on read instead of failing.
        writer.writeInt(value.getTopOffset());
        writer.writeInt(value.getLeftOffset());
        writer.writeInt(value.getRightOffset());
        writer.writeInt(value.getBottomOffset());
        writer.writeInt(value.getScale());
    }

    //points with tension
    private static void writePolygonData(ShapeWithRect value, BinaryWriter writer) {
        // The point array goes first and the tension float second; how the array's length is
        // encoded is left to the registered PointF[] serializer.
        SerializerRegistry.get(TypeHelper.typeOf(PointF[].class)).serialize(value.getPoints(), writer);
        writer.writeFloat(value.getTension());
        writePenShapeData(value, writer);
    }

    //includes the bounds rectangle
    private static void writeRectangleOnly(RectangleShape value, BinaryWriter writer) {
        // Only the bounds rectangle precedes the pen tail, so this layout matches
        // writeRectangleFrame byte for byte and only the class name tells the two apart.
        SerializerRegistry.get(TypeHelper.typeOf(RectangleF.class)).serialize(value.getBounds(), writer);
        writePenShapeData(value, writer);
    }

    //includes the rectangle
    private static void writeRectangleFrame(RectangleFrameData value, BinaryWriter writer) {
        // Rectangle then pen tail; readRectangleFrame reads the rectangle back into setRectangle.
        SerializerRegistry.get(TypeHelper.typeOf(RectangleF.class)).serialize(value.getRectangle(), writer);
        writePenShapeData(value, writer);
    }

    //includes destination and source rectangles
    private static void writeImageData(ImageElement value, BinaryWriter writer) {
        //write image attributes
        SerializerRegistry.get(TypeHelper.typeOf(ImageAttributes.class)).serialize(value.getImageAttributes(), writer);
        // The frame index sits between the attributes and the rectangles, so readImageData must
        // read it as the second item.
        writer.writeInt(value.getFrameIndex());

        // One RectangleF serializer serves both rectangles; destination is written before source
        // and readImageData assigns them in that order.
        Serializer rec = SerializerRegistry.get(TypeHelper.typeOf(RectangleF.class));
        rec.serialize(value.getDestRect(), writer);
        rec.serialize(value.getSrcRect(), writer);

        //the image itself, through the registered Image serializer
        SerializerRegistry.get(TypeHelper.typeOf(Image.class)).serialize(value.getImage(), writer);
        // Image records end with only the five base ints, with no pen or brush before them.
        writeShapeBaseData(value, writer);
    }

    //includes destination rectangle and points
    private static void writeImageDrawData(PolygonImageElement value, BinaryWriter writer) {
        //write image attributes
        SerializerRegistry.get(TypeHelper.typeOf(ImageAttributes.class)).serialize(value.getImageAttributes(), writer);
        writer.writeInt(value.getFrameIndex());
        // Unlike writeImageData there is a single destination rectangle, followed by the point
        // array where the source rectangle would be.
        SerializerRegistry.get(TypeHelper.typeOf(RectangleF.class)).serialize(value.getDestRect(), writer);

        SerializerRegistry.get(TypeHelper.typeOf(PointF[].class)).serialize(value.getPoints(), writer);

        //the image itself, through the registered Image serializer
        SerializerRegistry.get(TypeHelper.typeOf(Image.class)).serialize(value.getImage(), writer);
        // As in writeImageData, the image precedes the five base ints, and readImageDrawData reads
        // the image before them.
        writeShapeBaseData(value, writer);
    }

    //includes the rectangle and text draw options
    private static void writeTextData(TextData value, BinaryWriter writer) {
        // Text records store rectangle, font, format and text in that order, then the brush tail
        // instead of a pen.
        SerializerRegistry.get(TypeHelper.typeOf(RectangleF.class)).serialize(value.getRectangle(), writer);
        //write font, format and text
        SerializerRegistry.get(TypeHelper.typeOf(Font.class)).serialize(value.getFont(), writer);
        SerializerRegistry.get(TypeHelper.typeOf(StringFormat.class)).serialize(value.getFormat(), writer);
        // The text goes through the registry's String serializer, not writer.writeString, and
        // readTextData reads it back through the same registry entry.
        SerializerRegistry.get(TypeHelper.typeOf(String.class)).serialize(value.getText(), writer);
        writeBrushShapeData(value, writer);
    }

    /**
     * Two points through one PointF serializer, start before end, then the pen tail; readLineData
     * assigns them in that order.
     */
    private static void writeLineData(LineShape value, BinaryWriter writer) {
        //write Start / End points
        Serializer point = SerializerRegistry.get(TypeHelper.typeOf(PointF.class));
        point.serialize(value.getStartPoint(), writer);
        point.serialize(value.getEndPoint(), writer);

        writePenShapeData(value, writer);
    }

    /**
     * The whole GraphicsPath is delegated to its registered serializer and the pen tail follows;
     * writePathShapeData is the brush-filled counterpart.
     */
    private static void writePathData(PathShape value, BinaryWriter writer) {
        //write a complete serialized path
        SerializerRegistry.get(TypeHelper.typeOf(GraphicsPath.class)).serialize(value.getPath(), writer);
        writePenShapeData(value, writer);
    }

    private static void writeRectangleScaleData(RectangleScaleData value, BinaryWriter writer) {
        // Layout: rectangle, scale X float, scale Y float, pen tail; for scales 2 and 0.5 the
        // floats appear as 2.0f then 0.5f before the pen.
        SerializerRegistry.get(TypeHelper.typeOf(RectangleF.class)).serialize(value.getRectangle(), writer);
        writer.writeFloat(value.getScaleX());
        writer.writeFloat(value.getScaleY());
        writePenShapeData(value, writer);
    }

    private static void writePointArrayData(PointArrayData value, BinaryWriter writer) {
        // Just the point array and the pen tail; PointArrayData and PolygonData differ by the
        // tension float that only the polygon layout carries.
        SerializerRegistry.get(TypeHelper.typeOf(PointF[].class)).serialize(value.getPoints(), writer);
        writePenShapeData(value, writer);
    }

    private static void writeArcData(ArcData value, BinaryWriter writer) {
        // Rectangle then brush tail; writeRectangleClipData produces the same layout, and only the
        // stored class name separates the two on read.
        SerializerRegistry.get(TypeHelper.typeOf(RectangleF.class)).serialize(value.getRectangle(), writer);
        writeBrushShapeData(value, writer);
    }

    private static void writeRectangleClipData(RectangleClipData value, BinaryWriter writer) {
        // Same layout as writeArcData; the class name written by serialize decides which class
        // deserialize creates.
        SerializerRegistry.get(TypeHelper.typeOf(RectangleF.class)).serialize(value.getRectangle(), writer);
        writeBrushShapeData(value, writer);
    }

    private static void writeCurveData(CurveData value, BinaryWriter writer) {
        //write the segment value
        writer.writeInt(value.getSegment());
        SerializerRegistry.get(TypeHelper.typeOf(PointF[].class)).serialize(value.getPoints(), writer);
        writer.writeFloat(value.getTension());
        writeBrushShapeData(value, writer);
    }

    private static void writePathShapeData(PathShapeData value, BinaryWriter writer) {
        // Brush-filled counterpart of writePathData: the same path serializer, then the brush tail
        // instead of the pen.
        SerializerRegistry.get(TypeHelper.typeOf(GraphicsPath.class)).serialize(value.getPath(), writer);
        writeBrushShapeData(value, writer);
    }

    private static void writeRectangleArcData(RectangleArcData value, BinaryWriter writer) {
        // For start 30 and sweep 90 the stream holds the rectangle, then 30.0f, then 90.0f, then
        // the brush and the five base ints.
        SerializerRegistry.get(TypeHelper.typeOf(RectangleF.class)).serialize(value.getRectangle(), writer);
        writer.writeFloat(value.getStartAngle());
        writer.writeFloat(value.getSweepAngle());
        writeBrushShapeData(value, writer);
    }

    private static void writeRegionData(RegionEffect value, BinaryWriter writer) {
        // The region goes through its registry serializer, unlike writeRegionBrushData which
        // writes regions with RegionSerializer directly.
        SerializerRegistry.get(TypeHelper.typeOf(Region.class)).serialize(value.getRegion(), writer);
        writeBrushShapeData(value, writer);
    }

    private static void writeMatrixData(MatrixData value, BinaryWriter writer) {
        // Matrix records carry no pen, brush or base ints, only the matrix, the flags int and the
        // order.
        SerializerRegistry.get(TypeHelper.typeOf(Matrix.class)).serialize(value.getMatrix(), writer);
        writer.writeInt(value.getFlags());
        // Stored as the enum ordinal, so the number depends on the declaration order of
        // MatrixOrder; reordering or inserting constants changes what existing data reads back as.
        writer.writeInt(value.getOrder().ordinal());
    }

    private static void writeRegionBrushData(RegionBrushData value, BinaryWriter writer) {
        // A fresh RegionSerializer writes straight to the writer's underlying stream rather than
        // through a registry serializer.
        RegionSerializer serializer = new RegionSerializer();
        // A null clip source is replaced by an EmptyClipData and a null region by an empty Region,
        // so the reader always finds two objects and a record written from nulls reads back
        // non-null.
        ClipSource clipSource = value.getClipSource() == null ? new EmptyClipData() : value.getClipSource();
        Region region = value.getRegion() == null ? new Region() : value.getRegion();
        // Clip source before region; readRegionBrushData reads them back in the same order from
        // the reader's stream.
        serializer.write(writer.getStream(), clipSource);
        serializer.write(writer.getStream(), region);
    }

    private static void writePolylineData(PolylineData value, BinaryWriter writer) {
        //write the count value
        writer.writeInt(value.getCount());
        SerializerRegistry.get(TypeHelper.typeOf(PointF[].class)).serialize(value.getPoints(), writer);
        writeBrushShapeData(value, writer);
    }

    private static void writeSolidBrushData(SolidBrushShapeData value, BinaryWriter writer) {
        // Solid brush records hold only the color and the base ints, with no pen or brush tail.
        SerializerRegistry.get(TypeHelper.typeOf(Color.class)).serialize(value.getColor(), writer);
        writeShapeBaseData(value, writer);
    }

    private static void writePenShapeData(PenShapeData value, BinaryWriter writer) {
        // Pen tail shared by every pen-drawn layout: the pen through the registry, then the five
        // base ints.
        SerializerRegistry.get(TypeHelper.typeOf(Pen.class)).serialize(value.getPen(), writer);
        writeShapeBaseData(value, writer);
    }

    private static void writeBrushShapeData(BrushEffect value, BinaryWriter writer) {
        // The brush goes through BrushSerializerHelper with the Brush type rather than a registry
        // lookup, and readBrushShapeData reads it back together with the provider.
        BrushSerializerHelper.write(value.getBrush(), TypeHelper.typeOf(Brush.class), writer);
        writeShapeBaseData(value, writer);
    }

    private static void writePointQuad(PointQuad value, BinaryWriter writer) {
        // One PointF serializer writes the four points in order one to four; readPointQuad assigns
        // them to the same numbered setters.
        Serializer point = SerializerRegistry.get(TypeHelper.typeOf(PointF.class));
        point.serialize(value.getPoint1(), writer);
        point.serialize(value.getPoint2(), writer);
        point.serialize(value.getPoint3(), writer);
        point.serialize(value.getPoint4(), writer);
        writePenShapeData(value, writer);
    }

    //includes offset values and scale
    private static void readShapeBaseData(ImageEffect value, BinaryReader reader) {
        // Each readInt consumes the next value, so the order of these setter calls is the format
        // and must match writeShapeBaseData.
        value.setTopOffset(reader.readInt());
        value.setLeftOffset(reader.readInt());
        value.setRightOffset(reader.readInt());
        value.setBottomOffset(reader.readInt());
        value.setScale(reader.readInt());
    }

    //includes the rectangle, X and Y
    private static void readRectangleData(RectangleData value, BinaryReader reader) {
        // TypeHelper.cast converts the Object returned by the registry serializer to RectangleF
        // before it is stored.
        value.setRectangle(TypeHelper.cast(SerializerRegistry.get(TypeHelper.typeOf(RectangleF.class)).deserialize(reader), RectangleF.class));
        value.setX(reader.readFloat());
        value.setY(reader.readFloat());
        readPenShapeData(value, reader);
    }

    private static void readPointQuad(PointQuad value, BinaryReader reader) {
        Serializer point = SerializerRegistry.get(TypeHelper.typeOf(PointF.class));
        // The four deserialize calls consume the points in the order writePointQuad wrote them.
        value.setPoint1(TypeHelper.cast(point.deserialize(reader), PointF.class));
        value.setPoint2(TypeHelper.cast(point.deserialize(reader), PointF.class));
        value.setPoint3(TypeHelper.cast(point.deserialize(reader), PointF.class));
        value.setPoint4(TypeHelper.cast(point.deserialize(reader), PointF.class));
        readPenShapeData(value, reader);
    }

    private static void readPolygonData(ShapeWithRect value, BinaryReader reader) {
        // Points first, then tension, as writePolygonData wrote them; readPenShapeData then takes
        // the pen and base ints.
        value.setPoints(TypeHelper.cast(SerializerRegistry.get(TypeHelper.typeOf(PointF[].class)).deserialize(reader), PointF[].class));
        value.setTension(reader.readFloat());
        readPenShapeData(value, reader);
    }

    //includes the bounds rectangle
    private static void readRectangleOnly(RectangleShape value, BinaryReader reader) {
        // Same bytes as a rectangle frame, stored here as the bounds.
        value.setBounds(TypeHelper.cast(SerializerRegistry.get(TypeHelper.typeOf(RectangleF.class)).deserialize(reader), RectangleF.class));
        readPenShapeData(value, reader);
    }

    //includes the rectangle
    private static void readRectangleFrame(RectangleFrameData value, BinaryReader reader) {
        // Rectangle then pen tail, mirroring writeRectangleFrame.
        value.setRectangle(TypeHelper.cast(SerializerRegistry.get(TypeHelper.typeOf(RectangleF.class)).deserialize(reader), RectangleF.class));
        readPenShapeData(value, reader);
    }

    //includes destination and source rectangles
    private static void readImageData(ImageElement value, BinaryReader reader) {
        //read image attributes
        value.setImageAttributes((ImageAttributes) SerializerRegistry.get(TypeHelper.typeOf(ImageAttributes.class)).deserialize(reader));
        // The frame index is the second item, after the attributes, matching writeImageData.
        value.setFrameIndex(reader.readInt());
        // Destination is read before source, so the first rectangle in the stream becomes the
        // destination.
        Serializer rectangleF = SerializerRegistry.get(TypeHelper.typeOf(RectangleF.class));
        value.setDestRect(TypeHelper.cast(rectangleF.deserialize(reader), RectangleF.class));
        value.setSrcRect(TypeHelper.cast(rectangleF.deserialize(reader), RectangleF.class));

        //the image itself, through the registered Image serializer
        value.setImage((Image) SerializerRegistry.get(TypeHelper.typeOf(Image.class)).deserialize(reader));
        // This image is read without load options, so the provider does not reach it here.
        readShapeBaseData(value, reader);
    }

    //includes destination rectangle and points
    private void readImageDrawData(PolygonImageElement value, BinaryReader reader) {
        //read image attributes
        value.setImageAttributes((ImageAttributes) SerializerRegistry.get(TypeHelper.typeOf(ImageAttributes.class)).deserialize(reader));
        // Frame index after attributes, then a single destination rectangle and the point array,
        // mirroring writeImageDrawData.
        value.setFrameIndex(reader.readInt());
        value.setDestRect(TypeHelper.cast(SerializerRegistry.get(TypeHelper.typeOf(RectangleF.class)).deserialize(reader), RectangleF.class));
        value.setPoints(TypeHelper.cast( SerializerRegistry.get(TypeHelper.typeOf(PointF[].class)).deserialize(reader), PointF[].class));

        //the image itself; the image serializer gets the provider through load options
        Serializer imageSerializer = SerializerRegistry.get(TypeHelper.typeOf(Image.class));
        // Only an ImageSerializer accepts load options, so the provider reaches the image reader
        // only in that case; any other registered Image serializer reads without it.
        if( imageSerializer instanceof ImageSerializer) {
            // A new LoadOptions for each read carries the current provider, which is null if
            // setProvider was never called.
            LoadOptions loadOptions = new LoadOptions();
            loadOptions.setProvider(provider);
            value.setImage( (Image) ((ImageSerializer) imageSerializer).deserialize( reader, loadOptions ) );
        }
        else {
            // Fallback that reads the image without load options, through the same registry entry.
            value.setImage((Image) SerializerRegistry.get(TypeHelper.typeOf(Image.class)).deserialize(reader));
        }


        // The base ints follow the image, as writeImageDrawData placed them.
        readShapeBaseData(value, reader);
    }

    //includes the rectangle and text draw options
    private void readTextData(TextData value, BinaryReader reader) {
        // Rectangle first, then font, format and text, mirroring writeTextData.
        value.setRectangle(TypeHelper.cast(SerializerRegistry.get(TypeHelper.typeOf(RectangleF.class)).deserialize(reader), RectangleF.class));
        //read font, format and text
        value.setFont((Font) SerializerRegistry.get(TypeHelper.typeOf(Font.class)).deserialize(reader));
        value.setFormat((StringFormat) SerializerRegistry.get(TypeHelper.typeOf(StringFormat.class)).deserialize(reader));
        // Read through the registry's String serializer, matching how writeTextData stored the
        // text.
        value.setText((String) SerializerRegistry.get(TypeHelper.typeOf(String.class)).deserialize(reader));
        // Text records end with the brush tail, which is why this method must be an instance
        // method.
        readBrushShapeData(value, reader);
    }

    private static void readLineData(LineShape value, BinaryReader reader) {
        //read Start / End points
        Serializer point = SerializerRegistry.get(TypeHelper.typeOf(PointF.class));
        // Start before end, the order writeLineData used.
        value.setStartPoint(TypeHelper.cast(point.deserialize(reader), PointF.class));
        value.setEndPoint(TypeHelper.cast(point.deserialize(reader), PointF.class));
        readPenShapeData(value, reader);
    }

    private static void readPathData(PathShape value, BinaryReader reader) {
        //read a complete serialized path
        value.setPath((GraphicsPath) SerializerRegistry.get(TypeHelper.typeOf(GraphicsPath.class)).deserialize(reader));
        // The pen tail follows the complete path.
        readPenShapeData(value, reader);
    }

    private static void readRectangleScaleData(RectangleScaleData value, BinaryReader reader) {
        // Rectangle, then scale X and scale Y floats, then the pen tail.
        value.setRectangle(TypeHelper.cast(SerializerRegistry.get(TypeHelper.typeOf(RectangleF.class)).deserialize(reader), RectangleF.class));
        value.setScaleX(reader.readFloat());
        value.setScaleY(reader.readFloat());
        readPenShapeData(value, reader);
    }

    private static void readPointArrayData(PointArrayData value, BinaryReader reader) {
        // Only the point array precedes the pen tail in this layout.
        value.setPoints( TypeHelper.cast(SerializerRegistry.get(TypeHelper.typeOf(PointF[].class)).deserialize(reader), PointF[].class));
        readPenShapeData(value, reader);
    }

    private void readArcData(ArcData value, BinaryReader reader) {
        // Rectangle then brush tail, identical to readRectangleClipData.
        value.setRectangle(TypeHelper.cast(SerializerRegistry.get(TypeHelper.typeOf(RectangleF.class)).deserialize(reader), RectangleF.class));
        readBrushShapeData(value, reader);
    }

    private void readRectangleClipData(RectangleClipData value, BinaryReader reader) {
        // Same layout as readArcData; the class chosen in deserialize decides the result type.
        value.setRectangle(TypeHelper.cast(SerializerRegistry.get(TypeHelper.typeOf(RectangleF.class)).deserialize(reader), RectangleF.class));
        readBrushShapeData(value, reader);
    }

    private void readCurveData(CurveData value, BinaryReader reader) {
        // Segment first, as writeCurveData wrote it, then points and tension.
        value.setSegment(reader.readInt());
        value.setPoints( TypeHelper.cast(SerializerRegistry.get(TypeHelper.typeOf(PointF[].class)).deserialize(reader), PointF[].class));
        value.setTension(reader.readFloat());
        readBrushShapeData(value, reader);
    }

    private void readPathShapeData(PathShapeData value, BinaryReader reader) {
        // The path is followed by the brush tail rather than a pen.
        value.setPath((GraphicsPath) SerializerRegistry.get(TypeHelper.typeOf(GraphicsPath.class)).deserialize(reader));
        readBrushShapeData(value, reader);
    }

    private void readRectangleArcData(RectangleArcData value, BinaryReader reader) {
        // Rectangle, then start angle, then sweep angle floats, then the brush tail.
        value.setRectangle(TypeHelper.cast(SerializerRegistry.get(TypeHelper.typeOf(RectangleF.class)).deserialize(reader), RectangleF.class));
        value.setStartAngle(reader.readFloat());
        value.setSweepAngle(reader.readFloat());
        readBrushShapeData(value, reader);
    }

    private void readRegionData(RegionEffect value, BinaryReader reader) {
        // The region comes through the registry, unlike readRegionBrushData.
        value.setRegion((Region) SerializerRegistry.get(TypeHelper.typeOf(Region.class)).deserialize(reader));
        readBrushShapeData(value, reader);
    }

    private static void readMatrixData(MatrixData value, BinaryReader reader) {
        value.setMatrix((Matrix) SerializerRegistry.get(TypeHelper.typeOf(Matrix.class)).deserialize(reader));
        // The next line looks up the stored ordinal in MatrixOrder.values(); a stored 1 becomes
        // values()[1], the second declared constant, and a value outside the array throws
        // ArrayIndexOutOfBoundsException.
        value.setFlags(reader.readInt());
        //the order is stored as its ordinal
        value.setOrder(MatrixOrder.values()[reader.readInt()]);
    }

    private static void readRegionBrushData(RegionBrushData value, BinaryReader reader) {
        // A fresh RegionSerializer reads straight from the reader's underlying stream, the
        // counterpart of writeRegionBrushData.
        RegionSerializer serializer = new RegionSerializer();
        // The first object is the clip source and the second the region, matching the write order;
        // each cast throws ClassCastException if the object at that position has another type.
        value.setClipSource((ClipSource)serializer.read(reader.getStream()));
        value.setRegion((Region)serializer.read(reader.getStream()));
    }

    private void readPolylineData(PolylineData value, BinaryReader reader) {
        // Count first, then the point array, then the brush tail, mirroring writePolylineData.
        value.setCount(reader.readInt());
        value.setPoints( TypeHelper.cast(SerializerRegistry.get(TypeHelper.typeOf(PointF[].class)).deserialize(reader), PointF[].class));
        readBrushShapeData(value, reader);
    }

    private static void readSolidBrushData(SolidBrushShapeData value, BinaryReader reader) {
        // Color then base ints, the whole solid brush layout.
        value.setColor(TypeHelper.cast(SerializerRegistry.get(TypeHelper.typeOf(Color.class)).deserialize(reader), Color.class));
        readShapeBaseData(value, reader);
    }

    private static void readPenShapeData(PenShapeData value, BinaryReader reader) {
        // The pen is read through the registry before the five base ints.
        value.setPen((Pen) SerializerRegistry.get(TypeHelper.typeOf(Pen.class)).deserialize(reader));
        readShapeBaseData(value, reader);
    }

    private void readBrushShapeData(BrushEffect value, BinaryReader reader) {
        // Passes the provider to the brush reader, so brushes read here see whatever provider was
        // set before deserialize began.
        value.setBrush((Brush) BrushSerializerHelper.read(TypeHelper.typeOf(Brush.class), reader, provider));
        readShapeBaseData(value, reader);
    }
}
