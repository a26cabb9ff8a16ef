/*
 * Turns a Path2 into a compact path-data string by acting as its visitor: toPathData starts a
 * fresh builder, writes "F 1 " when the fill mode is 1, and lets the path call back for each
 * figure and segment. visitGroup arms pendingMove so the first point a figure emits becomes an M
 * command, later points become L or C commands, and leaveGroup appends Z for closed figures. Each
 * point is written as x,y followed by a space, so a closed two-point line gives "M0,0 L10,0 Z"
 * when formatNumber writes 0 and 10.
 */
package com.belvovio.editor.internal.c.a.i.internal.render2;

import com.belvovio.editor.internal.c.a.i.internal.compression3.NumberParser;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.i.internal.layout.BezierSegment2;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.PathFigure;
import com.belvovio.editor.internal.c.a.i.internal.layout.PolyLineSegment;
import com.belvovio.editor.internal.c.a.i.internal.layout.ShapeVisitor;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class PathDataBuilder extends ShapeVisitor {

	/**
	 * Replaced on each toPathData call, so one instance cannot run two conversions at the same
	 * time.
	 */
	private TextBuilder2 builder;

	/**
	 * True from the start of a figure until its first point has been written as a move.
	 */
	private boolean pendingMove;

	public String toPathData(Path2 path) {
		this.builder = new TextBuilder2();
		if (path.getFillMode() == 1) {
			this.builder.append("F 1 ");
		}
		path.accept(this);
		return this.builder.toString();
	}

	@Override
	public void visitGroup(PathFigure fig) {
		this.pendingMove = true;
	}

	@Override
	public void leaveGroup(PathFigure fig) {
		if (fig.isClosed()) {
			this.builder.append("Z");
		}
	}

	@Override
	public void visitPolyline(PolyLineSegment seg) {
		List points = seg.getPoints();
		if (points.isEmpty()) {
			// An empty polyline leaves pendingMove set, so the next segment supplies the move
			// instead.
			return;
		}
		int i = 0;
		if (this.pendingMove) {
			moveTo((PointF2) points.get_Item(i++));
			this.pendingMove = false;
		}
		int count = points.size();
		for (; i < count; i++) {
			lineTo((PointF2) points.get_Item(i));
		}
	}

	@Override
	public void visitBezier(BezierSegment2 seg) {
		if (this.pendingMove) {
			moveTo(seg.getPoints().getStartPoint());
			this.pendingMove = false;
		} else {
			lineTo(seg.getPoints().getStartPoint());
		}
		curveTo(new PointF2[] { seg.getPoints().getFirstControlPoint(), seg.getPoints().getSecondControlPoint(), seg.getPoints().getEndPoint()});
	}

	private void moveTo(PointF2 p) {
		this.builder.append("M");
		writePoint(p);
	}

	private void lineTo(PointF2 p) {
		this.builder.append("L");
		writePoint(p);
	}

	private void curveTo(PointF2[] p) {
		this.builder.append("C");
		for (PointF2 point :  p) {
			writePoint(point);
		}
	}

	private void writePoint(PointF2 p) {
		this.builder.append(NumberParser.formatNumber(p.getX()));
		this.builder.append(",");
		this.builder.append(NumberParser.formatNumber(p.getY()));
		this.builder.append(" ");
	}

}
