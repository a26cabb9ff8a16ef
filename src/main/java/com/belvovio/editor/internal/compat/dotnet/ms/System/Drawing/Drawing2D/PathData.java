package com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D;

import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.ms.System.ICloneable;
import com.belvovio.editor.internal.compat.dotnet.runtime.internal.geometry.MarkedShape;

import java.awt.Shape;
import java.awt.geom.PathIterator;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Holds one type byte per point. A quad segment adds 2 entries and a cubic segment adds 3.
 */
public final class PathData implements ICloneable
{
	private PointF[] points;
	private byte[] types;

	public PathData()
	{
	}

	public PathData(Shape shape)
	{
		MarkedShape path;
		HashSet<Integer> markers;
		if (shape instanceof MarkedShape)
		{
			path = (MarkedShape)shape;
			// Marker positions index into the types array built below. Other shape types carry no
			// markers.
			markers = path.getMarkers();
		}
		else
		{
			path = new MarkedShape(shape);
			markers = new HashSet<>();
		}

		int initSize = 20;
		int maxStep = 500;
		int idxTypes = 0;
		int idxPoints = 0;
		byte[] types = new byte[initSize];
		float[] coords = new float[6];
		PointF[] points = new PointF[initSize];

		//Extract information from a Shape object
		for (PathIterator pi = path.getPathIterator(null); !pi.isDone(); pi.next())
		{
			// The stored type is the PathIterator segment code. For move, line and cubic segments
			// this equals Start, Line and Bezier.
			byte type = (byte)pi.currentSegment(coords);

			//Manage the array size
			if (idxTypes + 3 >= types.length)
			{
				int step = types.length > maxStep ? maxStep : types.length;
				types = Arrays.copyOf(types, types.length + step);
			}
			if (idxPoints + 6 >= points.length)
			{
				int step = points.length > maxStep ? maxStep : points.length;
				points = Arrays.copyOf(points, points.length + step);
			}

			//Fill buffers
			switch (type)
			{
				case PathIterator.SEG_MOVETO:
					types[idxTypes++] = type;
					points[idxPoints++] = new PointF(coords[0], coords[1]);
					break;
				case PathIterator.SEG_LINETO:
					types[idxTypes++] = type;
					points[idxPoints++] = new PointF(coords[0], coords[1]);
					break;
				case PathIterator.SEG_QUADTO:
					types[idxTypes++] = type;
					types[idxTypes++] = type;
					points[idxPoints++] = new PointF(coords[0], coords[1]);
					points[idxPoints++] = new PointF(coords[2], coords[3]);
					break;
				case PathIterator.SEG_CUBICTO:
					types[idxTypes++] = type;
					types[idxTypes++] = type;
					types[idxTypes++] = type;
					points[idxPoints++] = new PointF(coords[0], coords[1]);
					points[idxPoints++] = new PointF(coords[2], coords[3]);
					points[idxPoints++] = new PointF(coords[4], coords[5]);
					break;
				case PathIterator.SEG_CLOSE:
					// A close adds no point; it only sets the flag on the last point written.
					types[idxTypes - 1] |= PathPointType.CloseSubpath;
					break;
			}
		}

		//Mark markers
		for (Integer marker : markers) types[marker] |= PathPointType.PathMarker;

		//Set result
		this.setTypes(Arrays.copyOf(types, idxTypes));
		this.setPoints(Arrays.copyOf(points, idxPoints));
	}

	public PointF[] getPoints()
	{
		return this.points;
	}

	public void setPoints(PointF[] value)
	{
		this.points = value;
	}

	public byte[] getTypes()
	{
		return this.types;
	}

	public void setTypes(byte[] value)
	{
		this.types = value;
	}

	@Override
	public Object deepClone() {
		PathData copy = new PathData();
		// If either array is null, the copy has both arrays null. If either is empty, the copy
		// gets two empty arrays.
		if ((this.types == null) || (this.points == null)) {
			return copy;
		} else if ((this.types.length == 0) || (this.points.length == 0)) {
			copy.setPoints(new PointF[0]);
			copy.setTypes(new byte[0]);
			return copy;
		}

		byte[] newTypes = new byte[this.types.length];
		Array.copy(Array.boxing(this.types), 0, Array.boxing(newTypes), 0, this.types.length);
		PointF[] newPoints = new PointF[this.points.length];
		// Each PointF is copied, so changing the clone's points leaves this instance untouched.
		for (int i = 0; i < this.points.length; i++)
			newPoints[i] = new PointF(this.points[i].getX(), this.points[i].getY());

		copy.setPoints(newPoints);
		copy.setTypes(newTypes);
		return copy;
	}
}
