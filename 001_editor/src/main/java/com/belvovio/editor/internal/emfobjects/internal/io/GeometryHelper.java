/*
 * Turns the shapes of a figure into flat lists of integer points. flattenFigure walks the shapes,
 * and shapeToPoints picks a conversion by runtime type. Bezier shapes are sampled through
 * flattenBezier and cubicPoint before the points are rounded. A separate lookup, getEncoding, maps
 * a font charset byte to a TextEncodings instance. Every member is static and no state is kept, so
 * calls can come in any order.
 */
package com.belvovio.editor.internal.emfobjects.internal.io;

import com.belvovio.editor.internal.c.a.i.Figure;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.Shape;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.drawing.PointConverter;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.shapes.BezierShape;
import com.belvovio.editor.internal.c.a.i.shapes.PolygonShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.shapes.RectangleShape;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public final class GeometryHelper {

	/**
	 * Private, so the class is never instantiated; it is used only through its static members.
	 */
	private GeometryHelper() {
	}
	
	/**
	 * Evaluates one cubic segment in Bernstein form in double precision and narrows the result to
	 * float. t = 0 gives P0 and t = 1 gives P3; for example, t = 0.5 yields (P0 + 3·P1 + 3·P2 +
	 * P3) / 8.
	 */
	private static PointF cubicPoint(double t, PointF P0, PointF P1, PointF P2, PointF P3) {
    	PointF result = new PointF();
    	double t3 = t * t * t;
    	double t2 = t * t;
    	double _t = 1 - t;
    	double _t3 = _t * _t * _t;
    	double _t2 = _t * _t;

    	result.setX((float)(_t3 * P0.getX() + 3 * _t2 * t * P1.getX() + 3 * _t * t2 * P2.getX() + t3 * P3.getX()));
    	result.setY((float)(_t3 * P0.getY() + 3 * _t2 * t * P1.getY() + 3 * _t * t2 * P2.getY() + t3 * P3.getY()));

    	return result;
    }

    public static PointF[] flattenBezier(PointF[] beziers) {
        // The input is one start point followed by three points per segment, so its length must be
        // 3n + 1. Seven points give two segments, while six points or an empty array (remainder
        // -1) are rejected. A single point passes with zero segments and yields an empty result.
        if ((beziers.length - 1) % 3 != 0) {
        	throw new ArgumentException(
    			StringHelper.concat(new String[] {
					"The number of points is incorrect: count = ",
		        	GroupCodes.toString(beziers.length),
		        	". ",
		        	"Each Bezier curve requires 4 point: 2 reference points, an endpoint and an additional starting point for the initial curve."
		    	})
        	);
        }

        int count = (beziers.length - 1) / 3;
        List result = new List();
        PointF P0 = beziers[0].Clone();
        PointF P3;
        PointF P1;
        PointF P2;
        int index = 1;
        for (int i = 0; i < count; i++) {
            P1 = beziers[index++].Clone();
            P2 = beziers[index++].Clone();
            P3 = beziers[index++].Clone();
            
            // The step in t is chosen per segment from the control polygon length, which bounds
            // the curve length. Long segments use 0.01, and shorter ones use the coarser 0.1; for
            // example, sides of 30, 40 and 20 sum to 90 and take 0.1.
            double delta = 0.01;
            // Approximate a curve length
            double length = distance(P0, P1) + distance(P1, P2) + distance(P2, P3);
            if (length < 100) {
            	delta = 0.1;
            }
            
            // The bound 1 + delta lets the last sample land near t = 1 despite floating-point
            // drift in the running sum. Each segment after the first repeats the previous end
            // point as its first sample.
            for (double t = 0; t < 1 + delta; t += delta) {
               result.addItem(cubicPoint(t, P0, P1, P2, P3));
            }
            // The end of this segment becomes the start of the next, since consecutive segments
            // share one point in the input.
            P3.CloneTo(P0);
        }
		return (PointF[])result.toArray(new PointF[0]);
    }
    
	public static Point[] flattenFigure(Figure figure) {
		// Converting each shape to points
		List result = new List();
		// Shapes are appended in figure order, and a shape of an unsupported type adds nothing.
		for(Shape shape : figure.getShapes()) {
			result.addRange(shapeToPoints(shape));
		}
		
		return (Point[])result.toArray(new Point[0]);
	}
	
	/**
	 * Type tests run Bezier, then polygon, then rectangle, and the first match decides. Any other
	 * type maps to an empty array rather than an error.
	 */
	private static Point[] shapeToPoints(Shape shape) {
        {
        	BezierShape bezier = TypeHelper.safeCast(shape, BezierShape.class);
        	if (bezier != null) {
        		return PointConverter.toRoundedPoints(flattenBezier(bezier.getPoints()));
        	}
        }
        
        {
        	PolygonShape polygon = TypeHelper.safeCast(shape, PolygonShape.class);
        	if (polygon != null) {
        		return PointConverter.toRoundedPoints(polygon.getPoints());
        	}
        }
        
        {
        	RectangleShape rectangle = TypeHelper.safeCast(shape, RectangleShape.class);
        	if (rectangle != null) {
				// Corners go left-top, right-top, right-bottom, left-bottom, so the outline closes
				// when the last point joins back to the first.
				return PointConverter.toRoundedPoints(new PointF[] {
                    rectangle.getLeftTop(),
                    rectangle.getRightTop(),
                    rectangle.getRightBottom(),
                    rectangle.getLeftBottom()
                });
        	}
        }

        return new Point[0];
	}

	private static double distance(PointF p, PointF q) {
		double dx = q.getX() - p.getX();
		double dy = q.getY() - p.getY();
		return MathUtils.sqrt(dx * dx + dy * dy);
	}

    // Maps a font charset value to its text encoding
    public static TextEncodings getEncoding(byte charset) {
    	// Java bytes are signed, so charsets of 128 and above need the byte cast to match. Some
    	// charsets share a code page, and any value not listed throws ArgumentOutOfRangeException
    	// carrying the value.
    	switch (charset) {
    	case (byte) 128: return TextEncodings.fromCodePage(932);
    	case (byte) 129: return TextEncodings.fromCodePage(949);
    	case (byte) 130: return TextEncodings.fromCodePage(1361);
    	case (byte) 134: return TextEncodings.fromCodePage(936);
    	case (byte) 136: return TextEncodings.fromCodePage(950);
    	case (byte) 161: return TextEncodings.fromCodePage(1253);
    	case (byte) 162: return TextEncodings.fromCodePage(1254);
    	case (byte) 163: return TextEncodings.fromCodePage(1258);
    	case (byte) 177: return TextEncodings.fromCodePage(1255);
    	case (byte) 178: return TextEncodings.fromCodePage(1256);
    	case (byte) 186: return TextEncodings.fromCodePage(1256);
    	case (byte) 204: return TextEncodings.fromCodePage(1251);
    	case (byte) 222: return TextEncodings.fromCodePage(874);
    	case (byte) 238: return TextEncodings.fromCodePage(1250);
    	case 0: return TextEncodings.fromCodePage(1250);
    	case 1: return TextEncodings.fromCodePage(1250);
    	case 2: return TextEncodings.forName("iso-8859-1");
    	case 77: return TextEncodings.fromCodePage(10000); // Mac Roman (.NET web name "macintosh")
    	case (byte) 255: return TextEncodings.fromCodePage(437);
    	}
    	throw new ArgumentOutOfRangeException("charset", charset, null);
    }
}
