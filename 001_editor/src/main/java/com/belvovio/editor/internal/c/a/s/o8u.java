/*
 * Draws a shape's pen strokes into its frame. The entry method skips hidden shapes and unusable
 * frames, gathers every stroke series, measures their combined outline and builds one transform.
 * That transform mirrors, rotates, shifts and scales the outline to the frame, is pushed with
 * context.ut and is popped with context.kx after drawing. The drawing helper turns each series'
 * named point channels into points relative to the outline origin. It then either sweeps filled
 * pen rectangles from point to point or hands the whole point array to the context in one call.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.graphics.gg;
import com.belvovio.editor.internal.c.a.s.internal.graphics.o7;
import com.belvovio.editor.internal.c.a.s.internal.graphics.zd;
import com.belvovio.editor.internal.c.a.s.internal.brushes.b4;
import com.belvovio.editor.internal.drawing6.xb;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

final class o8u extends afn
{
	public o8u(Ink shape)
	{
		super(shape);
	}

	public final Ink w9()
	{
		return (Ink)super.v6();
	}

	/**
	 * Returns without drawing when the shape is hidden, when pt.ut flags any frame coordinate or
	 * size, or when width and height are both zero. A zero width with a non-zero height still
	 * draws.
	 */
	@Override
	void w9(qo context, lok slideContext, InterruptionToken interruptionToken)
	{
		if (v6().getHidden())
		{
			return;
		}

		// The interruption check runs once, before any series is collected, so a requested
		// interruption stops the render before any drawing.
		interruptionToken.throwIfInterruptionRequested();

		ShapeFrame frame = ng();

		float x = (float)frame.getX();
		float y = (float)frame.getY();
		float width = (float)frame.getWidth();
		float height = (float)frame.getHeight();

		if (com.belvovio.editor.internal.c.a.s.ms.System.pt.ut(x)
				|| com.belvovio.editor.internal.c.a.s.ms.System.pt.ut(y)
				|| com.belvovio.editor.internal.c.a.s.ms.System.pt.ut(width)
				|| com.belvovio.editor.internal.c.a.s.ms.System.pt.ut(height))
		{
			return;
		}

		if (((float)frame.getWidth() == 0) && (float)frame.getHeight() == 0)
			return;

		// Series order is every nested node's strokes from mp(), children before their own items,
		// then the shape's own it() strokes appended last. The pen-size check below reads
		// get_Item(0), so that series is the first collected.
		List<nkw> series = new List<nkw>();
		if (w9().mp().size() > 0)
		{
			Iterator iterator = w9().mp().iterator();
			try
			{
				while (iterator.hasNext())
				{
					w9((xx1)iterator.next(), series);
				}
			}
			finally
			{
				// The dispose cast runs only when the check against IDisposable.class succeeds, so
				// plain Java iterators pass through untouched.
				if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class))
				{
					((IDisposable)iterator).dispose();
				}
			}
		}

		Iterator iterator = w9().it().iterator();
		try
		{
			while (iterator.hasNext())
			{
				series.addItem((nkw)iterator.next());
			}
		}
		finally
		{
			if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}

		// This path only feeds the bounds below; the drawing helper rebuilds its own points from
		// the raw channel data.
		b4 path = new b4();
		Iterator seriesIterator = series.iterator();
		try
		{
			while (seriesIterator.hasNext())
			{
				nkw seq = (nkw)seriesIterator.next();
				path.ky(seq.w9(com.belvovio.editor.internal.c.a.s.internal.c2.gi.w9(new com.belvovio.editor.internal.c.a.s.internal.c2.gi(0, 0)).v6()).toArray(new gg[0]));
			}
		}
		finally
		{
			if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(seriesIterator, IDisposable.class))
			{
				((IDisposable)seriesIterator).dispose();
			}
		}

		o7 outlineBounds = path.b4().mp();

		// Mirror around the frame centre on flipped axes
		xb matrix = new xb(
				(frame.getFlipH() == 1) ? -1.0F : 1.0F,
				0.0F,
				0.0F,
				(frame.getFlipV() == 1) ? -1.0F : 1.0F,
				(frame.getFlipH() == 1) ? frame.getCenterX() * 2.0F : 0.0F,
				(frame.getFlipV() == 1) ? frame.getCenterY() * 2.0F : 0.0F);

		// For a horizontal flip with centre X 60, the matrix values are -1, 0, 0, 1, 120, 0. With
		// flipH only and rotation 30 the angle becomes -30; with both flips it stays 30.
		if (!com.belvovio.editor.internal.c.a.s.ms.System.pt.ut(frame.getRotation()))
		{
			// A flip on exactly one axis reverses the rotation direction
			float angle = ((frame.getFlipH() == 1) ^ (frame.getFlipV() == 1))
					? -frame.getRotation()
					: frame.getRotation();
			matrix.w9(angle, new gg(frame.getCenterX(), frame.getCenterY()), 0);
		}

		// scaler is the same object as matrix, not a copy, so ky(x, y) and the later w9(ratioX,
		// ratioY) build on the flip and rotation already set.
		xb scaler = matrix;
		scaler.ky(x, y);

		// When either outline extent is zero no scaling call is made, which also avoids dividing
		// by zero.
		if (outlineBounds.b4() != 0 && outlineBounds.ut() != 0)
		{
			// Example: a frame width of 200 over an outline b4() of 50 gives ratioX 4. A height of
			// 100 over an outline ut() of 2, with a first-series pen value of 5, keeps ratioY at 1
			// instead of 50.
			float ratioX = width / outlineBounds.b4();
			// Bounds thinner than the pen keep their vertical scale
			float ratioY = (outlineBounds.ut() < series.get_Item(0).it().xb().ky())
					? 1.0F
					: height / outlineBounds.ut();
			scaler.w9(ratioX, ratioY);
		}

		// Every drawing call in the helper runs under this transform until kx() below, so the two
		// calls must stay paired around it.
		context.ut(scaler);

		// The origin of outlineBounds is subtracted from every point in the helper, so points
		// start near zero before the transform shifts them to x, y.
		w9(context, series, slideContext, outlineBounds.mp());

		context.kx();
	}

	/**
	 * One line style and one fill are shared by all series. Each series overwrites their width and
	 * colour before its points are drawn.
	 */
	private void w9(qo context, List<nkw> series, lok slideContext, o7 bounds)
	{
		// This fixed 100 by 50 rectangle path is only handed to the uxc context and is never drawn
		// here.
		b4 path = new b4();
		path.ky(new o7(0.0F, 0.0F, 100.0F, 50.0F));

		uxc shaperContext = new uxc(ng().cloneT(), context.kq(), path, eb(), slideContext);

		q1p lineStyle = new q1p(shaperContext, v6().h2());
		lineStyle.w9(true);
		lineStyle.w9((byte)0);

		pq fill = pq.ky(shaperContext, v6().xb_3);

		Iterator iterator = series.iterator();
		try
		{
			while (iterator.hasNext())
			{
				nkw data = (nkw)iterator.next();
				List<gg> transformedPoints = new List<gg>();
				List<Float> pointsF = new List<Float>();
				// The same size value sets the line width and the half extents of the pen
				// rectangles below.
				zd size = data.it().xb().v6();

				lineStyle.w9((double)size.ky());

				if (data.it().ng() == 2)
				{
					// Mode 2 draws the pen colour with alpha 128
					lineStyle.w9(com.belvovio.editor.internal.c.a.s.internal.c2.xb.w9(128, data.mp().ds()).ds());
				}
				else
				{
					lineStyle.w9(data.mp().ds());
				}

				// Both fill colours copy the line colour after the mode 2 choice, so any alpha 128
				// also applies to the filled rectangles.
				fill.w9(lineStyle.eb().ds());
				fill.ky(lineStyle.eb().ds());

				for (int i = 0; i < data.w9().size(); i++)
				{
					// A point with no X or Y channel keeps the values of a fresh gg for that axis,
					// and an absent F channel leaves 0.
					gg point2 = new gg();
					float point3 = 0.0F;
					List<Float> dataPointF = (List<Float>)data.w9().get_Item(i);

					for (int j = 0; j < dataPointF.size(); j++)
					{
						// Channel names are matched by position: entry j of a point takes the name
						// of definition j. Entries named other than X, Y or F are ignored.
						if ("X".equals(((wxq)data.ng().ky().get_Item(j)).ky()))
						{
							point2.w9(dataPointF.get_Item(j) - bounds.v6());
						}

						if ("Y".equals(((wxq)data.ng().ky().get_Item(j)).ky()))
						{
							point2.ky(dataPointF.get_Item(j) - bounds.q0());
						}

						if ("F".equals(((wxq)data.ng().ky().get_Item(j)).ky()))
						{
							point3 = dataPointF.get_Item(j);
						}
					}

					transformedPoints.addItem(point2.dz());
					pointsF.addItem(point3);
				}

				if (data.it().b4() == 1)
				{
					// Filled pen rectangles, swept from each point to the next
					lineStyle.w9(1.0);
					new List<gg>();

					if (transformedPoints.size() > 0)
					{
						// Example: the first point (10, 20) with size 4 by 6 gives corners (8,
						// 23), (12, 23), (12, 17), (8, 17). Here "top" means the larger Y.
						int start = 0;
						b4 segmentPath = new b4();

						List<gg> path1Points = new List<gg>();
						gg nextPoint = transformedPoints.get_Item(start).dz();
						gg topLeft1 = new gg(nextPoint.ky() - size.ky() / 2.0F, nextPoint.ut() + size.ut() / 2.0F);
						path1Points.addItem(topLeft1.dz());

						gg topRight1 = new gg(nextPoint.ky() + size.ky() / 2.0F, nextPoint.ut() + size.ut() / 2.0F);
						path1Points.addItem(topRight1.dz());

						gg bottomRight1 = new gg(nextPoint.ky() + size.ky() / 2.0F, nextPoint.ut() - size.ut() / 2.0F);
						path1Points.addItem(bottomRight1.dz());

						gg bottomLeft1 = new gg(nextPoint.ky() - size.ky() / 2.0F, nextPoint.ut() - size.ut() / 2.0F);
						path1Points.addItem(bottomLeft1.dz());

						path1Points.addItem(topLeft1.dz());
						segmentPath.ut(path1Points.toArray(new gg[0]));
						// The first rectangle is drawn on its own, so a stroke with a single point
						// still shows one pen mark.
						context.w9(segmentPath, null, fill);

						// Each pair of neighbouring points gets one polygon joining the current
						// rectangle to the next one. Its outline follows the outer corners on the
						// side facing the move direction.
						for (int k = 0; k < transformedPoints.size() - 1; k++)
						{
							List<gg> segmentPathPoints = new List<gg>();

							gg next = transformedPoints.get_Item(k + 1).dz();

							gg nextTopLeft = new gg(next.ky() - size.ky() / 2.0F, next.ut() + size.ut() / 2.0F);
							gg nextTopRight = new gg(next.ky() + size.ky() / 2.0F, next.ut() + size.ut() / 2.0F);
							gg nextBottomRight = new gg(next.ky() + size.ky() / 2.0F, next.ut() - size.ut() / 2.0F);
							gg nextBottomLeft = new gg(next.ky() - size.ky() / 2.0F, next.ut() - size.ut() / 2.0F);

							// The eight tests split the move into left, same or right on X and
							// down, same or up on Y. They are mutually exclusive, so at most one
							// adds points.
							if (nextPoint.ky() < next.ky() && nextPoint.ut() > next.ut())
							{
								segmentPathPoints.addItem(bottomLeft1.dz());
								segmentPathPoints.addItem(nextBottomLeft.dz());
								segmentPathPoints.addItem(nextBottomRight.dz());
								segmentPathPoints.addItem(nextTopRight.dz());
								segmentPathPoints.addItem(topRight1.dz());
								segmentPathPoints.addItem(bottomRight1.dz());
								segmentPathPoints.addItem(bottomLeft1.dz());
							}

							if (nextPoint.ky() == next.ky() && nextPoint.ut() > next.ut())
							{
								segmentPathPoints.addItem(bottomLeft1.dz());
								segmentPathPoints.addItem(nextBottomLeft.dz());
								segmentPathPoints.addItem(nextBottomRight.dz());
								segmentPathPoints.addItem(bottomRight1.dz());
								segmentPathPoints.addItem(bottomLeft1.dz());
							}

							if (nextPoint.ky() > next.ky() && nextPoint.ut() > next.ut())
							{
								segmentPathPoints.addItem(topLeft1.dz());
								segmentPathPoints.addItem(nextTopLeft.dz());
								segmentPathPoints.addItem(nextBottomLeft.dz());
								segmentPathPoints.addItem(nextBottomRight.dz());
								segmentPathPoints.addItem(bottomRight1.dz());
								segmentPathPoints.addItem(bottomLeft1.dz());
								segmentPathPoints.addItem(topLeft1.dz());
							}

							if (nextPoint.ky() < next.ky() && nextPoint.ut() == next.ut())
							{
								segmentPathPoints.addItem(bottomRight1.dz());
								segmentPathPoints.addItem(nextBottomRight.dz());
								segmentPathPoints.addItem(nextTopRight.dz());
								segmentPathPoints.addItem(topRight1.dz());
								segmentPathPoints.addItem(bottomRight1.dz());
							}

							if (nextPoint.ky() > next.ky() && nextPoint.ut() == next.ut())
							{
								segmentPathPoints.addItem(bottomLeft1.dz());
								segmentPathPoints.addItem(nextBottomLeft.dz());
								segmentPathPoints.addItem(nextTopLeft.dz());
								segmentPathPoints.addItem(topLeft1.dz());
								segmentPathPoints.addItem(bottomLeft1.dz());
							}

							if (nextPoint.ky() < next.ky() && nextPoint.ut() < next.ut())
							{
								segmentPathPoints.addItem(topLeft1.dz());
								segmentPathPoints.addItem(nextTopLeft.dz());
								segmentPathPoints.addItem(nextTopRight.dz());
								segmentPathPoints.addItem(nextBottomRight.dz());
								segmentPathPoints.addItem(bottomRight1.dz());
								segmentPathPoints.addItem(topRight1.dz());
								segmentPathPoints.addItem(topLeft1.dz());
							}

							if (nextPoint.ky() == next.ky() && nextPoint.ut() < next.ut())
							{
								segmentPathPoints.addItem(topLeft1.dz());
								segmentPathPoints.addItem(topRight1.dz());
								segmentPathPoints.addItem(nextTopRight.dz());
								segmentPathPoints.addItem(nextTopLeft.dz());
								segmentPathPoints.addItem(topLeft1.dz());
							}

							if (nextPoint.ky() > next.ky() && nextPoint.ut() < next.ut())
							{
								segmentPathPoints.addItem(bottomLeft1.dz());
								segmentPathPoints.addItem(nextBottomLeft.dz());
								segmentPathPoints.addItem(nextTopLeft.dz());
								segmentPathPoints.addItem(nextTopRight.dz());
								segmentPathPoints.addItem(topRight1.dz());
								segmentPathPoints.addItem(topLeft1.dz());
								segmentPathPoints.addItem(bottomLeft1.dz());
							}

							// When two neighbouring points are identical no test matches, the list
							// stays empty and nothing is drawn for that pair.
							if (segmentPathPoints.size() > 0)
							{
								// segmentPath is reused for every pair, with q0() called on it
								// before each new outline is set.
								segmentPath.q0();
								segmentPath.ut(segmentPathPoints.toArray(new gg[0]));
								context.w9(segmentPath, null, fill);
							}

							// The four corners are rebuilt from nextPoint after the call on next,
							// and the following iteration joins from these rebuilt corners.
							next.w9(nextPoint);
							topLeft1 = new gg(nextPoint.ky() - size.ky() / 2.0F, nextPoint.ut() + size.ut() / 2.0F);
							topRight1 = new gg(nextPoint.ky() + size.ky() / 2.0F, nextPoint.ut() + size.ut() / 2.0F);
							bottomRight1 = new gg(nextPoint.ky() + size.ky() / 2.0F, nextPoint.ut() - size.ut() / 2.0F);
							bottomLeft1 = new gg(nextPoint.ky() - size.ky() / 2.0F, nextPoint.ut() - size.ut() / 2.0F);
						}
					}
				}
				else
				{
					// Any mode other than 1 hands the whole point array to the context with the
					// configured line style in a single call.
					context.w9(lineStyle, transformedPoints.toArray(new gg[0]));
				}
			}
		}
		finally
		{
			if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
	}

	// Collects the strokes of the node and of all nested nodes
	private void w9(xx1 node, List<nkw> series)
	{
		// Nested nodes are walked depth first before this node's own items are added, so deeper
		// strokes come earlier in the list.
		Iterator iterator = node.v6().iterator();
		try
		{
			while (iterator.hasNext())
			{
				w9((xx1)iterator.next(), series);
			}
		}
		finally
		{
			if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}

		Iterator itemIterator = node.dz().iterator();
		try
		{
			while (itemIterator.hasNext())
			{
				series.addItem((nkw)itemIterator.next());
			}
		}
		finally
		{
			if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(itemIterator, IDisposable.class))
			{
				((IDisposable)itemIterator).dispose();
			}
		}
	}
}
