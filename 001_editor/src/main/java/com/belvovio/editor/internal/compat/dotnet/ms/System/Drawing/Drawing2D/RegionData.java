/*
 * RegionData converts a Region to and from a byte blob. The constructor stores the region and its
 * shape, then gdiGetRegionData serializes the region: a path region is walked by fromPath and
 * prefixed with an 8-byte header. setData goes the other way: toPath parses the blob into a
 * GraphicsPath, and that path then replaces both the native shape and the region. The blob, region
 * and shape are only consistent when they are set through the constructor or setData.
 */
package com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Graphics;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Region;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.ValueHolder;

import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;

/// 
/// Defines a region in the graphics stream created by a call to GetRegionData. This class cannot be inherited.
/// 
public final class RegionData {

    /**
     * Serialized region: an 8-byte header, then point and type bytes; zero-length for empty or
     * infinite regions.
     */
    private byte[] data;
    private Region region;
    private Shape nativeShape;

    /// 
    /// Initializes a new instance of the <see cref="RegionData"/> class with the specified parameters.
    /// 
    /// Specifies the <see cref="Region"/> that provides the bounds of the returned <see cref="RegionData"/> object.
    /// Specifies the native object that provides the bounds of the returned <see cref="RegionData"/> object.
    public RegionData(Region region, Shape areaNativeShape) {
        this.region = region;
        this.nativeShape = areaNativeShape;

        // Must run after region is assigned, because gdiGetRegionData reads the field and throws
        // ArgumentNullException when it is null.
        this.data = gdiGetRegionData();
    }

    /// 
    /// Region data blob.
    /// 
    public byte[] getData() {
        return data;
    }


    /// 
    /// Region data blob.
    /// 
    public void setData(byte[] value) {
        this.data = value;
        // The path is decoded once and reused for both the shape and the region, so those two
        // follow the new blob.
        GraphicsPath path = toPath(this.data);
        this.nativeShape = path.getNativeObject().createTransformedShape(null);
        this.region = new Region(path);
    }

    /// 
    /// Creates a copy of this instance.
    /// 
    public RegionData Clone() {
        // The native shape must be an Area, or the cast throws ClassCastException; the copy's blob
        // is rebuilt by its constructor rather than copied from this array.
        return new RegionData(region.deepClone(), (Shape) ((Area) getNativeShape()).clone());
    }

    /**
     * Serves as the buffer size reported by gdipGetRegionDataSize for both rectangle and path
     * regions.
     */
    private int getCount() {
        return region.getPathCount();
    }

    private RectangleF[] getRects() {
        throw new NotImplementedException();
    }

    public Shape getNativeShape() {
        return this.nativeShape;
    }

    public GraphicsPath toPath() {
        return toPath(this.data);
    }

    /**
     * Null or zero-length data gives an empty GraphicsPath. The first int is a header size and the
     * entry count is (size - 4) / 4, so a size of 36 gives 8 points. A negative count makes the
     * array allocation throw. When the count is positive, the second int must equal the path
     * type's ordinal, or NotImplementedException is thrown.
     */
    private static GraphicsPath toPath(byte[] data) {
        if ((data != null) && (data.length != 0)) {
            int iHeaderSize = BitConverter.toInt32(data, 0);
            int iCount = (iHeaderSize - 4) / 4;
            int regionType = BitConverter.toInt32(data, 4);

            PointF[] PointFTypes = new PointF[iCount];
            byte[] PathTypes = new byte[iCount];

            if (iCount > 0) {
                if (regionType == Region.RegionType.RegionTypePath.ordinal()) {
                    for (int i = 0; i < iCount; i++) {
                        PointFTypes[i] = new PointF(BitConverter.toSingle(data, 8 + i * 4), BitConverter.toSingle(data, 8 + i * 4 + 4));
                        PathTypes[i] = data[4 + iHeaderSize + i / 2];
                    }
                } else {
                    throw new NotImplementedException();
                }
            }
            return new GraphicsPath(PointFTypes, PathTypes);
        }
        return new GraphicsPath();
    }

    /**
     * Walks the region's path and adds points and type codes for each segment. A move or line adds
     * one point typed Start, a quad adds two typed 2, a cubic adds three typed Bezier, and a close
     * adds nothing. The output holds every point as 8 bytes (x then y floats), followed by one
     * byte per type. Example: a move, two lines and a close give 3 points, so the array is 3*8+3 =
     * 27 bytes and the method returns 24, the byte length of the point section.
     */
    private int fromPath(ValueHolder<byte[]> typeArray) {
        List<PointF> pointsList = new ArrayList<PointF>();
        PathIterator pathIterator = region.getPathIterator(null);
        float[] segment = new float[6];
        List<Integer> typesList = new ArrayList<Integer>();
        while (!pathIterator.isDone()) {
            int type = pathIterator.currentSegment(segment);
            switch (type) {
                case PathIterator.SEG_MOVETO:
                case PathIterator.SEG_LINETO:
                    pointsList.add(new PointF(segment[0], segment[1]));
                    typesList.add(PathPointType.Start);
                    break;
                case PathIterator.SEG_QUADTO:
                    pointsList.add(new PointF(segment[0], segment[1]));
                    pointsList.add(new PointF(segment[2], segment[3]));
                    typesList.add(2);
                    typesList.add(2);
                    break;
                case PathIterator.SEG_CUBICTO:
                    pointsList.add(new PointF(segment[0], segment[1]));
                    pointsList.add(new PointF(segment[2], segment[3]));
                    pointsList.add(new PointF(segment[4], segment[5]));
                    typesList.add(PathPointType.Bezier);
                    typesList.add(PathPointType.Bezier);
                    typesList.add(PathPointType.Bezier);
                    break;
                default:
                    break;
            }
            pathIterator.next();
        }

        byte[] byteResult = new byte[pointsList.size() * 4 * 2 + typesList.size()];
        int currentPos = 0;
        for (PointF points : pointsList) {
            System.arraycopy(BitConverter.getBytesSingle(points.getX()), 0, byteResult, currentPos, 4);
            System.arraycopy(BitConverter.getBytesSingle(points.getY()), 0, byteResult, currentPos + 4, 4);
            currentPos += 8;
        }

        for (int i = 0; i < typesList.size(); i++) {
            // Types are written from the array's tail; the point section fills the front exactly,
            // so the types start right after the last point.
            byteResult[byteResult.length - typesList.size() + i] = typesList.get(i).byteValue();
        }

        typeArray.value = byteResult;
        return pointsList.size() * 4 * 2;
    }

    /**
     * Builds an array one slot longer than the current one, copies the old entries over, puts rect
     * last and stores the new array in the holder; a null holder value throws.
     */
    static void gdip_add_rect_to_array(ValueHolder<RectangleF[]> array, RectangleF rect) {
        RectangleF[] t = new RectangleF[array.value.length + 1];
        for (int i = 0; i < array.value.length; i++) {
            t[i] = array.value[i];
        }

        if (array.value.length != 0) array.value = new RectangleF[0];
        t[t.length - 1] = rect;
        array.value = t;
    }

    /**
     * A false result from the size query becomes a RuntimeException. A size of zero returns null;
     * otherwise the result is a zero-filled buffer of that length.
     */
    private byte[] getRegionData() {
        ValueHolder<Integer> sizeArray = new ValueHolder<Integer>(0);
        if (!gdipGetRegionDataSize(sizeArray)) {
            throw new RuntimeException();
        }
        if (sizeArray.value == 0) {
            return null;
        }
        return new byte[sizeArray.value];
    }

    // GdipGetRegionDataSize
    boolean gdipGetRegionDataSize(ValueHolder<Integer> bufferSize) {
        // Fails for a null region, a null holder or a holder value of zero; only rectangle and
        // path region types produce a size.
        if ((region == null) || (bufferSize == null) || (bufferSize.value == 0)) {
            return false;
        }
        Region.RegionType type = region.getType();
        switch (type) {
            case RegionTypeRectF:
                bufferSize.value = getCount();
                break;
            case RegionTypePath:
                bufferSize.value = getCount();
                break;
            default:
                throw new NotImplementedException("unknown region type " + type);
        }
        return true;
    }

    byte[] gdiGetRegionData() {
        if (region == null) {
            throw new ArgumentNullException("region cannot be null");
        }
        Region.RegionType type = region.getType();
        int offset = 0;
        byte[] data = new byte[0];
        // A 1x1 bitmap supplies the Graphics that isEmpty and isInfinite take as an argument.
        Graphics g = Graphics.fromImage(new Bitmap(1, 1));
        // check for simplest case if region doesn't contains anything
        if (region.isEmpty(g)) {
            return data;
        }
        // or contains everything
        if (region.isInfinite(g)) {
            return data;
        }

        switch (type) {
            case RegionTypePath: {
                ValueHolder<byte[]> typeArray = new ValueHolder<byte[]>(null);
                int typeArraySize = fromPath(typeArray);
                // size + type header followed by the serialized path
                data = new byte[8 + typeArray.value.length];
                // The size field holds the point-section length plus 4; for the 27-byte example
                // above, data is 35 bytes and this field is written from 28.
                System.arraycopy(BitConverter.getBytesSingle(typeArraySize + 4), 0, data, offset, 4);
                offset += 4;
                System.arraycopy(BitConverter.getBytesSingle(type.ordinal()), 0, data, offset, 4);
                offset += 4;
                // copy points and types
                for (int i = 0; i < typeArray.value.length; i++) {
                    data[offset + i] = typeArray.value[i];
                }
                break;
            }
            case RegionTypeRectF: {
                RectangleF[] rectArray = getRects();
                // The layout is a size (total minus 4), the type ordinal and the rectangle count,
                // then x, y, width and height floats at 16 bytes per rectangle. Two rectangles
                // give 12+32 = 44 bytes with a size field of 40.
                data = new byte[12 + rectArray.length * 16];
                System.arraycopy(BitConverter.getBytesInt32(data.length - 4), 0, data, offset, 4);
                offset += 4;
                System.arraycopy(BitConverter.getBytesInt32(type.ordinal()), 0, data, offset, 4);
                offset += 4;
                System.arraycopy(BitConverter.getBytesInt32(rectArray.length), 0, data, offset, 4);
                offset += 4;
                // copy RectangleF's
                for (RectangleF rectF : rectArray) {
                    System.arraycopy(BitConverter.getBytesSingle(rectF.getX()), 0, data, offset, 4);
                    offset += 4;
                    System.arraycopy(BitConverter.getBytesSingle(rectF.getY()), 0, data, offset, 4);
                    offset += 4;
                    System.arraycopy(BitConverter.getBytesSingle(rectF.getWidth()), 0, data, offset, 4);
                    offset += 4;
                    System.arraycopy(BitConverter.getBytesSingle(rectF.getHeight()), 0, data, offset, 4);
                    offset += 4;
                }
                break;
            }
            case RegionTypeEmpty: {
                // An empty type yields the same zero-length blob as the empty and infinite checks
                // above.
                data = new byte[0];
                break;
            }
            default:
                throw new NotImplementedException("unknown region type " + type);
        }

        return data;
    }
}
