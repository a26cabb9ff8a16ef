/*
 * Keeps one list of (x, y) control points per channel and serializes it in two byte layouts. One
 * is a header with a version and channel mask followed by per-curve point lists, which load reads
 * back. The other starts with "Crv ", a version and the active-curve count, followed by indexed
 * curves. getCurves turns the points into 256-entry lookup tables by linear or cubic-spline
 * interpolation. A channel counts as modified only while its list is non-empty. The size methods,
 * both writers and countActiveCurves all skip empty channels, so the computed sizes match the
 * bytes written.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import java.util.Comparator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

/**
 * Stores curve data as points instead of raw curve bytes.
 */
public final class CurveData extends TransferFunctionBase
{
	/**
	 * Four bytes per stored point in the payload and in load; it is also the size of the
	 * index-plus-count prefix of each payload curve.
	 */
	private static final int ENTRY_SIZE = 4;
	private static final short VERSION = 1;
	private static final short POINT_SIZE = 4;
	private ObjectList<ObjectList<Point2>> points;

	public CurveData(int channelCount)
	{
		super(channelCount);
		this.points = new ObjectList<ObjectList<Point2>>();

		for (int index = 0; index < channelCount; index++)
		{
			this.points.addItem(new ObjectList<Point2>());
		}
	}

	/**
	 * Returns size of curve data in bytes.
	 */
	@Override
	public int getCurveDataSize()
	{
		// Six header bytes, then 2 bytes for the count plus 4 per point for each modified curve;
		// one curve with 3 points gives 6 + 2 + 12 = 20.
		int bytesSize = 6;

		int pointsCount = this.points.size();
		for (int i = 0; i < pointsCount; i++)
		{
			if (this.isModified(i))
			{
				bytesSize += this.points.get_Item(i).size() * CurveData.POINT_SIZE + 2;
			}
		}

		return bytesSize;
	}

	@Override
	public int getPayloadSize()
	{
		// The 10 bytes are "Crv " (4), the version (2) and the curve count (4). Each active curve
		// adds 4 for its prefix and 4 per point; one curve with 3 points gives 10 + 4 + 12 = 26.
		int size = 10 + this.countActiveCurves() * CurveData.ENTRY_SIZE;

		int pointsCount = this.points.size();

		for (int index = 0; index < pointsCount; index++)
		{
			if (this.isModified(index))
			{
				size += this.points.get_Item(index).size() * CurveData.ENTRY_SIZE;
			}
		}

		return size;
	}

	/**
	 * Sets point for curve.
	 */
	public final void setPoint(int curveIndex, int pointIndex, byte value, byte value0)
	{
		// Replaces a point without the duplicate check or re-sort that addPoint does.
		this.points.get_Item(curveIndex).set_Item(pointIndex, new Point2(value & 0xff, value0 & 0xff));
	}

	/**
	 * Adds point to a curve.
	 */
	public final void addPoint(int curveIndex, byte x, byte y)
	{
		ObjectList<Point2> curvePoints = this.points.get_Item(curveIndex);
		int count = curvePoints.size();

		for (int index = 0; index < count; index++)
		{
			// Compares the unsigned value of x, so no two points in a curve added this way share
			// an x.
			if (curvePoints.get_Item(index).getX() == (x & 0xff))
			{
				throw new ImageException2("The point you trying to add already exists");
			}
		}

		if (count == 0)
		{
			// The first point added to an empty curve also seeds the end points (0,0) and
			// (255,255).
			curvePoints.addItem(new Point2(0, 0));
			curvePoints.addItem(new Point2(255, 255));
		}

		curvePoints.addItem(new Point2(x & 0xff, y & 0xff));
		this.sortPoints(curveIndex);
	}

	/**
	 * Gets single points of the curve.
	 */
	public final Point2 getPoint(int curve, int point)
	{
		return this.points.get_Item(curve).get_Item(point);
	}

	/**
	 * Gets number of points for the specified curve.
	 */
	public final int getPointCount(int curve)
	{
		return this.points.get_Item(curve).size();
	}

	/**
	 * Removes point from curve.
	 */
	public final void removePoint(int curve, int point)
	{
		ObjectList<Point2> curvePoints = this.points.get_Item(curve);
		curvePoints.removeAt(point);
		// Once a removal leaves fewer than two points, the list is emptied, and the curve then
		// counts as unmodified and is skipped on save.
		if (curvePoints.size() < 2)
		{
			curvePoints.clear();
		}
	}

	/**
	 * Returns default raw bytes for header of the storage.
	 */
	@Override
	public byte[] getHeaderData()
	{
		int headerSize = 6;
		// Sized by getCurveDataSize, so the layout written here must stay in step with that
		// method. Bytes 4 and 5 are left zero.
		byte[] header = new byte[this.getCurveDataSize()];

		ByteConverter2.writeShort(CurveData.VERSION, header, 0);
		ByteConverter2.writeUInt16(this.getChannelMask(), header, 2);

		// Relative to byte 6. Each modified curve takes a 2-byte point count and then 4 bytes per
		// point.
		int offset = 0;
		int count = this.points.size();

		for (int index = 0; index < count; index++)
		{
			if (this.isModified(index))
			{
				ObjectList<Point2> curvePoints = this.points.get_Item(index);
				short pointsCount = (short)curvePoints.size();
				int bytesSize = 2 + pointsCount * CurveData.POINT_SIZE;
				ByteConverter2.writeShort(pointsCount, header, headerSize + offset);

				byte[] externalCurve = CurveData.pointsToBytes(curvePoints);
				System.arraycopy(externalCurve, 0, header, headerSize + 2 + offset, externalCurve.length);

				offset += bytesSize;
			}
		}

		return header;
	}

	/**
	 * Returns raw bytes for the storage.
	 */
	@Override
	public byte[] getCurveData()
	{
		byte[] header = TextEncoding.getEncoding("Latin1").getBytes("Crv ");

		// 4 + 2 + 4 = 10, the same fixed part counted in getPayloadSize.
		int headerOffset = header.length + 2 + 4;

		byte[] curves = new byte[this.getPayloadSize()];

		System.arraycopy(header, 0, curves, 0, header.length);
		byte[] version = ByteConverter2.toBytes((short)4);
		System.arraycopy(version, 0, curves, header.length, version.length);

		byte[] curveCount = ByteConverter2.toBytes(this.countActiveCurves());
		System.arraycopy(curveCount, 0, curves, header.length + version.length, curveCount.length);

		int currentOffset = 0;
		int count = this.points.size();

		for (short index = 0; index < count; index++)
		{
			if (this.isModified(index))
			{
				ObjectList<Point2> curvePoints = this.points.get_Item(index);
				short pointsCount = (short)curvePoints.size();
				byte[] data = new byte[4 + pointsCount * CurveData.POINT_SIZE];

				// index is a short, so the channel index takes the first 2 bytes of the entry and
				// the point count the next 2.
				byte[] curveIndex = ByteConverter2.toBytes(index);
				System.arraycopy(curveIndex, 0, data, 0, curveIndex.length);

				byte[] pointCountBytes = ByteConverter2.toBytes(pointsCount);
				System.arraycopy(pointCountBytes, 0, data, 2, pointCountBytes.length);

				byte[] bytesCurvePoints = CurveData.pointsToBytes(curvePoints);
				System.arraycopy(bytesCurvePoints, 0, data, 4, bytesCurvePoints.length);

				System.arraycopy(data, 0, curves, headerOffset + currentOffset, data.length);
				currentOffset += data.length;
			}
		}

		return curves;
	}

	/**
	 * Returns 256-length tables for each channel.
	 */
	@Override
	public byte[][] getCurves()
	{
		// Channels with fewer than two points keep their identity table.
		byte[][] tables = TransferFunctionBase.createIdentityTables(this.getCount());
		CubicSpline spline = new CubicSpline();
		Point2[] points;
		Point2[] newPoints;

		for (int i = 0; i < this.getCount(); i++)
		{
			int pointCount = this.points.get_Item(i).size();
			points = this.points.get_Item(i).toArray(new Point2[0]);
			newPoints = new Point2[points.length];

			// Mirror the points and reverse their order
			for (int j = points.length - 1; j >= 0; j--)
			{
				// Each point (x, y) becomes (255 - x, 255 - y), and the order is reversed so x
				// still ascends; [(0,0),(64,128),(255,255)] becomes [(0,0),(191,127),(255,255)].
				newPoints[points.length - 1 - j] = new Point2(255 - points[j].getX(), 255 - points[j].getY());
			}

			points = newPoints;

			if (pointCount >= 2)
			{
				byte[] table = new byte[256];

				// With exactly two points the table is linear; with more, the spline value is
				// clamped to 0..255 before conversion.
				if (pointCount == 2)
				{
					for (int j = 0; j < 256; j++)
					{
						table[j] = CurveData.interpolate(points[0], points[1], j);
					}

					tables[i] = table;
				}
				else
				{
					spline.build(points);
					for (int j = 0; j < 256; j++)
					{
						table[j] = NumberConverter2.toByte(ExtendedMath.max(0.0, ExtendedMath.min(255.0, spline.interpolate(j))));
					}

					tables[i] = table;
				}
			}
		}

		return tables;
	}

	/**
	 * Interpolates value between given points.
	 */
	private static byte interpolate(Point2 p1, Point2 p2, int x)
	{
		// The division is integer and happens before the multiplication; for (0,0) to (255,255)
		// the slope is 255 / 255 = 1, so y = x.
		int y = p1.getY() + (p2.getY() - p1.getY()) / (p2.getX() - p1.getX()) * (x - p1.getX());
		// Clamped to between 0 and the second point's y, then cast to a byte, so values above 127
		// keep their unsigned bit pattern in a signed byte.
		return (byte)(ExtendedMath.max(0, ExtendedMath.min(p2.getY(), y)));
	}

	/**
	 * Loads data to the points.
	 */
	@Override
	public void load(byte[] data)
	{
		int count;
		short pointCount;

		// Each set bit selects a channel whose curve follows, and curves are read in channel order
		// starting at byte 6.
		int mask = ByteConverter2.toInt(data, 2);
		int offset = 6;
		count = this.getCount();

		for (int index = 0; index < count; index++)
		{
			if (TransferFunctionBase.isBitSet(mask, index))
			{
				pointCount = ByteConverter2.toShort(data, offset);
				for (int j = 0; j < pointCount; j++)
				{
					// Each point is stored y first and then x, which matches pointsToBytes. Points
					// are appended to whatever the list already holds.
					short y = ByteConverter2.toShort(data, offset + 2 + j * CurveData.ENTRY_SIZE);
					short x = ByteConverter2.toShort(data, offset + 2 + j * CurveData.ENTRY_SIZE + 2);
					this.points.get_Item(index).addItem(new Point2(x, y));
				}

				// Skips the 2-byte count and 4 bytes per point to reach the next stored curve.
				offset += (int)(2 + pointCount * CurveData.ENTRY_SIZE);
			}
		}
	}

	/**
	 * Gets a flag indicating whether curve with specified index has
	 * actually been modified.
	 */
	@Override
	protected boolean isModified(int index)
	{
		return this.points.get_Item(index).size() > 0;
	}

	@Override
	protected int getTableCount()
	{
		return this.points.size();
	}

	/**
	 * Gets bytes from points
	 */
	private static byte[] pointsToBytes(ObjectList<Point2> points)
	{
		int count = points.size();
		byte[] data = new byte[4 * count];
		for (int index = 0; index < count; index++)
		{
			// Four bytes per point, y at the start and x 2 bytes later.
			ByteConverter2.writeShort((short)points.get_Item(index).getY(), data, index * 4);
			ByteConverter2.writeShort((short)points.get_Item(index).getX(), data, index * 4 + 2);
		}
		return data;
	}

	/**
	 * Returns count of curves.
	 */
	private int countActiveCurves()
	{
		int count = 0;
		int tableCount = this.getTableCount();

		for (int i = 0; i < tableCount; i++)
		{
			if (this.isModified(i))
			{
				count++;
			}
		}

		return count;
	}

	/**
	 * Sorts points by x.
	 */
	private void sortPoints(int curveIndex)
	{
		this.points.get_Item(curveIndex).sort(new Comparator<Point2>()
		{
			@Override
			public int compare(Point2 x, Point2 y)
			{
				return CurveData.compareByX(x, y);
			}
		});
	}

	/**
	 * Compares two points by x coordinate.
	 */
	private static int compareByX(Point2 a, Point2 b)
	{
		// Coordinates come from bytes or shorts, so the difference cannot overflow an int.
		return a.getX() - b.getX();
	}
}
