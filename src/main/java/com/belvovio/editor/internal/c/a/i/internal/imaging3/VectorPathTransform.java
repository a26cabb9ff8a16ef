/*
 * Rewrites Bezier knot records in place to rotate, flip or crop an image's vector paths, where
 * coordinates span 0 to twice maxCoordinate across the image rather than pixels. Records of other
 * types are left unchanged. Each edit first notes whether the path data was already marked
 * modified, and calls saveOriginal afterwards only when it was not.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging3;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.core.vectorpaths.BezierKnotRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.core.vectorpaths.IVectorPathData;
import com.belvovio.editor.internal.c.a.i.fileformats.core.vectorpaths.VectorPathRecord;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.curves2.PathRecordBase;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ImageTransformer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.transform.PointRotateFlip;

public class VectorPathTransform implements ImageTransformer
{
	/**
	 * Equal to 2^23 - 1; doubled it gives 16777214, the coordinate span used by both rotateFlip
	 * and crop.
	 */
	private static final int maxCoordinate = 8388607;
	private final IVectorPathData pathData;
	private final int width;
	private final int height;

	public VectorPathTransform(IVectorPathData pathData, int width, int height)
	{
		this.pathData = pathData;
		this.width = width;
		this.height = height;
	}

	@Override
	public final void rotateFlip(int operation)
	{
		boolean isvectorDataUpdate = isVectorDataUpdated();

		VectorPathRecord[] records = pathData.getPaths();
		// The per-point transformer gets a zero size, and the shift for the whole coordinate span
		// is added afterwards from center.
		PointRotateFlip transformer = new PointRotateFlip(0.0F, 0.0F);
		final int maxCoord = maxCoordinate * 2;

		// Origin shift of the full coordinate range under the same operation
		Point center = PointRotateFlip.flipOrigin(maxCoord, maxCoord, operation);
		for (VectorPathRecord pathRecord : records)
		{
			if (TypeHelper.isType(pathRecord, BezierKnotRecord.class))
			{
				BezierKnotRecord path = (BezierKnotRecord) pathRecord;
				Point[] pathPoints = path.getPoints();

				Point[] newPoints = new Point[3];
				// Each knot has exactly three points; each is swapped to (x, y), transformed,
				// rounded, shifted by center and swapped back to (y, x).
				for (int i = 0; i < 3; i++)
				{
					// Knot points hold the coordinates as (y, x)
					transformer.setPoint(Point.to_PointF(new Point(pathPoints[i].getY(), pathPoints[i].getX())));
					transformer.rotateFlip(operation);
					Point flipped = Point.round(transformer.getRotatedPoint());
					newPoints[i] = new Point(flipped.getY() + center.getY(), flipped.getX() + center.getX());
				}

				path.setPoints(newPoints);
			}
		}

		if (!isvectorDataUpdate)
		{
			updateVectorData();
		}
	}

	@Override
	public final void resize(int newWidth, int newHeight, int resizeType)
	{
		throw new NotImplementedException();
	}

	@Override
	public final void scale(double ratioX, double ratioY, int resizeType)
	{

		throw new NotImplementedException();
	}

	@Override
	public final void rotate(float angle, boolean resizeProportionally, Color backgroundColor)
	{
	}

	@Override
	public final void crop(Rectangle rect)
	{
		boolean isvectorDataUpdate = isVectorDataUpdated();

		VectorPathRecord[] records = pathData.getPaths();
		final int maxCoord = maxCoordinate * 2;

		// Example: image width 200, crop left 50 and width 100 give scaleX 2 and offsetX 0.25 * 2
		// * 16777214 = 8388607, so a knot at x 8388607, the image middle, maps to 8388607 * 2 -
		// 8388607 = 8388607, the middle of the cropped range.
		double scaleX = width / (double)rect.getWidth();
		double scaleY = height / (double)rect.getHeight();

		double offsetX = (rect.getLeft() / (double)width) * scaleX * maxCoord;
		double offsetY = (rect.getTop() / (double)height) * scaleY * maxCoord;

		for (VectorPathRecord pathRecord : records)
		{
			if (TypeHelper.isType(pathRecord, BezierKnotRecord.class))
			{
				BezierKnotRecord path = (BezierKnotRecord) pathRecord;
				Point[] pathPoints = path.getPoints();

				Point[] newPoints = new Point[3];
				for (int i = 0; i < 3; i++)
				{
					Point p = new Point(pathPoints[i].getY(), pathPoints[i].getX());
					// Points are stored in (y, x) order again, and toInt turns the scaled doubles
					// back into integer coordinates.
					newPoints[i] = new Point(TypeHelper.toInt((p.getY() * scaleY) - offsetY), TypeHelper.toInt((p.getX() * scaleX) - offsetX));
				}

				path.setPoints(newPoints);
			}
		}

		if (!isvectorDataUpdate)
		{
			updateVectorData();
		}
	}

	private boolean isVectorDataUpdated()
	{
		PathRecordBase vectorData = TypeHelper.asType(pathData, PathRecordBase.class);
		// Path data that is not a PathRecordBase counts as not modified.
		return vectorData != null ? vectorData.isModified() : false;
	}

	private void updateVectorData()
	{
		PathRecordBase vectorData = TypeHelper.asType(pathData, PathRecordBase.class);
		if (vectorData != null)
		{
			vectorData.saveOriginal();
		}
	}
}
