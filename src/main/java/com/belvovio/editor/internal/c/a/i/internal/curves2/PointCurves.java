/*
 * Keeps an ordered list of control points per channel and converts the points to bytes or to
 * 256-entry lookup tables. A channel with any points is active: it sets a bit in the mask and is
 * written with each point as a y short then an x short. This happens both in the entries layout
 * that parse reads back and in the "Crv "-tagged curve section. addPoint keeps each list sorted by
 * x and seeds an empty channel with endpoints, while removePoint empties a channel left with fewer
 * than two points. getTables mirrors the points and builds each table with a straight line for two
 * points or a cubic spline for more.
 */
package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;
import com.belvovio.editor.internal.c.a.i.internal.core.ComparisonDelegate;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public final class PointCurves extends CurveData {

    private static final short VERSION = 1;

    private static final short TYPE = 4;

    private static final int POINT_BYTES = 4;

    /**
     * One inner list per channel, indexed like the mask bits; the constructor fills it so every
     * channel index is valid.
     */
    private List<List<Point>> curves = new List<List<Point>>();

    public PointCurves(int channels)
    {
        super(channels);

        for (int j = 0; j < channels; j++)
        {
            curves.addItem(new List<Point>());
        }
    }

    @Override
    public int getDataSize() {
        int result = 6;
        for (int i = 0, count = curves.size(); i < count; i++)
        {
            if (hasData(i))
            {
                // A 2-byte point count plus four bytes per point; one active channel with three
                // points makes 6 + 2 + 12 = 20.
                result += 2 + curves.get_Item(i).size() * POINT_BYTES;
            }
        }
        return result;
    }

    @Override
    public int getTotalSize() {

        // Each active channel adds four bytes for its index and count shorts plus its points;
        // three points on one channel give 10 + 4 + 12 = 26.
        int result = 10 + countActive() * POINT_BYTES;
        for (int i = 0, count = curves.size(); i < count; i++)
        {
            if (hasData(i))
            {
                result += curves.get_Item(i).size() * POINT_BYTES;
            }
        }
        return result;
    }

    public final void setPoint(int channelIndex, int pointIndex, byte x, byte y)
    {
        // Replaces the point in place without re-sorting or a duplicate check, so the caller must
        // keep x ascending.
        curves.get_Item(channelIndex).set_Item(pointIndex, new Point(x & 0xFF, y & 0xFF));
    }

    public final void addPoint(int channelIndex, byte x, byte y)
    {
        List<Point> curve = curves.get_Item(channelIndex);
        int unsignedRawX = x & 0xff;

        for (int i = 0, count = curve.size(); i < count; ++i)
        {
            // The comparison uses the unsigned x, matching how x is stored when a point is added.
            if (unsignedRawX == curve.get_Item(i).getX())
            {
                throw new InvalidValueException("The point you trying to add already exists");
            }
        }

        // A first point on an empty channel also brings the two endpoints, so adding (128, 200)
        // leaves (0,0), (128,200), (255,255) after sorting.
        if (curve.size() == 0)
        {
            curve.addItem(new Point(0, 0));
            curve.addItem(new Point(255, 255));
        }

        curve.addItem(new Point(x & 0xFF, y & 0xFF));
        sortPoints(channelIndex);
    }

    public final Point getPoint(int channel, int point)
    {
        return this.curves.get_Item(channel).get_Item(point);
    }

    public final int getPointCount(int channel)
    {
        return this.curves.get_Item(channel).size();
    }

    public final void removePoint(int channel, int point)
    {
        List<Point> channelCurves = this.curves.get_Item(channel);
        channelCurves.removeAt(point);

        if (channelCurves.size() < 2)
        {
            // A single leftover point is dropped, so the channel becomes inactive and leaves the
            // mask and both encodings.
            channelCurves.clear();
        }
    }

    @Override
    public byte[] encodeEntries() {
        int dataSize = getDataSize();
        byte[] result = new byte[dataSize];

        short version = VERSION;
        ByteConverter2.writeBytes(version, result, 0);
        ByteConverter2.writeBytes(getChannelMask(), result, 2);

        // Channel blocks start after the 6-byte header, and offset grows by 2 + 4 × points for
        // each active channel, so the blocks are packed with no channel index.
        int curPos = 6;
        int offset = 0;

        for (int ch = 0, count = curves.size(); ch < count; ch++)
        {
            if (hasData(ch))
            {
                List<Point> channel = curves.get_Item(ch);
                short pointCount = (short)channel.size();
                int size = 2 + POINT_BYTES * pointCount;
                ByteConverter2.writeBytes(pointCount, result, curPos + offset);
                byte[] pointsBuffer = encodePoints(channel);

                System.arraycopy(
                        pointsBuffer,
                        0,
                        result,
                        curPos + 2 + offset,
                        pointsBuffer.length);

                offset += size;
            }
        }
        return result;
    }

    @Override
    public byte[] encodeCurveSection() {
        byte[] sectionName = TextEncoding.getEncoding("Latin1").getBytes("Crv ");
        int curPos = sectionName.length + 2 + 4;

        byte[] result = new byte[getTotalSize()];
        System.arraycopy(sectionName, 0, result, 0, sectionName.length);

        byte[] bType = ByteConverter2.toBytes(TYPE);
        // Type and count are placed right after the tag, so with a 4-byte tag the first entry
        // starts at offset 10, matching curPos.
        System.arraycopy(bType, 0, result, sectionName.length, bType.length);

        byte[] bCount = ByteConverter2.toBytes(countActive());
        System.arraycopy(bCount, 0, result, sectionName.length + bType.length, bCount.length);

        int offset = 0;

        for (int ch = 0, count = curves.size(); ch < count; ch++)
        {
            if (hasData(ch))
            {
                List<Point> channel = curves.get_Item(ch);
                short pointCount = (short)channel.size();
                // Each entry is a channel index short, a point count short and the packed points.
                byte[] entry = new byte[4 + POINT_BYTES * pointCount];

                byte[] bChanlIdx = ByteConverter2.toBytes((short) ch);
                System.arraycopy(bChanlIdx, 0, entry, 0, bChanlIdx.length);

                byte[] entryPointCount = ByteConverter2.toBytes(pointCount);
                System.arraycopy(entryPointCount, 0, entry, 2, entryPointCount.length);

                byte[] pointsBuffer = encodePoints(channel);
                System.arraycopy(pointsBuffer, 0, entry, 4, pointsBuffer.length);

                System.arraycopy(entry, 0, result, curPos + offset, entry.length);

                offset += entry.length;
            }
        }

        return result;
    }

    @Override
    public byte[][] getTables() {

        // Channels with fewer than two points keep their identity table.
        byte[][] tables = createIdentityTables(getChannels());
        CubicSpline spline = new CubicSpline();

        for (int channel = 0; channel < getChannels(); channel++)
        {
            int pointsCount = curves.get_Item(channel).size();
            Point[] points = curves.get_Item(channel).toArray(new Point[0]);
            Point[] invertedPoints = new Point[points.length];

            // Points are mirrored in reverse order before the table is built.
            for (int i = points.length - 1; i >= 0; i--)
            {
                // Each point becomes (255 − x, 255 − y) and the order is reversed so that x still
                // ascends: (0,0), (64,128), (255,255) become (0,0), (191,127), (255,255).
                invertedPoints[points.length - 1 - i] = new Point(255 - points[i].getX(), 255 - points[i].getY());
            }

            points = invertedPoints;

            if (pointsCount < 2)
            {
                continue;
            }
            else
            {
                byte[] table = new byte[256];

                if (pointsCount == 2)
                {
                    for (int j = 0; j < 256; j++)
                    {
                        table[j] = interpolate(points[0], points[1], j);
                    }
                    tables[channel] = table;
                }
                else
                {
                    spline.build(points);
                    for (int j = 0; j < 256; j++)
                    {
                        // Spline values are clamped to 0..255 before they are converted to a byte.
                        table[j] = HexParser.toByte(MathUtils.max(0.0, MathUtils.min(255.0, spline.interpolate(j))));
                    }
                    tables[channel] = table;
                }
            }
        }

        return tables;
    }

    private static byte interpolate(Point a, Point b, int x)
    {
        // The slope is an integer quotient taken before multiplying; from (0,0) to (255,255) it is
        // 1, and each entry equals x. Equal x values throw ArithmeticException, and the result is
        // clamped to the range from 0 to b's y.
        int y = a.getY() + (b.getY() - a.getY()) / (b.getX() - a.getX()) * (x - a.getX());
        y = MathUtils.max(0, MathUtils.min(b.getY(), y));
        return (byte) y;
    }

    @Override
    public void parse(byte[] data) {

        if (data.length < 6)
        {
            throw new InvalidValueException("Curve data is too short");
        }

        // Skips the version bytes and reads the mask, then for each set bit reads a count short
        // and that many points in order.
        int channels = ByteConverter2.readInt(data, 2);
        int offset = 6;

        int channelCount = getChannels();

        for (int i = 0; i < channelCount; i++)
        {
            if (isChannelSet(channels, i))
            {
                if (offset + 2 > data.length)
                {
                    throw new InvalidValueException("Curve data is too short");
                }

                short pointsCount = ByteConverter2.readShort(data, offset);

                // Count and bounds are checked in long arithmetic, so a large count can't wrap the
                // sum; two points at offset 6 need 6 + 2 + 8 = 16 bytes.
                if (pointsCount < 0 || (long) offset + 2 + (long) POINT_BYTES * pointsCount > data.length)
                {
                    throw new InvalidValueException("Curve point count does not match the data length");
                }

                for (int j = 0; j < pointsCount; j++)
                {
                    // The y value comes first in each 4-byte point, mirroring encodePoints.
                    short rawY = ByteConverter2.readShort(
                            data,
                            offset + 2 + j * POINT_BYTES);

                    short rawX = ByteConverter2.readShort(
                            data,
                            offset + 2 + j * POINT_BYTES + 2);

                    // Points are appended to the existing list in the order they are stored.
                    curves.get_Item(i).addItem(new Point(rawX, rawY));
                }
                offset += 2 + POINT_BYTES * pointsCount;
            }
        }
    }

    @Override
    protected boolean hasData(int channel) {
        return curves.get_Item(channel).size() > 0;
    }

    @Override
    protected int getSlotCount() {
        return curves.size();
    }

    private static byte[] encodePoints(List<Point> curve)
    {
        int count = curve.size();
        byte[] result = new byte[count * POINT_BYTES];

        for (int j = 0; j < count; j++)
        {
            ByteConverter2.writeBytes((short) curve.get_Item(j).getY(), result, j * POINT_BYTES);
            ByteConverter2.writeBytes((short) curve.get_Item(j).getX(), result, j * POINT_BYTES + 2);
        }
        return result;
    }

    private int countActive()
    {
        int result = 0;

        for (int i = 0, count = getSlotCount(); i < count; i++)
        {
            if (hasData(i))
            {
                result++;
            }
        }
        return result;
    }

    private void sortPoints(int channel)
    {
        List<Point> selectedChannelCurves = curves.get_Item(channel);
        // Orders the points by ascending x, so addPoint leaves the curve sorted for getTables and
        // for encoding.
        selectedChannelCurves.sort(new ComparisonDelegate<Point>() {
            @Override
            public int compare(Point x, Point y) {
                return compareByX(x, y);
            }
        });
    }

    private static int compareByX(Point a, Point b)
    {
        return a.getX() - b.getX();
    }
}
