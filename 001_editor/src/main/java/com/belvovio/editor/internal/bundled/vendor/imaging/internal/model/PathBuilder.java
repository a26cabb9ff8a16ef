/*
 * Builds a vector path as an ordered segment list: each moveTo, lineTo, curveTo, quadTo, closePath
 * or addPolygon call appends one segment, so call order is segment order. fromPoints drives these
 * calls from a point array plus per-point flag bytes, holding control points until the curve point
 * that uses them arrives. copy and appendPath duplicate through each segment's own copy method,
 * and render hands one matrix to every segment.
 */
package com.belvovio.editor.internal.bundled.vendor.imaging.internal.model;

import com.belvovio.editor.internal.c.a.i.fileformats.cdr.types.PointD;
import com.belvovio.editor.internal.c.a.i.internal.curves.BezierSegment2;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.curves.CloseSegment;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.curves.LineSegment;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.curves.MoveSegment;
import com.belvovio.editor.internal.c.a.i.internal.curves.PolylineSegment;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.curves.QuadSegment;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.curves.Segment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class PathBuilder {
	// painter segments
	private final List<Segment> segments = new List<>();

	public final List<Segment> getSegments() {
		return segments;
	}

	/**
	 * Reads flags[i] for every index of points, so flags must be at least as long as points. Bits
	 * 0x40 and 0x80 choose the kind: neither bit starts a subpath, 0x40 alone is a line, 0x80
	 * alone ends a curve, and both together buffer a control point. Example: flags 0x00, 0xC0,
	 * 0xC0, 0x88 on p0..p3 yield move(p0), curve(p1, p2, p3), close.
	 */
	public static PathBuilder fromPoints(PointD[] points, byte[] flags) {
		PathBuilder path = new PathBuilder();

		List<PointD> buffer = new List<>();
		for (int i = 0; i < points.length; i++) {
			// 0x08 marks the end of a subpath
			boolean end = ((flags[i] & 0xff & 0x08) != 0);
			if (((flags[i] & 0xff & 0x40) == 0) && ((flags[i] & 0xff & 0x80) == 0)) {
				// begin new
				if (end) {
					// With the end bit set on a start point, the close segment is appended before
					// the move, not after it.
					path.closePath();
				}

				buffer.clear();
				path.moveTo(points[i]);
			} else if (((flags[i] & 0xff & 0x40) != 0) && ((flags[i] & 0xff & 0x80) == 0)) {
				// line
				buffer.clear();
				path.lineTo(points[i]);
				if (end) {
					path.closePath();
				}
			} else if (((flags[i] & 0xff & 0x40) == 0) && ((flags[i] & 0xff & 0x80) != 0)) {
				// curve
				if (buffer.size() >= 2) {
					path.curveTo(buffer.get_Item(0), buffer.get_Item(1), points[i]);
				} else {
					// Fewer than two buffered control points turn the curve into a line to its end
					// point; any buffered points beyond the first two are dropped by the clear
					// below.
					path.lineTo(points[i]);
				}

				if (end) {
					path.closePath();
				}

				buffer.clear();
			} else if (((flags[i] & 0xff & 0x40) != 0) && ((flags[i] & 0xff & 0x80) != 0)) {
				// control point of the next curve
				buffer.addItem(points[i]);
			}
		}

		return path;
	}

	public static PathBuilder copy(PathBuilder src) {
		PathBuilder copy = new PathBuilder();

		Iterator<Segment> iterator = src.segments.iterator();
		try {
			while (iterator.hasNext()) {
				Segment s = iterator.next().copy();
				copy.segments.addItem(s);
			}
		} finally {
			// The iterator is disposed only when it implements IDisposable, and the finally block
			// runs even if a segment copy throws.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}

		return copy;
	}

	public final void moveTo(PointD pt) {
		MoveSegment s = new MoveSegment();
		s.setPoint(pt);
		this.segments.addItem(s);
	}

	public final void lineTo(PointD pt) {
		LineSegment s = new LineSegment();
		s.setPoint(pt);
		this.segments.addItem(s);
	}

	public final void closePath() {
		CloseSegment s = new CloseSegment();
		this.segments.addItem(s);
	}

	public final void curveTo(PointD c1, PointD c2, PointD pt) {
		BezierSegment2 s = new BezierSegment2();
		s.setControl1(c1);
		s.setStart(c2);
		s.setEnd(pt);
		this.segments.addItem(s);
	}

	public final void quadTo(PointD c, PointD pt) {
		QuadSegment s = new QuadSegment();
		s.setControl(c);
		s.setEnd(pt);
		this.segments.addItem(s);
	}

	public final void addPolygon(PointD[] points, int count) {
		PolylineSegment s = new PolylineSegment();
		s.setCount(count);
		s.setPoints(points);
		this.segments.addItem(s);
	}

	public final void appendPath(PathBuilder path) {
		Iterator<Segment> iterator = path.segments.iterator();
		try {
			while (iterator.hasNext()) {
				Segment s = iterator.next();
				segments.addItem(s.copy());
			}
		} finally {
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
	}

	/**
	 * Calls transform(mat) on each segment in list order; no segments are added and nothing is
	 * returned.
	 */
	public final void render(Matrix2 mat) {
		Iterator<Segment> iterator = segments.iterator();
		try {
			while (iterator.hasNext()) {
				iterator.next().transform(mat);
			}
		} finally {
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
	}

}
