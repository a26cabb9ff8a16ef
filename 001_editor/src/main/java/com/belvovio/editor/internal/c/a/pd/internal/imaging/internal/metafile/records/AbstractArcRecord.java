/*
 * Holds an arc given by a bounding rectangle and two points, shared by the arc, chord and pie
 * records, and turns it into an Arc2D for playback. read and write handle the two points before
 * passing the rectangle to the superclass, so the points come first in the byte layout, and
 * getSize adds their 8 bytes. Subclasses call createArc from play, passing the context's stroke
 * mode and their own closure type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.records;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.RectangleRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Arc2D;
import java.io.IOException;

public abstract class AbstractArcRecord extends RectangleRecord
{
	Point startPoint;
	Point endPoint;
	
	public AbstractArcRecord()
	{
	}

	
	protected AbstractArcRecord(Rectangle bounds, Point startPoint, Point endPoint)
	{
		super(bounds);
		this.startPoint = startPoint;
		this.endPoint = endPoint;
	}

	@Override
	public void read(byte[] buffer, int bufferOffset, int length) throws ImageFormatException, IOException
	{
		// The end point is stored before the start point, and each point keeps y at offset 0 and x
		// at offset 2.
		endPoint = new Point((int) BinaryIO.readInt16(buffer, bufferOffset + 2), (int) BinaryIO.readInt16(buffer, bufferOffset + 0));
		bufferOffset += 0x04;
		startPoint = new Point((int) BinaryIO.readInt16(buffer, bufferOffset + 2), (int) BinaryIO.readInt16(buffer, bufferOffset + 0));
		bufferOffset += 0x04;
		super.read(buffer, bufferOffset, length);
	}

	@Override
	public int getSize()
	{
		return super.getSize() + 8;
	}

	@Override
	public int write(byte[] buffer, int bufferOffset)
	{
		BinaryIO.writePointCoords(buffer, bufferOffset, endPoint);
		bufferOffset += 4;
		BinaryIO.writePointCoords(buffer, bufferOffset, startPoint);
		bufferOffset += 4;
		return super.write(buffer, bufferOffset);
	}


	protected final Arc2D.Float createArc(int arcDirection, int closure)
	{
		// Both angles are measured around the centre of the bounds, not around the origin.
		float startAngle = angleOf(startPoint);
		float endAngle = angleOf(endPoint);
		// direction 2 sweeps toward decreasing angles
		if (arcDirection == 2)
		{
			if (endAngle > startAngle) endAngle -= 360;
		}
		else
		{
			if (endAngle < startAngle) endAngle += 360;
		}
		// Example: start 90 and end 45 give an extent of -45 under direction 2; any other
		// direction moves the end to 405, which gives 315.
		float angleExtend = endAngle - startAngle;
		if (Math.abs(angleExtend) < 0.00001) // equal start and end angles give a full ellipse
			angleExtend = 360;
		Arc2D.Float ellipse = new Arc2D.Float(bounds, startAngle, angleExtend, closure);
		return ellipse;
	}

	private final float angleOf(Point point)
	{
		double centerX = bounds.getCenterX();
		double centerY = bounds.getCenterY();
		double xc = point.x - centerX;
		double yc = point.y - centerY;
		double length = Math.sqrt(xc * xc + yc * yc);
		double cosine = xc / length;
		double sine = yc / length;
		// Screen y grows downward, so the atan2 angle is negated to get Arc2D's counterclockwise
		// degrees. A point straight above the centre (xc 0, yc -10) gives -(-90) = 90, and
		// negative results are moved into the 0 to 360 range.
		float ret = (float) (-Math.atan2(sine, cosine) * 180 / Math.PI);
		if (ret < 0) ret += 360;
		return ret;
	}
}
