package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.globalization.MathHelper;

/// Draws a connector line for a chart data point view.
class ConnectorRouter extends ItemAction

{
		/// Returns whether the connector is finished.
		@Override
		public boolean clearFlags()
		{
			return (this.isFinished());
		}

		public final boolean isFinished()
		{
			return this.finished;
		}
		
		public final void setFinished(boolean value)
		{
			this.finished = value;
		}
		private boolean finished;

		/// Gets the drawing depth.
		@Override
		public int getDepthHint()
		{
			return 4;
		}

		/// Initializes a new instance of this class.
		/// The parent view of connector.
		public ConnectorRouter(ChartDataPointView owner)
		{
			super();
			this.view = owner;
			this.points = new List<PointF>();
		}

		/// Connects the closest pair of top and bottom points outside the given bounds.
		/// Returns True if the connector line points were calculated.
		public final boolean connectPoints(RectangleF bounds, PointF[] topPoints, PointF[] points)
		{
			boolean result = false;
			PointF pt1, pt2;
			pt1 = new PointF();
			pt2 = new PointF();
			PointF[] ref_pt1 = new PointF[]{pt1};
			PointF[] ref_pt2 = new PointF[]{pt2};
			// This always uses the non-2D snapping, which widens the bounds by the touch offset.
			result = this.connectPointsWithMode(bounds.copyRect(), topPoints, points, false, ref_pt1, ref_pt2);
			ref_pt1[0].set(pt1);
			ref_pt2[0].set(pt2);
			return result;
		}

		/// Finds the closest pair of points between the top points lying outside the bounds and the bottom points,
		/// and builds the connector line points using the view mode to snap to the bounds.
		/// Returns False if no such pair is found.
		public final boolean connectPointsWithMode(RectangleF bounds, PointF[] topPoints, PointF[] bottomPoints, boolean is2DView, PointF[] firstPoint, PointF[] lastPoint)
		{
			this.points.clear();
			// Both out points start as PointF.empty. If no top point lies outside the bounds, they
			// stay empty and the method returns false with an empty point list.
			PointF.empty.set(firstPoint[0]);
			PointF.empty.set(lastPoint[0]);
			
			double minDistance = java.lang.Double.MAX_VALUE;

			Polygon ring = new Polygon(bounds.copyRect());
			for (PointF target : topPoints)
			{
				// Top points inside the bounds are never candidates.
				if (!ring.contains(target.copy()))
				{
					for (PointF targetPoint : bottomPoints)
					{
						float a = targetPoint.getX() - target.getX(), b = targetPoint.getY() - target.getY();
						double currentDistance = MathHelper.sqrt(a * a + b * b);

						// The strict comparison keeps the first pair found when distances tie.
						if (minDistance > currentDistance)
						{
							minDistance = currentDistance;
							targetPoint.set(lastPoint[0]);
							target.set(firstPoint[0]);
						}
					}
				}

			}

			if(!(PointF.isNotEqual(lastPoint[0], PointF.empty) && PointF.isNotEqual(firstPoint[0], PointF.empty)))
			{
				return false;
			}

			// Calculates connector line points
			this.points.addItem(firstPoint[0].copy());
			// This gap serves both as the snap margin and as the length of the elbow.
			float touchOffset = 4.0f;
			PointF touchingPoint = new PointF();

			if (is2DView)
			{
				PointF[] ref_touchingPoint = new PointF[]{touchingPoint};
				boolean ref_touchingFound = snapToTopOrBottom(firstPoint[0].copy(), ring.getBounds().copyRect(), ref_touchingPoint);
				ref_touchingPoint[0].set(touchingPoint);

				// The snapped point on the bounds edge becomes the end of a two-point line.
				if (ref_touchingFound)
				{
					touchingPoint.set(lastPoint[0]);
					this.points.addItem(lastPoint[0].copy());
				}
				else if (MathHelper.abs(ring.getCenter().getX() - lastPoint[0].getX()) > touchOffset)
				{
					// The last point is farther than the offset from the ring center, so an elbow
					// is added, shifted away from the center. Example: center x 100 and last x 90
					// give offset -4, so the elbow sits at x 86 and the line runs first, elbow,
					// last.
					if (ring.getCenter().getX() - lastPoint[0].getX() > 0)
					{
						touchOffset *= -1;
					}

					PointF ref_lastPoint = lastPoint[0].copy();

					// From here the caller's lastPoint slot holds the elbow, not the original end.
					lastPoint[0] = new PointF(lastPoint[0].getX() + touchOffset, lastPoint[0].getY());

					this.points.addItem(lastPoint[0].copy());

					this.points.addItem(ref_lastPoint.copy());
				}
				else
				{
					// Within the offset of the center, the line goes straight to the last point.
					this.points.addItem(lastPoint[0].copy());
				}
			}
			else
			{
				PointF[] ref_touchingPoint2 = new PointF[]{touchingPoint};
				// This works like the 2D branch, except the snap range is widened by the offset
				// and the snap lands at the edge center.
				boolean ref_touchingFound2 = snapToTopOrBottomOffset(firstPoint[0].copy(), ring.getBounds().copyRect(), touchOffset, ref_touchingPoint2);
				ref_touchingPoint2[0].set(touchingPoint);

				if (ref_touchingFound2)
				{
					touchingPoint.set(lastPoint[0]);
					this.points.addItem(lastPoint[0].copy());
				}
				else if (MathHelper.abs(ring.getCenter().getX() - lastPoint[0].getX()) > touchOffset)
				{
					if (ring.getCenter().getX() - lastPoint[0].getX() > 0)
					{
						touchOffset *= -1;
					}

					PointF ref_lastPoint = lastPoint[0].copy();

					lastPoint[0] = new PointF(lastPoint[0].getX() + touchOffset, lastPoint[0].getY());

					this.points.addItem(lastPoint[0].copy());

					this.points.addItem(ref_lastPoint.copy());
				}
				else
				{
					this.points.addItem(lastPoint[0].copy());
				}
			}

			firstPoint[0].set(this._firstPoint);
			lastPoint[0].set(this._lastPoint);

			return true;
		}

		/// Builds the connector path from the calculated points and draws it.
		@Override
		protected void activate()
		{
			GraphicsPath2 path = new GraphicsPath2();

			if (this.points.size() > 1)
			{
				// Consecutive points become line segments. With fewer than two points, an empty
				// path is still styled and drawn.
				PointF previousPoint = GeometryUtils2.translate(this.points.get_Item(0).copy(), this.getAbsoluteX(), this.getAbsoluteY()).copy();

				for (int i = 1; i < this.points.size(); i++)
				{
					PointF currentPoint = GeometryUtils2.translate(this.points.get_Item(i).copy(), this.getAbsoluteX(), this.getAbsoluteY()).copy();
					path.addLine(previousPoint.copy(), currentPoint.copy());
					// Carries the current point forward as the start of the next segment.
					currentPoint.set(previousPoint);
				}
			}

			this.applyLineStyle(path);
		}

		/// Snaps to the top or bottom of the end bounds at the x position of the start point.
		/// Usable in 2D chart views like pie charts.
		/// Returns True if the start point x position lies within the end bounds.
		private static boolean snapToTopOrBottom(PointF start, RectangleF end, PointF[] touchingPoint)
		{
			PointF snapPoint = touchingPoint[0];
			PointF.empty.set(snapPoint);
			// Both edges are inclusive. A start point that is not above the top, including one
			// inside vertically, snaps to the bottom. Example: bounds x 10 to 50 with top 20 snap
			// a start at (30, 5) to (30, 20).
			if((start.getX() >= end.getLeft()) && (start.getX() <= end.getRight()))
			{
				if(start.getY() < end.getTop())
				{
					snapPoint = new PointF(start.getX(), end.getTop());
				}
				else
				{
					snapPoint = new PointF(start.getX(), end.getBottom());
				}

				touchingPoint[0] = snapPoint;
				return true;
			}

			return false;
		}

		/// Snaps to the horizontal center of the top or bottom of the end bounds.
		/// Works like snapToTopOrBottom, but with an extra margin that widens the snap range.
		/// Returns True if the start point x position lies within the widened end bounds.
		private static boolean snapToTopOrBottomOffset(PointF start, RectangleF end, float margin, PointF[] touchingPoint)
		{
			PointF snapPoint = touchingPoint[0];
			PointF.empty.set(snapPoint);

			// Example: left 10, width 40 and margin 4 accept x from 6 to 54 and snap to x 30.
			float leftTouching = end.getLeft() - margin;
			float rightTouching = end.getRight() + margin;
			if((start.getX() >= leftTouching) && (start.getX() <= rightTouching))
			{
				float centerX = end.getX() + end.getWidth() / 2.0f;
				if (start.getY() < end.getTop())
				{
					snapPoint = new PointF(centerX, end.getTop());
				}
				else
				{
					snapPoint = new PointF(centerX, end.getBottom());
				}

				touchingPoint[0] = snapPoint;
				return true;
			}

			return false;
		}

		/// Paints the connector path with the default data label line format.
		private void applyLineStyle( GraphicsPath2 path)
		{
			ChartSeriesAdapter parent = this.view.getSeries();
			LineFormat line = (LineFormat) ((DataLabelCollection)parent.getSeries().getLabels()).getDefaultLabel().getLine();
			// Style slot 1 is used when the chart style plus one exceeds 40, otherwise slot 0;
			// that slot's fill color paints the line.
			PatternPainter.drawWithBuffer(
				parent.getChart().getStyleOwner().getStyleAt((byte)(parent.getChart().getStyleOwner().getStyle() + 1 > 40 ? 1 : 0)).getFillFormat().getColor(), 
				Color2.ArgbConstants.getTransparent(),
				parent.getChart(), 
				path,
				line, 
				null,
				null);
		}

		/// The view of point holder.
		private final ChartDataPointView view;

		/**
		 * Vertices are kept relative to this item; activate shifts them by the absolute position
		 * when drawing.
		 */
		private final List<PointF> points;
	

		private PointF _firstPoint = new PointF();
		private PointF _lastPoint = new PointF();
}
