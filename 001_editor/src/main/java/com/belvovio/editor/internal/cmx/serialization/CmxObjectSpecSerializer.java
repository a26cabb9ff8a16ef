/*
 * Writes CMX shape specifications (arrows, ellipses, rectangles, paths, images, raster images and
 * text blocks) to a binary stream and rebuilds them, acting as a Serializer that SerializerFactory
 * hands out for those types. serialize writes a presence flag and the value's qualified type name,
 * then a per-type routine writes the fields. deserialize reads the flag and the name back and
 * picks the matching reader. Each writer and its reader must keep the same field order and the
 * same primitive widths, because the stream carries no field tags. Nested values such as
 * rectangles, matrices, fonts, arrays and paragraph styles go to whatever serializer
 * SerializerFactory returns for their type.
 */
package com.belvovio.editor.internal.cmx.serialization;

import com.belvovio.editor.internal.c.a.i.Font;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxArrowSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxEllipseSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxImageSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxPathPointSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxPathSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxRasterImage;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxRectangleSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxTextBlockSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.ICmxObjectSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxParagraphStyle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.serialization.Serializer;
import com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class CmxObjectSpecSerializer implements Serializer
{
    @Override
    public final void serialize(Object value, BinaryWriter writer)
    {
        // The leading boolean lets null round-trip: a false flag is the whole record, and
        // deserialize returns null when it reads it.
        writer.writeBoolean(value != null);

        if (value == null)
        {
            return;
        }

        ManagedType type = ReferenceHelper.getType(value);
        // The type name is written before the fields because deserialize chooses the reader from
        // it alone; it records the value's runtime type, not the declared one.
        writer.writeString(type.getQualifiedName());
        ICmxObjectSpec valueObj = (ICmxObjectSpec)value;

        // CmxArrowSpec must be tested before CmxPathSpec. An arrow is a path spec
        // (serializeArrowSpec passes it to serializePathSpec), so a later test would send it down
        // the path branch while the written name still says arrow, and deserialize would then read
        // an arrow offset that was never written.
        if (TypeHelper.isInstance(valueObj, CmxArrowSpec.class))
        {
            serializeArrowSpec((CmxArrowSpec)valueObj, writer);
        }
        else if (TypeHelper.isInstance(valueObj, CmxEllipseSpec.class))
        {
            serializeEllipseSpec((CmxEllipseSpec)valueObj, writer);
        }
        else if (TypeHelper.isInstance(valueObj, CmxRectangleSpec.class))
        {
            serializeRectangleSpec((CmxRectangleSpec)valueObj, writer);
        }
        else if (TypeHelper.isInstance(valueObj, CmxPathSpec.class))
        {
            serializePathSpec((CmxPathSpec)valueObj, writer);
        }
        else if (TypeHelper.isInstance(valueObj, CmxImageSpec.class))
        {
            serializeImageSpec((CmxImageSpec)valueObj, writer);
        }
        else if (TypeHelper.isInstance(valueObj, CmxRasterImage.class))
        {
            serializeRasterImage((CmxRasterImage)valueObj, writer);
        }
        else if (TypeHelper.isInstance(valueObj, CmxTextBlockSpec.class))
        {
            serializeTextBlockSpec((CmxTextBlockSpec)valueObj, writer);
        }
        else
        {
            // At this point the type name is already in the stream but no field writer exists for
            // the type, so the exception ends serialize here.
            throw new NotSupportedException(
                StringHelper.format("The {0} does not supported serialize operation for objects with type {1}.",
                    new Object[]{ReferenceHelper.getType(this).getName(), type.getName()}));
        }
    }

    @Override
    public final Object deserialize(BinaryReader2 reader)
    {
        // A false flag stands for a null value written by serialize, and nothing more follows it
        // for this record.
        if (!reader.readBoolean())
        {
            return null;
        }

        // Unlike serialize, the branches below compare types for equality rather than testing
        // instance-of, so only a name of exactly one of these seven classes reaches a reader.
        ManagedType type = ManagedType.getType(reader.readString());

        if (type == TypeHelper.typeOf(CmxArrowSpec.class))
        {
            return deserializeArrowSpec(reader);
        }
        else if (type == TypeHelper.typeOf(CmxEllipseSpec.class))
        {
            return deserializeEllipseSpec(reader);
        }
        else if (type == TypeHelper.typeOf(CmxRectangleSpec.class))
        {
            return deserializeRectangleSpec(reader);
        }
        else if (type == TypeHelper.typeOf(CmxPathSpec.class))
        {
            return deserializePathSpec(reader);
        }
        else if (type == TypeHelper.typeOf(CmxImageSpec.class))
        {
            return deserializeImageSpec(reader);
        }
        else if (type == TypeHelper.typeOf(CmxRasterImage.class))
        {
            return deserializeRasterImage(reader);
        }
        else if (type == TypeHelper.typeOf(CmxTextBlockSpec.class))
        {
            return deserializeTextBlockSpec(reader);
        }

        throw new NotSupportedException(
            StringHelper.format("The {0} does not supported deserialize operation for objects with type {1}.",
                new Object[]{ReferenceHelper.getType(this).getName(), type.getName()}));
    }

    /**
     * The layout is the arrow offset as a float followed by the layout of serializePathSpec, so
     * deserializeArrowSpec reads the offset first and then reuses readPathPoints.
     */
    private static void serializeArrowSpec(CmxArrowSpec spec, BinaryWriter writer)
    {
        writer.writeFloat(spec.getArrowOffset());
        serializePathSpec(spec, writer);
    }

    private static CmxArrowSpec deserializeArrowSpec(BinaryReader2 reader)
    {
        float arrowOffset = reader.readFloat();
        CmxArrowSpec arrowSpec = new CmxArrowSpec();
        arrowSpec.setArrowOffset(arrowOffset);
        readPathPoints(arrowSpec, reader);
        return arrowSpec;
    }

    /**
     * Writes an int32 point count and then one record per point. A null points array is written as
     * count -1, which readPathPoints reads back by leaving the new spec's points unset. An empty
     * array is written as 0 and read back as an empty array. For example, two points give the
     * count 2 followed by two point records.
     */
    private static void serializePathSpec(CmxPathSpec spec, BinaryWriter writer)
    {
        if (spec.getPoints() == null)
        {
            writer.writeInt32(-1);
            return;
        }
        writer.writeInt32(spec.getPoints().length);
        int i = 0;
        while (i < spec.getPoints().length)
        {
            serializePathPoint(spec.getPoints()[i], writer);
            i++;
        }
    }

    private static CmxPathSpec deserializePathSpec(BinaryReader2 reader)
    {
        CmxPathSpec pathSpec = new CmxPathSpec();
        readPathPoints(pathSpec, reader);
        return pathSpec;
    }

    /**
     * Shared by the path and arrow readers, it fills the points of a spec the caller has already
     * created, after any fields ahead of the count have been consumed.
     */
    private static void readPathPoints(CmxPathSpec spec, BinaryReader2 reader)
    {
        int count = reader.readInt32();
        // a negative count marks a spec without points
        if (count < 0)
        {
            return;
        }
        List<CmxPathPointSpec> pointSpecs = new List<CmxPathPointSpec>(count);
        // count-- > 0 runs the body exactly count times: with count 3 the tests see 3, 2, 1, then
        // 0, and three points are read.
        while (count-- > 0)
        {
            pointSpecs.addItem(deserializePathPoint(reader));
        }
        spec.setPoints(pointSpecs.toArray(new CmxPathPointSpec[0]));
    }

    /**
     * A point record is a presence flag, then x and y as floats, the jump type as int32, the
     * closed-path flag, and the Bezier order as int32. A null entry in the points array is written
     * as a single false flag, which deserializePathPoint reads back as null.
     */
    private static void serializePathPoint(CmxPathPointSpec value, BinaryWriter writer)
    {
        writer.writeBoolean(value != null);

        if (value == null)
        {
            return;
        }

        writer.writeFloat(value.getX());
        writer.writeFloat(value.getY());
        writer.writeInt32(value.getJumpType());
        writer.writeBoolean(value.isClosedPath());
        writer.writeInt32(value.getBezierOrder());
    }

    /**
     * Reads the fields into locals in the order serializePathPoint wrote them, and only then
     * builds the point spec.
     */
    private static CmxPathPointSpec deserializePathPoint(BinaryReader2 reader)
    {
        if (!reader.readBoolean())
        {
            return null;
        }

        float x = reader.readFloat();
        float y = reader.readFloat();
        int jumpType = reader.readInt32();
        boolean isClosed = reader.readBoolean();
        int bezierOrder = reader.readInt32();
        CmxPathPointSpec pointSpec = new CmxPathPointSpec();
        pointSpec.setX(x);
        pointSpec.setY(y);
        pointSpec.setJumpType(jumpType);
        pointSpec.setClosedPath(isClosed);
        pointSpec.setBezierOrder(bezierOrder);
        return pointSpec;
    }

    /**
     * Eight fields in fixed order: both angles, rotation, the pie flag, the centre, and both
     * diameters. deserializeEllipseSpec reads them back in the same order, so adding a field means
     * changing both methods at the same position.
     */
    private static void serializeEllipseSpec(CmxEllipseSpec spec, BinaryWriter writer)
    {
        writer.writeFloat(spec.getAngle1());
        writer.writeFloat(spec.getAngle2());
        writer.writeFloat(spec.getRotation());
        writer.writeBoolean(spec.getPie());
        writer.writeFloat(spec.getCenterX());
        writer.writeFloat(spec.getCenterY());
        writer.writeFloat(spec.getDiameterX());
        writer.writeFloat(spec.getDiameterY());
    }

    private static CmxEllipseSpec deserializeEllipseSpec(BinaryReader2 reader)
    {
        float angle1 = reader.readFloat();
        float angle2 = reader.readFloat();
        float rotation = reader.readFloat();
        boolean pie = reader.readBoolean();
        float centerX = reader.readFloat();
        float centerY = reader.readFloat();
        float diameterX = reader.readFloat();
        float diameterY = reader.readFloat();
        CmxEllipseSpec ellipseSpec = new CmxEllipseSpec();
        ellipseSpec.setAngle1(angle1);
        ellipseSpec.setAngle2(angle2);
        ellipseSpec.setRotation(rotation);
        ellipseSpec.setPie(pie);
        ellipseSpec.setCenterX(centerX);
        ellipseSpec.setCenterY(centerY);
        ellipseSpec.setDiameterX(diameterX);
        ellipseSpec.setDiameterY(diameterY);
        return ellipseSpec;
    }

    /**
     * Six floats, namely centre x and y, width, height, radius and angle, which
     * deserializeRectangleSpec reads back in that order.
     */
    private static void serializeRectangleSpec(CmxRectangleSpec spec, BinaryWriter writer)
    {
        writer.writeFloat(spec.getCenterX());
        writer.writeFloat(spec.getCenterY());
        writer.writeFloat(spec.getWidth());
        writer.writeFloat(spec.getHeight());
        writer.writeFloat(spec.getRadius());
        writer.writeFloat(spec.getAngle());
    }

    private static CmxRectangleSpec deserializeRectangleSpec(BinaryReader2 reader)
    {
        float centerX = reader.readFloat();
        float centerY = reader.readFloat();
        float width = reader.readFloat();
        float height = reader.readFloat();
        float radius = reader.readFloat();
        float angle = reader.readFloat();
        CmxRectangleSpec rectangleSpec = new CmxRectangleSpec();
        rectangleSpec.setCenterX(centerX);
        rectangleSpec.setCenterY(centerY);
        rectangleSpec.setWidth(width);
        rectangleSpec.setHeight(height);
        rectangleSpec.setRadius(radius);
        rectangleSpec.setAngle(angle);
        return rectangleSpec;
    }

    /**
     * Writes the bound box, crop box, matrix, image type and raster array, each nested value
     * through the factory serializer for its type. The serializer variable is reassigned between
     * groups, so each call uses the one looked up just before it.
     */
    private static void serializeImageSpec(CmxImageSpec spec, BinaryWriter writer)
    {
        Serializer serializer = SerializerFactory.getSerializer(TypeHelper.typeOf(RectangleF.class));
        serializer.serialize(spec.getBoundBox(), writer);
        serializer.serialize(spec.getCropBox(), writer);
        serializer = SerializerFactory.getSerializer(TypeHelper.typeOf(Matrix.class));
        serializer.serialize(spec.getMatrix(), writer);
        // The image type uses writeInt, and deserializeImageSpec pairs it with readInt. The two
        // calls must stay matched, or the reader falls out of step with the fields that follow.
        writer.writeInt(spec.getImageType());
        serializer = SerializerFactory.getSerializer(TypeHelper.typeOf(CmxRasterImage[].class));
        serializer.serialize(spec.getImages(), writer);
    }

    private static CmxImageSpec deserializeImageSpec(BinaryReader2 reader)
    {
        Serializer serializer = SerializerFactory.getSerializer(TypeHelper.typeOf(RectangleF.class));
        // The factory serializer returns an Object, so TypeHelper.unbox turns it back into a
        // RectangleF. The same serializer reads both boxes in the order they were written.
        RectangleF boundBox = TypeHelper.unbox(serializer.deserialize(reader), RectangleF.class);
        RectangleF cropBox = TypeHelper.unbox(serializer.deserialize(reader), RectangleF.class);
        serializer = SerializerFactory.getSerializer(TypeHelper.typeOf(Matrix.class));
        Matrix matrix = (Matrix) serializer.deserialize(reader);
        int imageType = reader.readInt();
        serializer = SerializerFactory.getSerializer(TypeHelper.typeOf(CmxRasterImage[].class));
        CmxRasterImage[] images = TypeHelper.cast(serializer.deserialize(reader), CmxRasterImage[].class);
        CmxImageSpec imageSpec = new CmxImageSpec();
        imageSpec.setBoundBox(boundBox);
        imageSpec.setCropBox(cropBox);
        imageSpec.setMatrix(matrix);
        imageSpec.setImageType(imageType);
        imageSpec.setImages(images);
        return imageSpec;
    }

    /**
     * The fixed-width header fields (two ints, the mask flag and a run of longs) come first, then
     * the palette and the raw bytes through the int[] and byte[] serializers.
     * deserializeRasterImage reads the same sequence.
     */
    private static void serializeRasterImage(CmxRasterImage value, BinaryWriter writer)
    {
        writer.writeInt(value.getType());
        writer.writeInt(value.getCompression());
        writer.writeLong(value.getSize());
        writer.writeLong(value.getCompressedSize());
        writer.writeBoolean(value.isMask());
        writer.writeLong(value.getColorModel());
        writer.writeLong(value.getWidth());
        writer.writeLong(value.getHeight());
        writer.writeLong(value.getBitsPerPixel());
        writer.writeLong(value.getBytesPerLine());
        Serializer serializer = SerializerFactory.getSerializer(TypeHelper.typeOf(int[].class));
        serializer.serialize(value.getColorPalette(), writer);
        serializer = SerializerFactory.getSerializer(TypeHelper.typeOf(byte[].class));
        serializer.serialize(value.getRawData(), writer);
    }

    private static CmxRasterImage deserializeRasterImage(BinaryReader2 reader)
    {
        // The raster is created first and filled directly from the reader, so the order of the
        // setter calls below is the stream order.
        CmxRasterImage raster = new CmxRasterImage();
        raster.setType(reader.readInt());
        raster.setCompression(reader.readInt());
        raster.setSize(reader.readLong());
        raster.setCompressedSize(reader.readLong());
        raster.setMask(reader.readBoolean());
        raster.setColorModel(reader.readLong());
        raster.setWidth(reader.readLong());
        raster.setHeight(reader.readLong());
        raster.setBitsPerPixel(reader.readLong());
        raster.setBytesPerLine(reader.readLong());
        Serializer serializer = SerializerFactory.getSerializer(TypeHelper.typeOf(int[].class));
        int[] colorPalete = TypeHelper.cast(serializer.deserialize(reader), int[].class);
        raster.setColorPalette(colorPalete);
        serializer = SerializerFactory.getSerializer(TypeHelper.typeOf(byte[].class));
        byte[] rawData = TypeHelper.cast(serializer.deserialize(reader), byte[].class);
        raster.setRawData(rawData);
        return raster;
    }

    /**
     * Five nested values, in order: paragraph style, font, matrix, text and character locations.
     * The CmxParagraphStyle serializer is looked up in SerializerFactory, where
     * CmxSerializerRegistry registers ParagraphStyleSerializer for that type.
     */
    private static void serializeTextBlockSpec(CmxTextBlockSpec spec, BinaryWriter writer)
    {
        Serializer serializer = SerializerFactory.getSerializer(TypeHelper.typeOf(CmxParagraphStyle.class));
        serializer.serialize(spec.getParagraphStyle(), writer);
        serializer = SerializerFactory.getSerializer(TypeHelper.typeOf(Font.class));
        serializer.serialize(spec.getFont(), writer);
        serializer = SerializerFactory.getSerializer(TypeHelper.typeOf(Matrix.class));
        serializer.serialize(spec.getMatrix(), writer);
        serializer = SerializerFactory.getSerializer(TypeHelper.typeOf(String.class));
        serializer.serialize(spec.getText(), writer);
        serializer = SerializerFactory.getSerializer(TypeHelper.typeOf(PointF[].class));
        serializer.serialize(spec.getCharLocations(), writer);
    }

    private static CmxTextBlockSpec deserializeTextBlockSpec(BinaryReader2 reader)
    {
        Serializer serializer = SerializerFactory.getSerializer(TypeHelper.typeOf(CmxParagraphStyle.class));
        CmxParagraphStyle paragraphStyle = (CmxParagraphStyle) serializer.deserialize(reader);
        serializer = SerializerFactory.getSerializer(TypeHelper.typeOf(Font.class));
        Font font = (Font) serializer.deserialize(reader);
        serializer = SerializerFactory.getSerializer(TypeHelper.typeOf(Matrix.class));
        Matrix matrix = (Matrix) serializer.deserialize(reader);
        serializer = SerializerFactory.getSerializer(TypeHelper.typeOf(String.class));
        String text = (String) serializer.deserialize(reader);
        serializer = SerializerFactory.getSerializer(TypeHelper.typeOf(PointF[].class));
        // The character locations come back as an Object and are cast to PointF[] before being
        // stored.
        PointF[] pointFs = TypeHelper.cast(serializer.deserialize(reader), PointF[].class);
        CmxTextBlockSpec blockSpec = new CmxTextBlockSpec();
        blockSpec.setParagraphStyle(paragraphStyle);
        blockSpec.setFont(font);
        blockSpec.setMatrix(matrix);
        blockSpec.setText(text);
        blockSpec.setCharLocations(pointFs);
        return blockSpec;
    }
}
