/*
 * Flattens the DML geometry bound to a shape into an array of path commands and an array of fixed
 * points. The constructor builds the element tree and visits it: each path start sets firstPoint,
 * segment and curve callbacks append commands plus two values per coordinate, and closing a path
 * or ending a shape appends a terminating command. The value list is then paired into points; a
 * shape without a DmlShape binding yields two empty arrays.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

import com.belvovio.editor.internal.support.internal.CurveCommand;
import com.belvovio.editor.internal.support.internal.Geometry;
import com.belvovio.editor.internal.support.internal.INodeVisitor;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.Path2;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.support.internal.RenderVisitor;
import com.belvovio.editor.internal.support.internal.ShapeNode;
import com.belvovio.editor.internal.support.internal.ShapeResult;

final class ShapeGeometryBuilder2 extends RenderVisitor implements INodeVisitor {

	private Shape shape;
	private PageLayout2 pageLayout;
	/**
	 * Set at the start of each path so its first coordinate becomes a move command and later ones
	 * become line commands.
	 */
	private boolean firstPoint = false;
	private ArrayList<PathCommand> commands = new ArrayList<PathCommand>();
	private ArrayList<BoolIntPair> values = new ArrayList<BoolIntPair>();
	private PathCommand[] commandArray;
	private FixedPoint[] points;

	ShapeGeometryBuilder2(Shape shape, PageLayout2 pageLayout) throws Exception {
		this.shape = shape;
		this.pageLayout = pageLayout;

		readGeometry();

		commandArray = new PathCommand[this.commands.size()];
		for (int i = 0; i < this.commands.size(); i++)
			this.commandArray[i] = this.commands.get(i);
		// Values always come in pairs, so six values make three points.
		points = new FixedPoint[this.values.size() / 2];
		for (int i = 0; i < this.values.size() / 2; i++)
			this.points[i] = new FixedPoint(this.values.get(2 * i), this.values.get(2 * i + 1));
	}

	private void readGeometry() throws Exception {
		// get DML : geometry model
		DmlShape dml;
		if ((dml = MapUtil.get(shape.getShapeBinding(), DmlShape.class)) == null)
			return;

		ShapeResult geometry = ElementBuilder.buildAllElements(dml.getLine(), pageLayout);
		geometry.accept(this);
	}

	@Override
	public final void visitShape(ShapeNode node) throws Exception {
		node.getPath().accept(this);
		// The path is visited first, so this end-of-shape command follows the path's close
		// command, if any.
		ListUtil.add(this.commands, new PathCommand(4, 0));
	}

	// -Path
	@Override
	public final boolean visit(Path2 path) {
		firstPoint = true;
		return true;
	}

	@Override
	public final boolean end(Path2 path) {
		if (path.isClosed())
			ListUtil.add(this.commands, new PathCommand(3, 1));
		return true;
	}

	// -Segments
	@Override
	public final boolean visit(Geometry geometry) {
		if (geometry.getValues().getCount() <= 0) {
			return true;
		}

		// With firstPoint set, index 0 becomes a move and later indices lines; otherwise every
		// value is a line. An empty list returns early and leaves firstPoint set for the next
		// segment.
		for (int i = 0; i < geometry.getValues().getCount(); i++) {
			if (firstPoint) {
				moveTo(geometry.getValues().get(0));
				firstPoint = false;
			} else {
				lineTo(geometry.getValues().get(i));
			}
		}
		return true;
	}

	@Override
	public final boolean visit(CurveCommand curve) {
		if (firstPoint) {
			moveTo(curve.getStart());
			firstPoint = false;
		} else {
			lineTo(curve.getStart());
		}
		// A curve adds four coordinates: its start as a move or line, then both control points and
		// the end.
		curveTo(new long[] { (curve.getControl1()), (curve.getControl2()), (curve.getEnd()) });

		return true;
	}

	private void moveTo(long location) {
		ListUtil.add(this.commands, new PathCommand(2, 0));
		addValue(location);
	}

	private void lineTo(long location) {
		ListUtil.add(this.commands, new PathCommand(0, 1));
		addValue(location);
	}

	private void curveTo(long[] values) {
		ListUtil.add(this.commands, new PathCommand(1, 1));
		for (long iv : values)
			addValue(iv);
	}

	/**
	 * Each coordinate adds two entries: the low 32 bits of value read as a float, and
	 * PointFactory.fromFixed of the whole value, both passed through MapUtil.toFixed.
	 */
	private void addValue(long value) {
		// float32 point
		ListUtil.add(values, new BoolIntPair(MapUtil.toFixed(Float.intBitsToFloat((int) value))));
		ListUtil.add(values, new BoolIntPair(MapUtil.toFixed(PointFactory.fromFixed(value))));
	}

	final PathCommand[] getCommands() {
		return commandArray;
	}

	final FixedPoint[] getPoints() {
		return points;
	}
}
