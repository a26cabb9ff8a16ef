package com.belvovio.editor.internal.c.a.pd.internal.geometry3;

import com.belvovio.editor.internal.c.a.pd.internal.shapes.ShapeConverter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.ClipRegion;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.ValueHolder;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;

/// <summary>
/// Region serialization and deserialization.
/// </summary>
public final class RegionSerializer
{
    /**
     * The region and shape must describe the same geometry. setData rebuilds both from one parsed
     * path, and the constructor takes them from the caller.
     */
    private ClipRegion region;
    private Shape shape;
    private byte[] data;

    /// <summary>
    /// Initializes a new instance of the <see cref="RegionSerializer"/> class and setup required info.
    /// </summary>
    /// <param name="region">Source region.</param>
    /// <param name="shape">Shape.</param>
    public RegionSerializer(ClipRegion region, Shape shape)
    {
        this.region = region;
        this.shape = shape;
        // Serializes eagerly, so a null region makes the constructor throw ArgumentNullException2.
        this.data = this.serialize();
    }

    /// <summary>
    /// Get serialized data.
    /// </summary>
    /// <returns>A byte array containing the serialized data.</returns>
    public byte[] getData()
    {
        return this.data;
    }

    /// <summary>
    /// Set serialized data.
    /// </summary>
    /// <param name="value">A byte array containing the serialized data.</param>
    public void setData(byte[] value)
    {
        this.data = value;
        // Null or empty data parses to an empty GeometryPath rather than failing. Shape and region
        // are then both derived from that single parsed path.
        GeometryPath gp = parseData(this.data);
        this.shape = ShapeConverter.toShape(gp);
        this.region = new ClipRegion(gp);
    }

    /// <summary>
    /// Duplicates this instance.
    /// </summary>
    /// <returns>RegionSerializer</returns>
    public RegionSerializer duplicate()
    {
        // The cast requires getShape() to return an Area. Any other Shape fails here with
        // ClassCastException.
        return new RegionSerializer(this.region.copy(), (Shape) ((Area) this.getShape()).clone());
    }

    /// <summary>
    /// Get path count.
    /// </summary>
    /// <returns>Path count.</returns>
    private int getPathCount()
    {
        return this.region.getCount();
    }

    /// <summary>
    /// Get array of source rectangles.
    /// </summary>
    /// <returns>Array of source rectangles</returns>
    private Rectangle2[] getRects()
    {
        throw new NotSupportedException3();
    }

    /// <summary>
    /// Returns region's shape.
    /// </summary>
    /// <returns>Shape, used to create GraphicsPath.</returns>
    public Shape getShape()
    {
        return shape;
    }

    /// <summary>
    /// Returns path info. Contains array of PointF and related array of PathPointType.
    /// </summary>
    /// <returns>Path info: PointF array and related PathPointType array.</returns>
    public GeometryPath toPathData()
    {
        return parseData(this.getData());
    }

    /// <summary>
    /// Parse serialized path info data.
    /// </summary>
    /// <param name="data">A byte array containing the serialized data.</param>
    /// <returns>Path built from the points and point types.</returns>
    private static GeometryPath parseData(byte[] data)
    {
        // A zero-length array is what serialize produces for empty or infinite regions, so it
        // reads back as an empty path.
        if (data == null || data.length == 0)
        {
            return new GeometryPath();
        }

        int i;
        int Count;
        int header = 0;

        // Read header's cbSize: 4 bytes
        int cbSize = BitConverter2.toInt32Unsigned(data, header);
        // Layout: bytes 0-3 hold cbSize, bytes 4-7 the region type, and point data starts at byte
        // 8. For example, cbSize 20 gives Count 4.
        Count = (cbSize - 4)/4;

        // Read region type
        int CombineMode = BitConverter2.toInt32Unsigned(data, 4);

        // Long arithmetic keeps a huge cbSize from wrapping. The first test covers the last
        // coordinate read (4*Count+12 bytes); the second covers the last type byte, at
        // 4+cbSize+(Count-1)/2.
        if (Count < 0 || (Count > 0
                && (4L * Count + 12L > data.length || 4L + cbSize + (Count - 1) / 2 >= data.length)))
        {
            throw new IllegalArgumentException("Region data is shorter than its header states");
        }

        PointF2[] pts = new PointF2[Count];
        byte[] types = new byte[Count];
        if (Count > 0)
        {
            // The type is only checked when there are points, so zero-count data of any type
            // yields an empty path.
            if (CombineMode != ClipRegion.RegionType.RegionTypePath.ordinal())
            {
                throw new NotSupportedException3();
            }

            // Load points' data
            for (i = 0; i < Count; i++)
            {
                // Point i takes X from offset 8+4*i and Y from the 4 bytes after it. Its type byte
                // is at 4+cbSize+i/2. With cbSize 20, type bytes come from offsets 24, 24, 25, 25.
                pts[i] = new PointF2(BitConverter2.toSingle(data, 8 + i * 4), BitConverter2.toSingle(data, 8 + i * 4 + 4));
                types[i] = data[4 + cbSize + i / 2];
            }
        }

        return new GeometryPath(pts, types);
    }

    /// <summary>
    /// Write path info into buffer. Path info is array of <see cref="PointF2"/> and point types.
    /// </summary>
    /// <param name="data">Receives the buffer with the points followed by the point types.</param>
    /// <returns>Returns length of points array in bytes</returns>
    private int writePath(ValueHolder<byte[]> data)
    {
        List<PointF2> points = new ArrayList<PointF2>();
        PathIterator pathIterator = region.getPathIterator(null);
        float[] coords = new float[6];
        List<Integer> types = new ArrayList<Integer>();
        // One type byte per point: 0 for move/line, 2 for each quadratic point, 3 for each cubic
        // point. SEG_CLOSE falls to default and is not stored, so the written path keeps no
        // closure marks.
        while (!pathIterator.isDone())
        {
            switch (pathIterator.currentSegment(coords))
            {
                case PathIterator.SEG_MOVETO: // Treat MOVETO as continuation of the line
                case PathIterator.SEG_LINETO:
                    points.add(new PointF2(coords[0], coords[1]));
                    types.add(0);
                    break;

                case PathIterator.SEG_QUADTO:
                    points.add(new PointF2(coords[0], coords[1]));
                    points.add(new PointF2(coords[2], coords[3]));
                    types.add(2);
                    types.add(2);
                    break;

                case PathIterator.SEG_CUBICTO:
                    points.add(new PointF2(coords[0], coords[1]));
                    points.add(new PointF2(coords[2], coords[3]));
                    points.add(new PointF2(coords[4], coords[5]));
                    types.add(3);
                    types.add(3);
                    types.add(3);
                    break;

                default:
                    break;
            }

            pathIterator.next();
        }

        // Data types and data point's length
        byte[] buf = new byte[points.size() * 4 * 2 + types.size()];
        int jj = 0;
        for (PointF2 p : points)
        {
            System.arraycopy(BitConverter2.getBytes(p.getX()), 0, buf, jj, 4);
            System.arraycopy(BitConverter2.getBytes(p.getY()), 0, buf, jj + 4, 4);
            jj += 8;
        }
        for (int i = 0; i < types.size(); i++)
        {
            // types.size() equals points.size(), so the type bytes start right after the point
            // block, at points*8.
            buf[buf.length - types.size() + i] = types.get(i).byteValue();
        }

        data.value = buf;

        // Only the point block is counted (32 in the example above). The caller adds the header
        // size to this.
        return points.size() * 4 * 2;
    }

    /**
     * Appends by copying into an array one slot longer, with the new rect last. The holder then
     * refers to the new array.
     */
    static void appendRect(ValueHolder<Rectangle2[]> rects, Rectangle2 rect)
    {
        Rectangle2[] rr = new Rectangle2[rects.value.length + 1];
        for (int i = 0; i < rects.value.length; i++)
        {
            rr[i] = rects.value[i];
        }
        if (rects.value.length != 0) rects.value = new Rectangle2[0];
        rr[rr.length - 1] = rect;
        rects.value = rr;
    }

    private byte[] allocateBuffer()
    {
        ValueHolder<Integer> bufferSize = new ValueHolder<Integer>(0);
        if (!tryGetLength(bufferSize))
        {
            throw new RuntimeException();
        }
        // A zero size gives null rather than an empty array.
        if (bufferSize.value == 0)
        {
            return null;
        }
        return new byte[bufferSize.value];
    }

    boolean tryGetLength(ValueHolder<Integer> length)
    {
        // Returns false for a null region, a null holder, or a holder that is still 0. It fills
        // the holder only for the two supported region types.
        if (this.region == null || length == null || length.value == 0)
        {
            return false;
        }

        ClipRegion.RegionType type = this.region.getType();
        switch (type)
        {
            case RegionTypeRectF:
                length.value = this.getPathCount();
                break;
            case RegionTypePath:
                length.value = this.getPathCount();
                break;
            default:
                throw new NotSupportedException3("unknown region type " + type);
        }

        return true;
    }

    byte[] serialize()
    {
        if (this.region == null)
        {
            throw new ArgumentNullException2("region cannot be null");
        }

        ClipRegion.RegionType type = this.region.getType();
        int index = 0;
        byte[] buffer = new byte[0];
        int cbSize = 4;

        // isInfinite/isEmpty need a canvas, so a 1x1 bitmap canvas serves only as a measuring
        // context.
        Canvas g = Canvas.create(new BitmapImage(1, 1));
        if (this.region.isInfinite(g) || this.region.isEmpty(g))
        {
            return buffer;
        }

        switch (type)
        {
            case RegionTypeRectF:
                Rectangle2[] rects = this.getRects();
                // Header of three 4-byte ints (size, type, count), then 16 bytes per rectangle.
                // Two rects give 12+32 = 44 bytes. The size field excludes its own 4 bytes, so it
                // is 40.
                buffer = new byte[cbSize * 3 + rects.length * cbSize * 4];
                
                // Write size, region type and rectangle count
                System.arraycopy(BitConverter2.getBytes2(buffer.length - cbSize), 0, buffer, index, cbSize);
                index += cbSize;
                System.arraycopy(BitConverter2.getBytes2(type.ordinal()), 0, buffer, index, cbSize);
                index += cbSize;
                System.arraycopy(BitConverter2.getBytes2(rects.length), 0, buffer, index, cbSize);
                index += cbSize;

                // Set rects data
                for (Rectangle2 rectangle : rects)
                {
                    System.arraycopy(BitConverter2.getBytes(rectangle.getX()), 0, buffer, index, cbSize);
                    index += cbSize;
                    System.arraycopy(BitConverter2.getBytes(rectangle.getY()), 0, buffer, index, cbSize);
                    index += cbSize;
                    System.arraycopy(BitConverter2.getBytes(rectangle.getWidth()), 0, buffer, index, cbSize);
                    index += cbSize;
                    System.arraycopy(BitConverter2.getBytes(rectangle.getHeight()), 0, buffer, index, cbSize);
                    index += cbSize;
                }
                break;

            case RegionTypePath:
                ValueHolder<byte[]> data = new ValueHolder<byte[]>(null);
                
                // Returns length of points array in buffer
                int dataLength = this.writePath(data);

                // An 8-byte header (size, type) precedes the point block and type bytes.
                buffer = new byte[cbSize * 2 + data.value.length];
                // Size is the point-block length plus 4, so a reader finds the type bytes at
                // 4+size. With 32 point bytes this puts them at offset 40.
                System.arraycopy(BitConverter2.getBytes((float)(dataLength + cbSize)), 0, buffer, index, cbSize);
                index += cbSize;

                // Save region type
                System.arraycopy(BitConverter2.getBytes((float)type.ordinal()), 0, buffer, index, cbSize);
                index += cbSize;

                // Set data
                for (int j = 0; j < data.value.length; j++)
                {
                    buffer[j + index] = data.value[j];
                }

                break;


            // The isEmpty check above normally returns first. This case keeps an explicitly empty
            // type at a zero-length result.
            case RegionTypeEmpty:
                return new byte[0];

            default:
                throw new NotSupportedException3("unknown region type " + type);
        }

        return buffer;
    }
}
