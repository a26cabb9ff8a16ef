package com.belvovio.editor.internal.c.a.s.internal.svgstyle;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.css2.ArcGeometry;
import com.belvovio.editor.internal.css2.LengthConverter;
import com.belvovio.editor.internal.css2.PathSegment;
import com.belvovio.editor.internal.c.a.s.internal.geometry.BezierCurve;
import com.belvovio.editor.internal.c.a.s.internal.geometry.BezierSegment2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.GroupElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.PathGeometry;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.svgdom.SvgNode;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/// Handles conversion of SVG shape elements (rectangle, circle, ellipse, polyline, polygon)
/// and path commands into their path-based equivalents for rendering.
public class ShapeToPathConverter
{
	public static class BezierArcBuilder
	{
		/**
		 * One entry per coefficient set, in order: 0 moves, 3 adds a cubic curve and 1 adds a
		 * line. Every table must keep this move, curve, line, curve order, with 4 values for a
		 * move or line and 12 for a curve, or the points array is read wrongly.
		 */
		private static final int[] commandTypes = new int[] {0, 3, 1, 3};
		private static final double[][] topLeftCoeffs;
		private static final double[][] topRightCoeffs;
		private static final double[][] bottomRightCoeffs;
		private static final double[][] bottomLeftCoeffs;

		static
		{
			// Control points sit kappa·r from the corner, about 0.2239·r, so each handle is 0.5·r
			// − kappa·r = (2/3)(√2−1)·r ≈ 0.2761·r. That is the usual 4/3(√2−1) ≈ 0.5523
			// quarter-circle factor applied to a radius of r/2, which matches the 0.5·r endpoints
			// in the tables below.
			final double kappa = 0.5 - ((2.0 / 3.0) * (MathHelper.sqrt(2.0) - 1.0));

			// Each table draws a corner, the edge after it and the next corner. This one goes from
			// half a radius below the top-left corner, along the top edge, to half a radius below
			// the top-right corner. The other three tables continue clockwise down the right edge,
			// along the bottom and up the left edge.
			topLeftCoeffs = new double[][]{
					new double[] {0.0, 0.0, 0.0, 0.5},
					new double[] {0.0, 0.0, 0.0, kappa, 0.0, kappa, 0.0, 0.0, 0.0, 0.5, 0.0, 0.0},
					new double[] {1.0, -0.5, 0.0, 0.0},
					new double[] {1.0, -kappa, 0.0, 0.0, 1.0, 0.0, 0.0, kappa, 1.0, 0.0, 0.0, 0.5}};

			topRightCoeffs = new double[][]{
					new double[] {1.0, -0.5, 0.0, 0.0},
					new double[] {1.0, -kappa, 0.0, 0.0, 1.0, 0.0, 0.0, kappa, 1.0, 0.0, 0.0, 0.5},
					new double[] {1.0, 0.0, 1.0, -0.5},
					new double[] {1.0, 0.0, 1.0, -kappa, 1.0, -kappa, 1.0, 0.0, 1.0, -0.5, 1.0, 0.0}};

			bottomRightCoeffs = new double[][]{
					new double[] {1.0, 0.0, 1.0, -0.5},
					new double[] {1.0, 0.0, 1.0, -kappa, 1.0, -kappa, 1.0, 0.0, 1.0, -0.5, 1.0, 0.0},
					new double[] {0.0, 0.5, 1.0, 0.0},
					new double[] {0.0, kappa, 1.0, 0.0, 0.0, 0.0, 1.0, -kappa, 0.0, 0.0, 1.0, -0.5}};

			bottomLeftCoeffs = new double[][]{
					new double[] {0.0, 0.5, 1.0, 0.0},
					new double[] {0.0, kappa, 1.0, 0.0, 0.0, 0.0, 1.0, -kappa, 0.0, 0.0, 1.0, -0.5},
					new double[] {0.0, 0.0, 0.0, 0.5},
					new double[] {0.0, 0.0, 0.0, kappa, 0.0, kappa, 0.0, 0.0, 0.0, 0.5, 0.0, 0.0}};
		}

		/// Calculates the bezier curves of the top side of a rounded rectangle.
		///
		/// <param name="rc">The rectangle to map the coefficients to.</param>
		/// <param name="radius1">The corner radius used for the first two commands.</param>
		/// <param name="radius2">The corner radius used for the remaining commands.</param>
		/// <returns>
		/// A <see cref="PathGeometry"/> with the calculated segments.
		/// </returns>
		public static PathGeometry topLeftArc(
				RectangleF2 rc,
				PointF2 radius1,
				PointF2 radius2)
		{
			rc = rc.copyRect();
			radius1 = radius1.copy();
			radius2 = radius2.copy();

			return buildArcPath(topLeftCoeffs,
					rc, radius1, radius2);
		}

		/// Calculates the bezier curves of the right side of a rounded rectangle.
		///
		/// <param name="rc">The rectangle to map the coefficients to.</param>
		/// <param name="radius1">The corner radius used for the first two commands.</param>
		/// <param name="radius2">The corner radius used for the remaining commands.</param>
		/// <returns>
		/// A <see cref="PathGeometry"/> with the calculated segments.
		/// </returns>
		public static PathGeometry topRightArc(
				RectangleF2 rc,
				PointF2 radius1,
				PointF2 radius2)
		{
			rc = rc.copyRect();
			radius1 = radius1.copy();
			radius2 = radius2.copy();

			return buildArcPath(topRightCoeffs,
					rc, radius1, radius2);
		}

		/// Calculates the bezier curves of the bottom side of a rounded rectangle.
		///
		/// <param name="rc">The rectangle to map the coefficients to.</param>
		/// <param name="radius1">The corner radius used for the first two commands.</param>
		/// <param name="radius2">The corner radius used for the remaining commands.</param>
		/// <returns>
		/// A <see cref="PathGeometry"/> with the calculated segments.
		/// </returns>
		public static PathGeometry bottomRightArc(
				RectangleF2 rc,
				PointF2 radius1,
				PointF2 radius2)
		{
			rc = rc.copyRect();
			radius1 = radius1.copy();
			radius2 = radius2.copy();

			return buildArcPath(bottomRightCoeffs,
					rc, radius1, radius2);
		}

		/// Calculates the bezier curves of the left side of a rounded rectangle.
		///
		/// <param name="rc">The rectangle to map the coefficients to.</param>
		/// <param name="radius1">The corner radius used for the first two commands.</param>
		/// <param name="radius2">The corner radius used for the remaining commands.</param>
		/// <returns>
		/// A <see cref="PathGeometry"/> with the calculated segments.
		/// </returns>
		public static PathGeometry bottomLeftArc(
				RectangleF2 rc,
				PointF2 radius1,
				PointF2 radius2)
		{
			rc = rc.copyRect();
			radius1 = radius1.copy();
			radius2 = radius2.copy();

		return buildArcPath(bottomLeftCoeffs,
				rc, radius1, radius2);
		}

		/// Helper method used to construct bezier arcs for a rectangle.
		///
		/// <param name="coeffSets">The array with map coefficients' sets for the move, bezier and line commands.</param>
		/// <param name="rc">The rectangle bounds to map coefficients to.</param>
		/// <param name="radius1">The corner radius used for the first two commands.</param>
		/// <param name="radius2">The corner radius used for the remaining commands.</param>
		/// <returns>
		/// A <see cref="PathGeometry"/> with segments constructed
		/// according to the specified coefficients' sets.
		/// </returns>
		private static PathGeometry buildArcPath(
				double[][] coeffSets,
				RectangleF2 rc,
				PointF2 radius1,
				PointF2 radius2)
		{
			PointF2 current = PointF2.empty.copy();
			final PathGeometry path = new PathGeometry();

			int curve_count = 0;
			for (int commandIndex = 0; commandIndex <= coeffSets.length; commandIndex++)
			{
				final float[] points = new float[6];

				if (commandIndex == coeffSets.length)
				{
					break;
				}
				else
				{
					int pIndex = 0;
					final double[] coeffs = coeffSets[commandIndex];

					// The move and the first curve use radius1, while the line and the second
					// curve use radius2.
					float radX = commandIndex <= 1 ? radius1.getX() : radius2.getX();
					float radY = commandIndex <= 1 ? radius1.getY() : radius2.getY();
					// Radii are capped at the full side length. Because the tables reach only
					// 0.5·radius in from an edge, two corners on one side can at most meet in its
					// middle.
					radX = MathHelper.min(rc.getWidth(), radX);
					radY = MathHelper.min(rc.getHeight(), radY);

					for (int coeffIndex = 0; coeffIndex < coeffs.length; coeffIndex += 4)
					{
						// Each group of four coefficients gives one point: x = left + a·width +
						// b·radX and y = top + c·height + d·radY. A 4-value set gives the single
						// point of a move or line, and a 12-value set gives two control points and
						// an end point. With left 0 and radX 10, {0, kappa} puts x at 2.24 and {0,
						// 0.5} puts it at 5.
						points[pIndex++] = (float)(rc.getX() + (coeffs[coeffIndex + 0] * rc.getWidth()) + (coeffs[coeffIndex + 1] * radX));
						points[pIndex++] = (float)(rc.getY() + (coeffs[coeffIndex + 2] * rc.getHeight()) + (coeffs[coeffIndex + 3] * radY));
					}
				}

				// A move only sets the current point and adds no segment, so the returned path
				// starts with the first curve.
				switch (commandTypes[commandIndex])
				{
					case 0:
					{
						// move
						current = new PointF2(points[0], points[1]);
						break;
					}
					case 1:
					{
						// line
						final PointF2 pt = new PointF2(points[0], points[1]);
						path.addLine(current.copy(), pt
								.copy());
						pt.copyTo(current);
						break;
					}
					case 3:
					{
						// cubic bezier
						final PointF2 pt = new PointF2(points[4], points[5]);
						final BezierCurve curve = new BezierCurve(
								current.copy(),
								new PointF2(points[0], points[1]),
								new PointF2(points[2], points[3]),
								pt.copy());
						pt.copyTo(current);
						path.add(curve);
						curve_count++;
						break;
					}
				}
			}

			return path;
		}
	}

	/**
	 * Order matters here, because cases 0 to 4 in the circle and ellipse switches stand for cx,
	 * cy, r, rx and ry. The circle reads only 0 to 2, and the ellipse skips 2.
	 */
	private static final NameIndex attributeIndex = new NameIndex("cx", "cy", "r", "rx", "ry");

	/// <see cref="LengthConverter"/> implementation to use for length
	/// conversion.
	private LengthConverter lengthParser;
	/// The transform applier.
	private TransformApplier transformer;

	/// Initializes a new instance of the <see cref="ShapeToPathConverter"/> class.
	///
	/// <param name="lengthParser">The <see cref="LengthConverter"/> implementation to use
	/// for length conversion.</param>
	/// <param name="transformer">The transform applier to use for converted
	/// elements.</param>
	public ShapeToPathConverter(LengthConverter lengthParser, TransformApplier transformer)
	{
		this.lengthParser = lengthParser;
		this.transformer = transformer;
	}

	/// *********************************************************************
	/// Builds a point element from the indexed float values
	/// *********************************************************************
	public final GroupElement toFloatData(SvgNode node, Dictionary<Integer, Float> attributes, boolean containsZ)
	{
		// Values are fetched by keys 0 to size−1, so the keys must form exactly that contiguous
		// range.
		float[] resultPoints = new float[attributes.size()];

		int i = 0;

		for (i = 0; i < attributes.size(); i++)
		{
			resultPoints[i] = attributes.get_Item(i);
		}

		return new GroupElement(resultPoints);
	}

	/// *********************************************************************
	/// Reflects p1 across p2
	/// *********************************************************************
	private PointF2 reflectPoint(PointF2 p1, PointF2 p2)
	{
		PointF2 p3 = new PointF2();
		p3.setX(p2.getX() + (p2.getX() - p1.getX()));
		p3.setY(p2.getY() + (p2.getY() - p1.getY()));
		return p3;
	}

	/// *********************************************************************
	/// Converts SVG path commands into bezier curve control points
	/// *********************************************************************
	public final BezierCurve convertPathCommand(SvgNode node, PathSegment[] coordinates, PathSegment previousCoordinates, boolean hasTrailingZ, float currentX, float currentY)
	{

		float[] pathData = new float[8];

		// segment types of cubic curves and of quadratic curves
		List<Integer> curveTypes = new List<Integer>(ArrayHelper2.toList(ArrayHelper2.boxIntArray(new int[] {9, 10, 11, 12})));
		List<Integer> quadraticTypes = new List<Integer>(ArrayHelper2.toList(ArrayHelper2.boxIntArray(new int[] {13, 14, 15, 16})));

		// Only coordinates[0] is read, and currentX/currentY is the start point for every type.
		// pathData holds the start at 0-1, the first control at 2-3, the second control at 4-5 and
		// the end at 6-7. A type outside 9 to 16 leaves all eight values at zero.
		if (coordinates[0].type == 9 || coordinates[0].type == 10)
		{
			pathData[0] = currentX;
			pathData[1] = currentY;

			//if relative point(use current point as origin)
			if (coordinates[0].type == 10)
			{
				// Every relative value is an offset from the same current point, not from the
				// previous control point.
				pathData[2] = currentX + coordinates[0].values.get_Item(0);
				pathData[3] = currentY + coordinates[0].values.get_Item(1);
				pathData[4] = currentX + coordinates[0].values.get_Item(2);
				pathData[5] = currentY + coordinates[0].values.get_Item(3);
				pathData[6] = currentX + coordinates[0].values.get_Item(4);
				pathData[7] = currentY + coordinates[0].values.get_Item(5);
			}
			else //absolute point
			{
				pathData[2] = coordinates[0].values.get_Item(0);
				pathData[3] = coordinates[0].values.get_Item(1);
				//second control points
				pathData[4] = coordinates[0].values.get_Item(2);
				pathData[5] = coordinates[0].values.get_Item(3);
				//end point
				pathData[6] = coordinates[0].values.get_Item(4);
				pathData[7] = coordinates[0].values.get_Item(5);
			}

			//store values for bounding rectangle
			for (float pathValue : pathData)
			{
				// All eight values are appended, leaving the second control point at size−4/size−3
				// and the end point at size−2/size−1. This is where a following smooth cubic reads
				// them.
				coordinates[0].indexedValues.addItem(coordinates[0].indexedValues.size(), pathValue);
			}
		}
		else if (coordinates[0].type == 11 || coordinates[0].type == 12)
		{
			/* The first control point is the reflection of the second control point of the previous command.
			 If the previous command was not a cubic curve, the first control point is the current point. */
			if (curveTypes.containsItem(previousCoordinates.type))
			{
				pathData[0] = currentX;
				pathData[1] = currentY;

				//reflecting the points across the previous end point - this becomes the first control point
				PointF2 startpoint = reflectPoint(new PointF2(previousCoordinates.indexedValues.get_Item(previousCoordinates.indexedValues.size() - 4), previousCoordinates.indexedValues.get_Item(previousCoordinates.indexedValues.size() - 3)), new PointF2(previousCoordinates.indexedValues.get_Item(previousCoordinates.indexedValues.size() - 2), previousCoordinates.indexedValues.get_Item(previousCoordinates.indexedValues.size() - 1))).copy();

				//use reflected points as first control point
				pathData[2] = startpoint.getX();
				pathData[3] = startpoint.getY();
			}
			else
			{
				pathData[0] = currentX;
				pathData[1] = currentY;
				pathData[2] = currentX;
				pathData[3] = currentY;
			}

			//use relative point - relative to current point
			if (coordinates[0].type == 12)
			{
				//second control point
				pathData[4] = currentX + coordinates[0].values.get_Item(0);
				pathData[5] = currentY + coordinates[0].values.get_Item(1);
				//end point
				pathData[6] = currentX + coordinates[0].values.get_Item(2);
				pathData[7] = currentY + coordinates[0].values.get_Item(3);
			}
			else //use absolute points as given
			{
				pathData[4] = coordinates[0].values.get_Item(0);
				pathData[5] = coordinates[0].values.get_Item(1);
				pathData[6] = coordinates[0].values.get_Item(2);
				pathData[7] = coordinates[0].values.get_Item(3);
			}

			//store values for bounding rectangle
			for (float pathValue : pathData)
			{
				coordinates[0].indexedValues.addItem(coordinates[0].indexedValues.size(), pathValue);
			}
		}
		else if (coordinates[0].type == 13 || coordinates[0].type == 14)
		{
			// the quadratic bezier curve is converted to cubic form
			float[] qBezier = new float[6];
			/* 0-1 = start point
			 2-3 = control point
			 4-5 = second point */

			//store two first values
			qBezier[0] = currentX;
			qBezier[1] = currentY;

			if (coordinates[0].type == 14)
			{
				//control point
				qBezier[2] = currentX + coordinates[0].values.get_Item(0);
				qBezier[3] = currentY + coordinates[0].values.get_Item(1);
				//second point
				qBezier[4] = currentX + coordinates[0].values.get_Item(2);
				qBezier[5] = currentY + coordinates[0].values.get_Item(3);
			}
			else
			{
				//control point
				qBezier[2] = coordinates[0].values.get_Item(0);
				qBezier[3] = coordinates[0].values.get_Item(1);
				//second point
				qBezier[4] = coordinates[0].values.get_Item(2);
				qBezier[5] = coordinates[0].values.get_Item(3);
			}

			//convert quadratic to cubic
			pathData = com.belvovio.editor.internal.c.a.s.internal.curves.CurveHelper.quadraticToCubic(qBezier);

			//store values for bounding rectangle
			for (float pathValue : qBezier)
			{
				// The quadratic form, not the cubic result, is stored. That keeps the quadratic
				// control point at size−4/size−3 for a following smooth quadratic to reflect.
				coordinates[0].indexedValues.addItem(coordinates[0].indexedValues.size(), pathValue);
			}

		}
		else if (coordinates[0].type == 15 || coordinates[0].type == 16)
		{
			// the quadratic bezier curve is converted to cubic form
			float[] qBezier = new float[6];

			/* The control point is the reflection of the control point of the previous command relative to the current point.
			 If the previous command was not a quadratic curve, the control point is the current point. */
			if (quadraticTypes.containsItem(previousCoordinates.type))
			{
				//store first point
				qBezier[0] = currentX;
				qBezier[1] = currentY;

				//reflecting the previous control point across the current point
				PointF2 startpoint = new PointF2();
				// The reflection is taken across the current point, not the stored end of the
				// previous segment. The two agree when currentX/currentY is that end.
				reflectPoint(new PointF2(previousCoordinates.indexedValues.get_Item(previousCoordinates.indexedValues.size() - 4), previousCoordinates.indexedValues.get_Item(previousCoordinates.indexedValues.size() - 3)), new PointF2(currentX, currentY)).copyTo(startpoint);

				qBezier[2] = startpoint.getX();
				qBezier[3] = startpoint.getY();
			}
			else
			{
				qBezier[0] = currentX;
				qBezier[1] = currentY;
				qBezier[2] = currentX;
				qBezier[3] = currentY;
			}

			if (coordinates[0].type == 16) //relative points
			{
				//second point
				qBezier[4] = currentX + coordinates[0].values.get_Item(0);
				qBezier[5] = currentY + coordinates[0].values.get_Item(1);
			}
			else //absolute points
			{
				qBezier[4] = coordinates[0].values.get_Item(0);
				qBezier[5] = coordinates[0].values.get_Item(1);
			}

			//convert quadratic to cubic
			pathData = com.belvovio.editor.internal.c.a.s.internal.curves.CurveHelper.quadraticToCubic(qBezier);

			//store values for bounding rectangle
			for (float pathValue : qBezier)
			{
				// The reflected control point is stored in qBezier[2..3] as well, so a chain of
				// smooth quadratics keeps reflecting the latest control point.
				coordinates[0].indexedValues.addItem(coordinates[0].indexedValues.size(), pathValue);
			}

		}

		BezierSegment2 curveSegement = new BezierSegment2();

		//store created points
		curveSegement.copyStartPointTo(new PointF2(pathData[0], pathData[1]));
		curveSegement.copyControlPoint1To(new PointF2(pathData[2], pathData[3]));
		curveSegement.copyControlPoint2To(new PointF2(pathData[4], pathData[5]));
		curveSegement.copyEndPointTo(new PointF2(pathData[6], pathData[7]));

		return new BezierCurve(curveSegement.duplicate());

	}

	/// *********************************************************************
	/// PathGeometry CircleToCurves()
	/// *********************************************************************
	public final PathGeometry circleToCurves(SvgNode node, SizeF2 context)
	{
		float cx = 0, cy = 0, r = 0;

		Iterator iterator = node.attributes.iterator();
		try
		{
			while (iterator.hasNext())
			{
				KeyValuePair property = (KeyValuePair) iterator.next();
				// Other attribute names match no case. Any of cx, cy or r that is absent stays 0,
				// so a circle without r reaches circleCurves with radius 0.
				switch (attributeIndex.indexOf((String) property.getKey()))
				{
					case 0:
						cx = lengthParser.parseLength(node.attributes.get("cx").toString(), "cx", node);
						break;
					case 1:
						cy = lengthParser.parseLength(node.attributes.get("cy").toString(), "cy", node);
						break;
					case 2:
						r = lengthParser.parseLength(node.attributes.get("r").toString(), "r", node);
						break;
				}

			}
		}
		finally
		{
			if (TypeHelper.isInstance(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

		// returns a list of float points
		List<float[]> curves = new List<float[]>(com.belvovio.editor.internal.c.a.s.internal.curves.CurveHelper.circleCurves(r, cx, cy));

		PathGeometry path = new PathGeometry();
		for (int k = 0; k < curves.size(); k++)
		{
			float[] pathData = curves.get_Item(k);

			/* 0-1 = start point
			 2-3 = first control point
			 4-5 = second control point
			 6-7 = end point */

			BezierSegment2 curveSegement = new BezierSegment2();

			//store created points
			curveSegement.copyStartPointTo(new PointF2(pathData[0], pathData[1]));
			curveSegement.copyControlPoint1To(new PointF2(pathData[2], pathData[3]));
			curveSegement.copyControlPoint2To(new PointF2(pathData[4], pathData[5]));
			curveSegement.copyEndPointTo(new PointF2(pathData[6], pathData[7]));

			path.add(new BezierCurve(curveSegement.duplicate()));
		}

		return path;

	}

	/// *********************************************************************
	/// PathGeometry EllipseToCurves()
	/// *********************************************************************
	public final PathGeometry ellipseToCurves(SvgNode node, SizeF2 context)
	{
		//inherit attributes from parent
		node.inheritAttributes();

		float cx = 0, cy = 0, rx = 0, ry = 0;

		Iterator iterator = node.attributes.iterator();
		try
		{
			while (iterator.hasNext())
			{
				KeyValuePair property = (KeyValuePair) iterator.next();
				switch (attributeIndex.indexOf(((String) property.getKey()).toString()))
				{
					case 0: // cx - x-axis center
						cx = lengthParser.parseLength(node.attributes.get("cx").toString(), "cx", node);
						break;
					case 1: // cy - y-axis center
						cy = lengthParser.parseLength(node.attributes.get("cy").toString(), "cy", node);
						break;
					case 3:
						rx = lengthParser.parseLength(node.attributes.get("rx").toString(), "rx", node);
						break;
					case 4:
						ry = lengthParser.parseLength(node.attributes.get("ry").toString(), "ry", node);
						break;

				}
			}
		}
		finally
		{
			if (TypeHelper.isInstance(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

		/* the curves are calculated from the bounding box:
		 left, top, width and height */
		List<float[]> curves = com.belvovio.editor.internal.c.a.s.internal.curves.CurveHelper.ellipseCurves(cx - rx, cy - ry, rx * 2, ry * 2);

		curves = new List<float[]>(curves);

		PathGeometry path = new PathGeometry();
		for (int i = 0; i < curves.size(); i++)
		{
			float[] pathData = curves.get_Item(i);
			/* 0-1 = start point
			 2-3 = first control point
			 4-5 = second control point
			 6-7 = end point */

			BezierSegment2 curveSegment = new BezierSegment2();

			//store created points
			curveSegment.copyStartPointTo(new PointF2(pathData[0], pathData[1]));
			curveSegment.copyControlPoint1To(new PointF2(pathData[2], pathData[3]));
			curveSegment.copyControlPoint2To(new PointF2(pathData[4], pathData[5]));
			curveSegment.copyEndPointTo(new PointF2(pathData[6], pathData[7]));

			path.add(new BezierCurve(curveSegment.duplicate()));
		}

		return path;

	}

	/// *********************************************************************
	/// Handles SVG rectangle elements
	/// *********************************************************************
	public final PathGeometry rectToCurves(SvgNode node, SizeF2 context, boolean IsOpenType)
	{
		// When any of x, y, width or height is missing, this empty path is returned unclosed and
		// without the transform.
		PathGeometry path = new PathGeometry();

		//inherit parent attributes
		node.inheritAttributes();

			// Unlike circle and ellipse, all four properties must exist before the rectangle can be built
			if (node.attributes.containsKey("x") && node.attributes.containsKey("y") && node.attributes.containsKey("width") && node.attributes.containsKey("height"))
			{
				context.getWidth();
				context.getHeight();

				//parse bounding boxes
				if (node.attributes.containsKey("bounding-box-width"))
				{
					lengthParser.parseLength(node.attributes.get("bounding-box-width").toString(), StringHelper.defaultProperty, node);
				}

				if (node.attributes.containsKey("bounding-box-height"))
				{
					lengthParser.parseLength(node.attributes.get("bounding-box-height").toString(), StringHelper.defaultProperty, node);
				}

				float rectWidth = lengthParser.parseLength(node.attributes.get("width").toString(), "width", node);
				float rectHeight = lengthParser.parseLength(node.attributes.get("height").toString(), "height", node);

				// actual location of the rectangle
				float rx = lengthParser.parseLength(node.attributes.get("x").toString(), "x", node);
				float ry = lengthParser.parseLength(node.attributes.get("y").toString(), "y", node);

				//draw normal rectangle
				if (!node.attributes.containsKey("rx") && !node.attributes.containsKey("ry"))
				{
					path.addRectangle(new RectangleF2(rx, ry, rectWidth, rectHeight));
				}
				//draw rounded rectangle
				else
				{
					// This branch is taken when either rx or ry is present. The absent one stays
					// 0, so that axis gets no rounding, and the same radius pair feeds all four
					// corner builders.
					RectangleF2 rectbox = new RectangleF2(rx, ry, rectWidth, rectHeight);

					float rx2 = 0, ry2 = 0;
					if (node.attributes.containsKey("rx"))
					{
						rx2 = lengthParser.parseLength(node.attributes.get("rx").toString(), "rx", node);
					}

					if (node.attributes.containsKey("ry"))
					{
						ry2 = lengthParser.parseLength(node.attributes.get("ry").toString(), "ry", node);
					}

					// Builders are appended in clockwise order from the top-left. Their moves add
					// no segments, so only curves and lines are copied.
					PathGeometry path0 = BezierArcBuilder.topLeftArc(rectbox.copyRect(), new PointF2(rx2, ry2), new PointF2(rx2, ry2));
					for (int i = 0; i < path0.size(); ++i)
					{
						path.add(path0.get(i));
					}
					PathGeometry path1 = BezierArcBuilder.topRightArc(rectbox.copyRect(), new PointF2(rx2, ry2), new PointF2(rx2, ry2));
					for (int i = 0; i < path1.size(); ++i)
					{
						path.add(path1.get(i));
					}
					PathGeometry path2 = BezierArcBuilder.bottomRightArc(rectbox.copyRect(), new PointF2(rx2, ry2), new PointF2(rx2, ry2));
					for (int i = 0; i < path2.size(); ++i)
					{
						path.add(path2.get(i));
					}
					PathGeometry path3 = BezierArcBuilder.bottomLeftArc(rectbox.copyRect(), new PointF2(rx2, ry2), new PointF2(rx2, ry2));
					for (int i = 0; i < path3.size(); ++i)
					{
						path.add(path3.get(i));
					}

				}

				// The path is closed before the transform is applied.
				path.setClosed(true);

				if (node.attributes.containsKey("transform"))
				{
					transformer.applyTransform(node, path, context.copySize());
				}
				return path;
			}


		return path;
	}

	/// *********************************************************************
	/// Converts elliptical arc to bezier curve control points and points
	/// *********************************************************************
	public static void arcToCurves(PointF2 start, PointF2 end, SizeF2 radius, float rotationAngle, boolean largeArcFlag, boolean sweepFlag, PathGeometry path)
	{
		//get control and start points
		int valid = 0;
		// A one-element array carries the validity code back from toBezierCurves.
		int[] validResult = {0};
		List<PointF2> arcCurves = ArcGeometry.toBezierCurves(start.getX(),start.getY(), radius.getWidth(), radius.getHeight(), rotationAngle, largeArcFlag, sweepFlag, end.getX(), end.getY(), validResult);
		valid = validResult[0];

		//invalid arc: store a zero-length line
		if (valid == -1)
		{
			// A code of −1 marks an arc that cannot be drawn. A zero-length line at start still
			// leaves one segment in the path.
			path.add(new GroupElement(start.copy(), start.copy()));
			return ;
		}
		else if (valid == 0) //straight line
		{
			//stores straight line
			path.add(new GroupElement(start.copy(), end.copy()));
			return ;
		}
		else // store as cubic bezier curves
		{
			// Points come in triples of first control, second control and end. Each curve starts
			// at the previous triple's end, and the first starts at start. Six points give
			// start→p2 and p2→p5, so the count must be a multiple of three.
			for (int i = 0; i < arcCurves.size(); i += 3)
			{
				path.add(new BezierCurve((i == 0 ? start : arcCurves.get_Item(i - 1)).copy(), arcCurves.get_Item(i).copy(), arcCurves.get_Item(i + 1).copy(), arcCurves.get_Item(i + 2).copy()));
			}
		}
	}

	/// *********************************************************************
	/// Parses the points from polyline/polygon element.
	/// *********************************************************************
	public final float[] parsePoints(SizeF2 context, SvgNode node, boolean isClosed)
	{
		float[] result = null;

		String[] tokens = StringHelper.split(HexParser.toText(node.attributes.get("points")), new String[]{" ", ",", "\r", "\n", "\t"}, 1);

		// below code fills in last two points to create a polygon

		int extraPoints = 0;

		// The closed check needs at least two tokens. It compares the first and last pairs within
		// 0.00001 and adds two slots only when they differ.
		if (isClosed) //a closing point is added when the last point differs from the first one
		{
			float startX = lengthParser.parseLength(StringHelper.trim(tokens[0]), StringHelper.defaultProperty, node);
			float startY = lengthParser.parseLength(StringHelper.trim(tokens[1]), StringHelper.defaultProperty, node);

			float endX = lengthParser.parseLength(StringHelper.trim(tokens[tokens.length - 2]), StringHelper.defaultProperty, node);
			float endY = lengthParser.parseLength(StringHelper.trim(tokens[tokens.length - 1]), StringHelper.defaultProperty, node);

			extraPoints = (MathHelper.abs(startX - endX) > .00001) || (MathHelper.abs(startY - endY) > .00001) ? 2 : 0;
		}

		// An odd trailing token is dropped, so 7 tokens give 6 values. A closed "0,0 10,0 10,10"
		// gives 6 values plus 2 slots, ending with 0,0.
		result = new float[tokens.length / 2 * 2 + extraPoints];

		// i runs up to tokens.length inclusive so that i−1 reaches the last full pair.
		for (int i = 2; i <= tokens.length; i += 2)
		{
			result[i - 2] = lengthParser.parseLength(StringHelper.trim(tokens[i - 2]), StringHelper.defaultProperty, node);
			result[i - 1] = lengthParser.parseLength(StringHelper.trim(tokens[i - 1]), StringHelper.defaultProperty, node);
		}

		//for polygon type, add last two points
		if (extraPoints > 0)
		{
			result[result.length - 2] = result[0];
			result[result.length - 1] = result[1];
		}

		return result;
	}

	/// *********************************************************************
	/// FrameElement PolylineToGeometry()
	/// Converts polyline or polygon elements to a frame with a point path
	/// *********************************************************************
	public final FrameElement polylineToGeometry(SvgNode node, SizeF2 context, boolean isClosed)
	{
		FrameElement frame;

		//inherit attributes from parent nodes
		node.inheritAttributes();

		// parse point data
		float[] resultPoints = parsePoints(context.copySize(), node, isClosed);
		frame = new FrameElement();
		PathGeometry path = new PathGeometry();
		// The whole point list becomes a single element. The path is marked closed after it is
		// attached to the frame, and the transform is applied to the frame rather than the path.
		path.add(new GroupElement(resultPoints));
		frame.setPath(path);

		path.setClosed(isClosed);

		if (node.attributes.containsKey("transform"))
		{
			transformer.applyTransform(node, frame, context.copySize());
		}
		return frame;
	}

}
