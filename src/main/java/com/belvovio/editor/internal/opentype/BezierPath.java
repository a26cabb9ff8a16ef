/*
 * Holds a glyph outline as parallel arrays: point coordinates, on-curve flags and the end point
 * index of each contour. createDecoder turns it into a decoder state. For each contour it emits a
 * start point, then straight points or cubic segments, then a closing point. The cubic segments
 * are derived from runs of off-curve points. createEmpty gives zero-length arrays, while create
 * leaves them null for the caller to fill before copy or createDecoder.
 */
package com.belvovio.editor.internal.opentype;


public class BezierPath extends BinaryDecoderFactory
{
	public int count;

	/**
	 * Index of the last point of each contour, read as an unsigned 16-bit value.
	 */
	public int[] endIndices;

	/**
	 * Bit 0 set marks an on-curve point; createDecoder strips the other bits.
	 */
	public byte[] onCurve;

	/**
	 * Number of points whose flags createDecoder normalizes.
	 */
	public int pointCount;

	public double[] xs;
	public double[] ys;
	public boolean[] smooth;
	public boolean[] closed;
	public byte[] flags;
	/**
	 Creates bezier path.
	*/
	private BezierPath()
	{
	}

	/**
	 Creates empty bezier path.
	 @return Empty bezier path.
	*/
	public static BezierPath createEmpty()
	{
		BezierPath path = new BezierPath();
		path.count = 0;
		path.endIndices = new int[path.count];
		path.onCurve = new byte[path.count];
		path.pointCount = 0;
		path.xs = new double[path.count];
		path.ys = new double[path.count];
		path.smooth = new boolean[path.count];
		path.closed = new boolean[path.count];
		path.flags = new byte[path.count];
		return path;
	}

	/**
	 Creates bezier path.
	 @return Bezier path.
	*/
	public static BezierPath create()
	{
		// Unlike createEmpty, this leaves every array null.
		return new BezierPath();
	}

	/**
	 Creates a new object that is a copy of the current instance.
	 @return A new object that is a copy of this instance.
	*/
	public final BezierPath copy()
	{
		// Allocates new arrays and copies the end indices, flags, coordinates, smooth and closed
		// data into them, so changing the copy leaves this path's arrays intact.
		BezierPath copyObj = new BezierPath();

		copyObj.endIndices = new int[endIndices.length];
		copyObj.onCurve = new byte[onCurve.length];
		copyObj.xs = new double[xs.length];
		copyObj.ys = new double[ys.length];
		copyObj.flags = new byte[flags.length];
		copyObj.smooth = new boolean[smooth.length];
		copyObj.closed = new boolean[closed.length];

		System.arraycopy(endIndices, 0, copyObj.endIndices, 0, endIndices.length);
		System.arraycopy(onCurve, 0, copyObj.onCurve, 0, onCurve.length);
		System.arraycopy(xs, 0, copyObj.xs, 0, xs.length);
		System.arraycopy(ys, 0, copyObj.ys, 0, ys.length);
		System.arraycopy(smooth, 0, copyObj.smooth, 0, smooth.length);
		System.arraycopy(closed, 0, copyObj.closed, 0, closed.length);

		copyObj.pointCount = pointCount;
		copyObj.count = count;

		return copyObj;
	}

	@Override
	public GlyphStateHolder createDecoder()
	{
		GlyphStateHolder decoder = super.createDecoder();

		double startX = 0, startY = 0;
		int j, c, segmentLength, segmentStart, prevIndex, endPointIndex;

		int prevEndIndex = -1;

		for (int i = 0; i < pointCount; i++)
		{
			// Keeps only bit 0, so later tests see 0 or 1.
			onCurve[i] = (byte)((int)onCurve[i] & 1); // 0 = Off, 1 = On curve.
		}

		for (c = 0; c < endIndices.length; c++)
		{
			startX = startY = 0.0;

			boolean startPixelFlag = false;

			/*Redraw every contour start from definite point*/
			contour:
			for (j = prevEndIndex + 1; j <= (endIndices[c] & 0xFFFF); j++)
			{
				// If the first point is off-curve and the last is on-curve, the contour starts at
				// the last point. In that case j is stepped back, so the first point is processed
				// again as an ordinary point.
				if (j == prevEndIndex + 1 && !startPixelFlag)
				{
					if ((onCurve[j] & 1) == 0 && (onCurve[endIndices[c] & 0xFFFF] & 1) != 0)
					{
						startX = xs[endIndices[c] & 0xFFFF];
						startY = ys[endIndices[c] & 0xFFFF];

						decoder.getState().addTransform(new Point2D2(startX, startY));
						--j;
					}
					else
					{
						startX = xs[j];
						startY = ys[j];
						decoder.getState().addTransform(new Point2D2(startX, startY));
					}
					startPixelFlag = true;
					continue;
				}

				if ((onCurve[j] & 1) == 0)
				{
					/*Seek for the run of off-curve points and the on-curve point closing it*/
					prevIndex = j - 1;
					// segmentStart is the on-curve point before the run. A run that begins at the
					// contour start wraps round to the contour's last point.
					segmentStart = prevIndex == prevEndIndex ? (endIndices[c] & 0xFFFF) : prevIndex;
					segmentLength = 0;

					while (true)
					{
						// A run that passes the contour end closes on the contour's first point.
						if (j == (endIndices[c] & 0xFFFF) + 1)
						{
							// The run reaches the contour end and closes on its first point.
							endPointIndex = prevEndIndex + 1;
						}
						else
						{
							if ((onCurve[j] & 1) == 0)
							{
								segmentLength++;
								j++;
								continue;
							}
							endPointIndex = j;
						}

						switch (segmentLength)
						{
							case 0:
								decoder.getState().addTransform(new PointD3(xs[endPointIndex], ys[endPointIndex]));
								continue contour;

							case 1:
								// A single off-curve point Q between P0 and P1 becomes a cubic
								// with controls (P0+2Q)/3 and (2Q+P1)/3. For example, P0 (0,0), Q
								// (3,3) and P1 (6,0) give controls (2,2) and (4,2).
								decoder.getState().addTransform(new AffineMatrix(
									(xs[segmentStart] + 2 * xs[prevIndex + 1]) / 3,
									(ys[segmentStart] + 2 * ys[prevIndex + 1]) / 3,
									(2 * xs[prevIndex + 1] + xs[endPointIndex]) / 3,
									(2 * ys[prevIndex + 1] + ys[endPointIndex]) / 3,
									xs[endPointIndex],
									ys[endPointIndex]));
								continue contour;

							case 2:
								// With two off-curve points, the first control is (4·first
								// off-curve − start)/3 and the second is (4·second off-curve −
								// end)/3.
								decoder.getState().addTransform(new AffineMatrix(
									(-xs[segmentStart] + 4 * xs[prevIndex + 1]) / 3,
									(-ys[segmentStart] + 4 * ys[prevIndex + 1]) / 3,
									(4 * xs[prevIndex + 2] - xs[endPointIndex]) / 3,
									(4 * ys[prevIndex + 2] - ys[endPointIndex]) / 3,
									xs[endPointIndex],
									ys[endPointIndex]));
								continue contour;

							case 3:
								// Three off-curve points become three cubics. The first two end at
								// midpoints between neighbouring off-curve points; off-curve x
								// values of 0 and 6 give an implied point at x 3. Inner controls
								// use 1/6 and 5/6 weights.
								decoder.getState().addTransform(new AffineMatrix(
									(xs[segmentStart] + 2 * xs[prevIndex + 1]) / 3,
									(ys[segmentStart] + 2 * ys[prevIndex + 1]) / 3,
									(5 * xs[prevIndex + 1] + xs[prevIndex + 2]) / 6,
									(5 * ys[prevIndex + 1] + ys[prevIndex + 2]) / 6,
									(xs[prevIndex + 1] + xs[prevIndex + 2]) / 2,
									(ys[prevIndex + 1] + ys[prevIndex + 2]) / 2));
								decoder.getState().addTransform(new AffineMatrix(
									(xs[prevIndex + 1] + 5 * xs[prevIndex + 2]) / 6,
									(ys[prevIndex + 1] + 5 * ys[prevIndex + 2]) / 6,
									(5 * xs[prevIndex + 2] + xs[prevIndex + 3]) / 6,
									(5 * ys[prevIndex + 2] + ys[prevIndex + 3]) / 6,
									(xs[prevIndex + 3] + xs[prevIndex + 2]) / 2,
									(ys[prevIndex + 3] + ys[prevIndex + 2]) / 2));
								decoder.getState().addTransform(new AffineMatrix(
									(xs[prevIndex + 2] + 5 * xs[prevIndex + 3]) / 6,
									(ys[prevIndex + 2] + 5 * ys[prevIndex + 3]) / 6,
									(2 * xs[prevIndex + 3] + xs[endPointIndex]) / 3,
									(2 * ys[prevIndex + 3] + ys[endPointIndex]) / 3,
									xs[endPointIndex],
									ys[endPointIndex]));
								continue contour;

							default:
								// Generalizes the three-point case. The loop emits one middle
								// cubic per inner off-curve point, each ending at the midpoint to
								// the next off-curve point, and the last cubic ends at the closing
								// on-curve point.
								int lastOffIndex = prevIndex + segmentLength;
								decoder.getState().addTransform(new AffineMatrix(
									(xs[segmentStart] + 2 * xs[prevIndex + 1]) / 3,
									(ys[segmentStart] + 2 * ys[prevIndex + 1]) / 3,
									(5 * xs[prevIndex + 1] + xs[prevIndex + 2]) / 6,
									(5 * ys[prevIndex + 1] + ys[prevIndex + 2]) / 6,
									(xs[prevIndex + 1] + xs[prevIndex + 2]) / 2,
									(ys[prevIndex + 1] + ys[prevIndex + 2]) / 2));
								for (int k = prevIndex + 2; k <= lastOffIndex - 1; k++)
								{
									decoder.getState().addTransform(new AffineMatrix(
										(xs[k - 1] + 5 * xs[k]) / 6, (ys[k - 1] + 5 * ys[k]) / 6,
										(5 * xs[k] + xs[k + 1]) / 6, (5 * ys[k] + ys[k + 1]) / 6,
										(xs[k] + xs[k + 1]) / 2, (ys[k] + ys[k + 1]) / 2));
								}
								decoder.getState().addTransform(new AffineMatrix(
									(xs[lastOffIndex - 1] + 5 * xs[lastOffIndex]) / 6, (ys[lastOffIndex - 1] + 5 * ys[lastOffIndex]) / 6,
									(2 * xs[lastOffIndex] + xs[endPointIndex]) / 3,
									(2 * ys[lastOffIndex] + ys[endPointIndex]) / 3,
									xs[endPointIndex],
									ys[endPointIndex]));
								continue contour;
						}
					}
				}

				// An on-curve point that follows another on-curve point is emitted as a plain
				// point.
				decoder.getState().addTransform(new PointD3(xs[j], ys[j]));
			}

			prevEndIndex = (endIndices[c] & 0xFFFF);
			// The next contour starts after this end index; the closing point carries this
			// contour's start coordinates.
			decoder.getState().addTransform(new Point2D3(startX, startY));
		}

		return decoder;
	}
}
