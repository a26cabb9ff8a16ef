/*
 * Turns a fixed set of layout elements into a tagged binary stream and rebuilds them from it. Each
 * value is written as a presence flag, then its runtime type name, then a body specific to that
 * type; deserialize reads the flag and name back and picks the matching reader. Most fields are
 * written inline, while nested objects and arrays go through serializers looked up in
 * SerializerFactory by type. Each reader must consume fields in exactly the order its writer
 * emitted them, since the stream carries no field names.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization.graph;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.Serializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.SerializerFactory;
import com.belvovio.editor.internal.cdr.model.CdrBounds;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.Bounds;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.FrameInfo;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PageContent;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathData;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathPoint;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.StrokedPath;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.Transform;

/**
 * Holds no fields and every helper is static, working only on the writer or reader passed in.
 */
public class ObjectGraphSerializer implements Serializer {

    /**
     * Serialize value of the specified object type.
     *
     * @param value The value instance.
     * @param writer The binary writer.
     */
    @Override
    public final void serialize(Object value, BinaryWriter writer) {
        // A leading boolean marks null; for null nothing else is written, and deserialize returns
        // null after reading only this flag.
        writer.write(value != null);
        if (value == null) {
            return;
        }

        // The type's display string goes before the body so deserialize can resolve it with
        // RuntimeType.getType and choose the reader.
        RuntimeType type = RasterImage2.getTypeOf(value);
        writer.write(type.toDisplayString());
        // The value must be an Element2: the cast comes before any type test, so other values fail
        // at this cast rather than in the final else branch.
        Element2 entry = (Element2) value;
        // StrokedPath is tested before PathData because writeEntries accepts a StrokedPath, so it
        // is also a PathData; testing PathData first would omit the width that readWeightedRecord
        // expects to read before the segments.
        if (TypeHelper.isInstanceOf(entry, StrokedPath.class)) {
            ObjectGraphSerializer.writeWeightedRecord((StrokedPath) entry, writer);
        } else if (TypeHelper.isInstanceOf(entry, Transform.class)) {
            ObjectGraphSerializer.writeTransform((Transform) entry, writer);
        } else if (TypeHelper.isInstanceOf(entry, Bounds.class)) {
            ObjectGraphSerializer.writeBounds((Bounds) entry, writer);
        } else if (TypeHelper.isInstanceOf(entry, PathData.class)) {
            ObjectGraphSerializer.writeEntries((PathData) entry, writer);
        } else if (TypeHelper.isInstanceOf(entry, Shape2.class)) {
            ObjectGraphSerializer.writeCompositeGroup((Shape2) entry, writer);
        } else if (TypeHelper.isInstanceOf(entry, FrameInfo.class)) {
            ObjectGraphSerializer.writeImageData((FrameInfo) entry, writer);
        } else if (TypeHelper.isInstanceOf(entry, PageContent.class)) {
            ObjectGraphSerializer.writeDocumentPart((PageContent) entry, writer);
        } else {
            // Reached for Element2 values that are instances of none of the seven types tested
            // above; the message names this serializer's type and the value's type.
            throw new NotSupportedException(StringUtils.format("The {0} does not supported serialize operation for objects with type {1}.", RasterImage2.getTypeOf(this).getFullName(), type.getFullName()));
        }
    }

    /**
     * Deserialize object using specified binary reader.
     *
     * @param reader The binary reader.
     */
    @Override
    public final Object deserialize(BinaryReader2 reader) {
        if (!reader.readBoolean()) {
            return null;
        }

        // Types are compared by identity with the exact class, unlike the instance checks in
        // serialize, so the stored name must resolve to one of these seven classes itself; any
        // other name falls through to the exception.
        RuntimeType type = RuntimeType.getType(reader.readString());
        if (type == TypeHelper.typeOf(StrokedPath.class)) {
            return ObjectGraphSerializer.readWeightedRecord(reader);
        } else if (type == TypeHelper.typeOf(Transform.class)) {
            return ObjectGraphSerializer.readTransform(reader);
        } else if (type == TypeHelper.typeOf(Bounds.class)) {
            return ObjectGraphSerializer.readBounds(reader);
        } else if (type == TypeHelper.typeOf(PathData.class)) {
            return ObjectGraphSerializer.readRecord(reader);
        } else if (type == TypeHelper.typeOf(Shape2.class)) {
            return ObjectGraphSerializer.readCompositeGroup(reader);
        } else if (type == TypeHelper.typeOf(FrameInfo.class)) {
            return ObjectGraphSerializer.readImageData(reader);
        } else if (type == TypeHelper.typeOf(PageContent.class)) {
            return ObjectGraphSerializer.readDocumentPart(reader);
        } else {
            throw new NotSupportedException(StringUtils.format("The {0} does not supported deserialize operation for objects with type {1}.", RasterImage2.getTypeOf(this).getFullName(), type.getFullName()));
        }
    }

    /**
     * A StrokedPath body is its width followed by the same segment list PathData uses, so
     * readWeightedRecord reads the width before delegating to readEntries.
     */
    private static void writeWeightedRecord(StrokedPath entry, BinaryWriter writer) {
        writer.write(entry.getWidth());
        ObjectGraphSerializer.writeEntries(entry, writer);
    }

    private static StrokedPath readWeightedRecord(BinaryReader2 reader) {
        float width = reader.readSingle();
        StrokedPath result = new StrokedPath();
        result.setWidth(width);
        ObjectGraphSerializer.readEntries(result, reader);
        return result;
    }

    /**
     * Writes a segment count and then one record per segment; a null array is encoded as count -1
     * so it stays distinct from an empty array, which writes 0. For example, three segments
     * produce 3 followed by three writeSegment records.
     */
    private static void writeEntries(PathData entry, BinaryWriter writer) {
        if (entry.getSegments() == null) {
            writer.write(-1);
            return;
        }
        writer.write(entry.getSegments().length);
        for (int i = 0; i < entry.getSegments().length; ++i) {
            ObjectGraphSerializer.writeSegment(entry.getSegments()[i], writer);
        }
    }

    private static PathData readRecord(BinaryReader2 reader) {
        PathData result = new PathData();
        ObjectGraphSerializer.readEntries(result, reader);
        return result;
    }

    /**
     * Fills an existing PathData so StrokedPath and plain PathData share one decoder. A negative
     * count, such as the -1 written for a null array, returns without calling setSegments; a count
     * of zero yields an empty array.
     */
    private static void readEntries(PathData result, BinaryReader2 reader) {
        int count = reader.readInt32();
        if (count < 0) {
            return;
        }
        // The count sets the initial capacity and the loop runs exactly count times; segments read
        // as null are added as null entries, so positions stay aligned.
        ObjectList<PathPoint> list = new ObjectList<PathPoint>(count);
        while (count-- > 0) {
            PathPoint item = ObjectGraphSerializer.readSegment(reader);
            list.addItem(item);
        }
        result.setSegments(list.toArray(new PathPoint[0]));
    }

    /**
     * A segment record is a presence flag, then x, y, kind, closed and flags; readSegment reads x
     * and y as singles and kind and flags as 32-bit ints, so the writer overloads for these
     * getters must produce matching widths.
     */
    private static void writeSegment(PathPoint entry, BinaryWriter writer) {
        writer.write(entry != null);
        if (entry == null) {
            return;
        }
        writer.write(entry.getX());
        writer.write(entry.getY());
        writer.write(entry.getKind());
        writer.write(entry.isClosed());
        writer.write(entry.getFlags());
    }

    /**
     * Returns null when the presence flag is false and reads nothing further; otherwise it reads
     * the five fields in writeSegment's order before building the point.
     */
    private static PathPoint readSegment(BinaryReader2 reader) {
        if (!reader.readBoolean()) {
            return null;
        }
        float x = reader.readSingle();
        float y = reader.readSingle();
        int kind = reader.readInt32();
        boolean closed = reader.readBoolean();
        int flags = reader.readInt32();

        PathPoint result = new PathPoint();
        result.setX(x);
        result.setY(y);
        result.setKind(kind);
        result.setClosed(closed);
        result.setFlags(flags);
        return result;
    }

    /**
     * Eight fields in fixed order: x, y, scale, visible, opacity, skew, angle, tilt; readTransform
     * reads seven singles and one boolean in that sequence, so adding or reordering a field here
     * must be mirrored there.
     */
    private static void writeTransform(Transform entry, BinaryWriter writer) {
        writer.write(entry.getX());
        writer.write(entry.getY());
        writer.write(entry.getScale());
        writer.write(entry.isVisible());
        writer.write(entry.getOpacity());
        writer.write(entry.getSkew());
        writer.write(entry.getAngle());
        writer.write(entry.getTilt());
    }

    /**
     * Every value is read into a local first, so only the stream order, not the order of the
     * setters, has to match writeTransform.
     */
    private static Transform readTransform(BinaryReader2 reader) {
        float x = reader.readSingle();
        float y = reader.readSingle();
        float scale = reader.readSingle();
        boolean visible = reader.readBoolean();
        float opacity = reader.readSingle();
        float skew = reader.readSingle();
        float angle = reader.readSingle();
        float tilt = reader.readSingle();
        Transform result = new Transform();
        result.setX(x);
        result.setY(y);
        result.setScale(scale);
        result.setVisible(visible);
        result.setOpacity(opacity);
        result.setSkew(skew);
        result.setAngle(angle);
        result.setTilt(tilt);
        return result;
    }

    /**
     * Width and height are written alongside the four edges and restored with their own setters
     * rather than recomputed, so a Bounds whose size disagrees with its edges round-trips
     * unchanged.
     */
    private static void writeBounds(Bounds entry, BinaryWriter writer) {
        writer.write(entry.getLeft());
        writer.write(entry.getTop());
        writer.write(entry.getRight());
        writer.write(entry.getBottom());
        writer.write(entry.getWidth());
        writer.write(entry.getHeight());
    }

    private static Bounds readBounds(BinaryReader2 reader) {
        float left = reader.readSingle();
        float top = reader.readSingle();
        float right = reader.readSingle();
        float bottom = reader.readSingle();
        float width = reader.readSingle();
        float height = reader.readSingle();
        Bounds result = new Bounds();
        result.setLeft(left);
        result.setTop(top);
        result.setRight(right);
        result.setBottom(bottom);
        result.setWidth(width);
        result.setHeight(height);
        return result;
    }

    /**
     * Fields are delegated in the order local matrix, global matrix, clip, z-order, frames, and
     * readCompositeGroup looks up the same serializers in the same order. The local and global
     * matrices use the RectangleF2 serializer and the clip uses the Matrix2 one, matching the
     * types the reader unboxes and casts them to.
     */
    private static void writeCompositeGroup(Shape2 entry, BinaryWriter writer) {
        Serializer serializer = SerializerFactory.getSerializer(TypeHelper.typeOf(RectangleF2.class));
        serializer.serialize(entry.getLocalMatrix(), writer);
        serializer.serialize(entry.getGlobalMatrix(), writer);
        serializer = SerializerFactory.getSerializer(TypeHelper.typeOf(Matrix2.class));
        serializer.serialize(entry.getClip(), writer);
        // The z-order is written inline with writeUInt16 rather than through a serializer, and is
        // read back with readUInt16.
        writer.writeUInt16(entry.getZOrder());
        serializer = SerializerFactory.getSerializer(TypeHelper.typeOf(FrameInfo[].class));
        serializer.serialize(entry.getFrames(), writer);
    }

    private static Shape2 readCompositeGroup(BinaryReader2 reader) {
        Serializer serializer = SerializerFactory.getSerializer(TypeHelper.typeOf(RectangleF2.class));
        Object obj = serializer.deserialize(reader);
        RectangleF2 from = TypeHelper.<RectangleF2>unbox(obj, RectangleF2.class).Clone();
        obj = serializer.deserialize(reader);
        RectangleF2 to = TypeHelper.<RectangleF2>unbox(obj, RectangleF2.class).Clone();
        serializer = SerializerFactory.getSerializer(TypeHelper.typeOf(Matrix2.class));
        obj = serializer.deserialize(reader);
        Matrix2 clip = (Matrix2) obj;
        // The z-order sits between the clip and the frames in the stream; reading it at any other
        // point would shift every field after it.
        int zOrder = (int) reader.readUInt16();
        serializer = SerializerFactory.getSerializer(TypeHelper.typeOf(FrameInfo[].class));
        obj = serializer.deserialize(reader);
        FrameInfo[] frames = TypeHelper.<FrameInfo[]>cast(obj, FrameInfo[].class);

        Shape2 result = new Shape2();
        result.setLocalMatrix(from.Clone());
        result.setGlobalMatrix(to.Clone());
        result.setClip(clip);
        result.setZOrder(zOrder);
        result.setFrames(frames);
        return result;
    }

    /**
     * Layout: pageIndex and rotation as 16-bit values, then offset, length, compressed, position,
     * size, mask, timestamp and checksum inline, then the indices and data arrays through their
     * factory serializers.
     */
    private static void writeImageData(FrameInfo entry, BinaryWriter writer) {
        writer.writeUInt16(entry.getPageIndex());
        writer.writeUInt16(entry.getRotation());
        writer.write(entry.getOffset());
        writer.write(entry.getLength());
        writer.write(entry.isCompressed());
        writer.write(entry.getPosition());
        writer.write(entry.getSize());
        writer.write(entry.getMask());
        writer.write(entry.getTimestamp());
        writer.write(entry.getChecksum());
        Serializer serializer = SerializerFactory.getSerializer(TypeHelper.typeOf(int[].class));
        serializer.serialize(entry.getIndices(), writer);
        serializer = SerializerFactory.getSerializer(TypeHelper.typeOf(byte[].class));
        serializer.serialize(entry.getData(), writer);
    }

    private static FrameInfo readImageData(BinaryReader2 reader) {
        int pageIndex = (int) reader.readUInt16();
        int rotation = (int) reader.readUInt16();
        // Each of these six long fields is read with readUInt32 and cast to long, so the writer
        // must emit four bytes for each of them for later fields to line up.
        long offset = (long) reader.readUInt32();
        long length = (long) reader.readUInt32();
        boolean isCompressed = reader.readBoolean();
        long position = (long) reader.readUInt32();
        long size = (long) reader.readUInt32();
        long mask = (long) reader.readUInt32();
        long timestamp = (long) reader.readUInt32();
        long checksum = (long) reader.readUInt32();

        // The indices and data come after every inline field, so the array serializers start
        // reading exactly where the checksum ends.
        Serializer serializer = SerializerFactory.getSerializer(TypeHelper.typeOf(int[].class));
        Object obj = serializer.deserialize(reader);
        int[] indices = TypeHelper.<int[]>cast(obj, int[].class);
        serializer = SerializerFactory.getSerializer(TypeHelper.typeOf(byte[].class));
        obj = serializer.deserialize(reader);
        byte[] readData = TypeHelper.<byte[]>cast(obj, byte[].class);

        FrameInfo result = new FrameInfo();
        result.setPageIndex(pageIndex);
        result.setRotation(rotation);
        result.setOffset(offset);
        result.setLength(length);
        result.setCompressed(isCompressed);
        result.setPosition(position);
        result.setSize(size);
        result.setMask(mask);
        result.setTimestamp(timestamp);
        result.setChecksum(checksum);
        result.setIndices(indices);
        result.setData(readData);
        return result;
    }

    /**
     * Every field of a PageContent is delegated, in the order metadata, resources, annotations,
     * title, items. Each serializer is chosen by the type readDocumentPart later casts to
     * (CdrBounds, Font2, Matrix2, String, PointF2[]), so the matching getter values must be of
     * those types.
     */
    private static void writeDocumentPart(PageContent entry, BinaryWriter writer) {
        Serializer serializer = SerializerFactory.getSerializer(TypeHelper.typeOf(CdrBounds.class));
        serializer.serialize(entry.getMetadata(), writer);
        serializer = SerializerFactory.getSerializer(TypeHelper.typeOf(Font2.class));
        serializer.serialize(entry.getResources(), writer);
        serializer = SerializerFactory.getSerializer(TypeHelper.typeOf(Matrix2.class));
        serializer.serialize(entry.getAnnotations(), writer);
        serializer = SerializerFactory.getSerializer(TypeHelper.typeOf(String.class));
        serializer.serialize(entry.getTitle(), writer);
        serializer = SerializerFactory.getSerializer(TypeHelper.typeOf(PointF2[].class));
        serializer.serialize(entry.getItems(), writer);
    }

    /**
     * The single objects are taken with plain casts and the point array with TypeHelper.cast; a
     * null returned by any nested serializer is passed straight to its setter.
     */
    private static PageContent readDocumentPart(BinaryReader2 reader) {
        Serializer serializer = SerializerFactory.getSerializer(TypeHelper.typeOf(CdrBounds.class));
        Object obj = serializer.deserialize(reader);
        CdrBounds metadata = (CdrBounds) obj;
        serializer = SerializerFactory.getSerializer(TypeHelper.typeOf(Font2.class));
        obj = serializer.deserialize(reader);
        Font2 resources = (Font2) obj;
        serializer = SerializerFactory.getSerializer(TypeHelper.typeOf(Matrix2.class));
        obj = serializer.deserialize(reader);
        Matrix2 annotations = (Matrix2) obj;
        serializer = SerializerFactory.getSerializer(TypeHelper.typeOf(String.class));
        obj = serializer.deserialize(reader);
        String title = (String) obj;
        serializer = SerializerFactory.getSerializer(TypeHelper.typeOf(PointF2[].class));
        obj = serializer.deserialize(reader);
        PointF2[] items = TypeHelper.<PointF2[]>cast(obj, PointF2[].class);

        PageContent result = new PageContent();
        result.setMetadata(metadata);
        result.setResources(resources);
        result.setAnnotations(annotations);
        result.setTitle(title);
        result.setItems(items);
        return result;
    }
}
