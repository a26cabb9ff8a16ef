/*
 * Turns the context's shape into stroke outline areas, one StrokeAreas per non-empty subpath,
 * computed once in the constructor and handed out by getOutline. A shape holding any NaN or
 * infinite coordinate yields an empty StrokeOutline. For each subpath the pen's custom caps are
 * saved, the path is flattened with a tolerance scaled by the transform, and a chain of sinks is
 * built: the converted path is emitted through an optional styler into a PathStrokeEmitter, which
 * writes into three transform-wrapped ShapePathSinks whose shapes become the fill, outer and inner
 * areas. The saved caps are put back afterwards.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.PathData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathalignment.Alignment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathalignment.PathPieceFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.output.PathSegmentSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.output.PathStrokeEmitter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.offset.BevelJoinOffset;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.offset.CircleJoinOffset;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.offset.IntersectionAwareCalculator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.offset.LineOffsetCalculator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.offset.OffsetSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.path.PathConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.path.PathState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.styling.StyledPathSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.styling.StyledPathSinkFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.outline.StrokeOutline;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroking.StrokeAreas;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sinks.PathSinkFactory;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

// 为描边生成轮廓集合（轮廓、连接、线帽）
public class StrokeOutliner2
{
	/**
	 * Read by every helper; its shape, pen and transform must already be set when the constructor
	 * runs, since they are used at once.
	 */
	private StrokeContext context;
	private final StrokeOutline outline;

	// 曲线细分的最大递归深度
	private static final float MAX_DEPTH = 10;

 
	// 初始化 [StrokeOutliner2] 类的新实例。
	public StrokeOutliner2(StrokeContext context)
	{
		this.context = context;
		// The outline is built here once, so later changes to the context do not change what
		// getOutline returns.
		this.outline = computeOutline();
	}

	private StrokeOutline computeOutline()
	{
		// 如果坐标非有限则快速失败（无解）
		if (!hasFiniteCoordinates(context.getShape()))
		{
			// Non-finite input gives an empty outline rather than an exception.
			return new StrokeOutline();
		}

		// Each subpath from split is outlined on its own.
		GraphicsPath2[] outlines = GraphicsPath2.fromShape(context.getShape()).split(false);
		StrokeOutline outline = new StrokeOutline();

		for (GraphicsPath2 path : outlines)
		{
			// A subpath with no segments at all adds nothing to the outline.
			if (path.getNativePath().getPathIterator(null).isDone())
			{
				continue;
			}

			outline.add(createOutlinePath(path));
		}

		return outline;
	}

	private StrokeAreas createOutlinePath(GraphicsPath2 path)
	{
		// 保存笔的自定义线帽，结束后恢复
		Pen2 pen = context.getPen().getStyle();
		// The snapshot is taken before the caps are overwritten below, and the finally block hands
		// it back to the pen.
		BrushStateBackup backup = new BrushStateBackup(pen);

		try
		{
			// 按变换的平均缩放比例确定展平精度
			double avgScale = Math.sqrt(Math.abs(this.context.getTransform().getDeterminant()));
			// A zero determinant would make the tolerance below infinite, so 1 is used instead,
			// giving a tolerance of 0.25.
			if (avgScale == 0)
			{
				avgScale = 1;
 
			}

			// Example: a uniform scale of 2 gives a determinant of 4, an average scale of 2 and a
			// tolerance of 0.125, so paths drawn larger are flattened more finely.
			path.flatten((Matrix2) null, (float) (0.25 / avgScale));

			PathState strokeShape = buildStrokeShape(path);

			// 设置自定义起点和终点线帽

			if (pen.getStartCap() == 255 && strokeShape.getFillPaint() != null)
			{
				// Cap code 255 marks a custom cap; it is replaced only when the converted path
				// supplies a paint, otherwise the pen keeps its current cap.
				pen.setCustomStartCap(strokeShape.getFillPaint());
			}

			if (pen.getEndCap() == 255 && strokeShape.getStrokePaint() != null)
			{
				pen.setCustomEndCap(strokeShape.getStrokePaint());
			}

			// Read after flattening and passed to the StrokeOutliner.
			boolean excludeStartFigure = path.hasCurves();

			// Three separate collectors, each behind its own transform-wrapped sink, so their
			// geometry ends up in fillArea, outerArea and innerArea respectively.
			ShapePathSink startSink = new ShapePathSink();
			PathSink splintered = createSink(startSink);

			ShapePathSink joinSink = new ShapePathSink();
			PathSink splinteredJoins = createSink(joinSink);

			ShapePathSink capSink = new ShapePathSink();
			PathSink splinteredCaps = createSink(capSink);

			// 构建路径发射节点
			PathSegmentSink PathOutline = new StrokeOutliner(context, path, excludeStartFigure, strokeShape,
					splinteredJoins, splinteredCaps, splintered);
			// The same splintered sink is given both to the outliner and to the emitter.
			PathSink PathNode = buildPathNode(path, splintered, PathOutline);

			// 对结果路径进行风格化
			PathSink Styler = applyStyle(path, PathNode);

			// Emitting drives the whole chain and ends with finish, after which the three
			// collectors hold their shapes.
			PathSinkEmitter.emitPath(strokeShape.getPath(), Styler);

			StrokeAreas outline = new StrokeAreas();
			outline.fillArea = startSink.getShape();
			outline.outerArea = joinSink.getShape();
			outline.innerArea = capSink.getShape();

			return outline;
		}
		finally
		{
			// Runs on success and on failure, putting back any caps saved before this subpath was
			// stroked.
			backup.restore(pen);
		}
	}

	public StrokeOutline getOutline()
	{
		return outline;
	}

	private PathSink createSink(ShapePathSink sink)
	{
		AffineTransform transform = context.getTransform();
		// Every sink made here maps points through the same context transform.
		return PathSinkFactory.create(transform, sink);
	}

	private PathSink buildPathNode(GraphicsPath2 path, PathSink splintered, PathSegmentSink start)
	{
		// A composite alignment is split into its compound pieces; otherwise the single alignment
		// is the only piece.
		Alignment align = PathPieceFactory.createPieces(context.getPen(), path);
		List<Alignment> pieces = align.isComposite() ? align.getCompounds()
				: Collections.singletonList(align);
		List<OffsetSource> joins = buildJoins();
		return new PathStrokeEmitter(context.getPen(), context.isFilled(), splintered, start, pieces, joins);
	}

	private PathSink applyStyle(GraphicsPath2 path, PathSink Emitter)
	{
		// The factory may return null when no styling applies, and the emitter is then used
		// directly.
		StyledPathSink styler = StyledPathSinkFactory.create(context.getPen().getStyle(), path, Emitter);
		if (styler != null)
		{
			return styler;
		}
		return Emitter;
	}

	private PathState buildStrokeShape(GraphicsPath2 path)
	{
		PathConverter converter = new PathConverter(context.getPen());
		return converter.convert(path);
	}

	private List<OffsetSource> buildJoins()
	{
		Pen2 pen = context.getPen().getStyle();

		// Half the pen width is the base offset on each side of the centre line.
		float offsetX = pen.getWidthValue() / 2;

		// 复合笔生成的描边偏移量。
		if (PathPieceFactory.hasCustomDashPattern(pen))
		{
			// Entries are read in pairs (0,1), (2,3) and so on, and each pair's distances from
			// 0.5, scaled to the half width, become one join source. Example: width 8 and array
			// {0, 0.25, 0.75, 1} give offsets (4, 2) and (2, 4). An odd trailing entry is ignored,
			// and an array shorter than two yields an empty list.
			List<OffsetSource> sources = new ArrayList<>();
			float[] compoundArray = pen.getCompoundArray();

			for (int i = 0; i < compoundArray.length - 1; i++)
			{
				if (i % 2 != 0)
				{
					continue;
				}

				float from = compoundArray[i], to = compoundArray[i + 1];

				OffsetSource join = createJoin(pen, Math.abs(0.5f - from) * 2 * offsetX,
						Math.abs(0.5f - to) * 2 * offsetX);
				sources.add(join);
			}

			return sources;
		}

		// 常规描边偏移：半个笔宽
		return Arrays.asList(createJoin(pen, offsetX, offsetX));
	}

	private OffsetSource createJoin(Pen2 pen, float offsetX, float offsetY)
	{
		// Line join codes 0 to 3 select the offset source. Only code 2 uses the two offsets, and
		// any other code throws InvalidEnumArgumentException.
		switch (pen.getLineJoin())
		{
			case 0:
				return new CircleJoinOffset(pen);
			case 1:
				return new BevelJoinOffset();
			case 2: {
				// The pen's own transform is passed along with the offsets.
				AffineTransform t = pen.getTransform().getTransform();
				return new LineOffsetCalculator(offsetX, offsetY, t);
			}
			case 3: {
				return new IntersectionAwareCalculator(pen);
			}
			default: {
				throw new InvalidEnumArgumentException("LineJoin");
			}
		}
	}

	private boolean hasFiniteCoordinates(Shape path)
	{
		float[] coords = new float[6];
		// An empty shape passes the check.
		PathIterator iterator = path.getPathIterator(null);

		while (!iterator.isDone())
		{
			// The cases fall through, so a cubic checks its end point, then its second control
			// point, then its first, and a quad checks its end point and then its control point.
			// Close segments carry no coordinates and are not checked.
			switch (iterator.currentSegment(coords))
			{
				case PathIterator.SEG_CUBICTO:
					if (!isFinite(coords[4]) || !isFinite(coords[5]))
					{
						return false;
					}

				case PathIterator.SEG_QUADTO:
					if (!isFinite(coords[2]) || !isFinite(coords[3]))
					{
						return false;
					}

				case PathIterator.SEG_MOVETO:
				case PathIterator.SEG_LINETO:
					if (!isFinite(coords[0]) || !isFinite(coords[1]))
					{
						return false;
					}

					break;
			}

			iterator.next();
		}

		return true;
	}

	private boolean isFinite(float coord)
	{
		// NaN and both infinities fail.
		return !Float.isNaN(coord) && !Float.isInfinite(coord);
	}

	private GraphicsPath2 flattenCurves(GraphicsPath2 path, float flatness)
	{
		// A path that is not visible is returned unchanged.
		if (!path.isVisible())
		{
			return path;
		}

		List<PointF2> points = new ArrayList<>();
		List<Byte> types = new ArrayList<>();

		PathData data = path.getPathData();

		for (int i = 0; i < data.getPoints().length; i++)
		{
			PointF2 point = data.getPoints()[i];
			byte type = data.getTypes()[i];

			// 贝塞尔段展平为直线；失败时改为一个退化的图形
			if ((type & 3) == 3)
			{
				if (!tryFlattenCurve(data, i, Math.abs(flatness), points, types))
				{
					PointF2 p = new PointF2();
					points.clear();
					types.clear();
					points = new ArrayList<>();
					types = new ArrayList<>();
					p.setX(0);
					p.setY(0);
					points.add(p);
					// The replacement is one start point followed by three line points, all at the
					// origin, and the break stops reading the rest of the path.
					types.add((byte) 0);
					points.add(p);
					types.add((byte) 1);
					points.add(p);
					types.add((byte) 1);
					points.add(p);
					types.add((byte) 1);
					break;
				}

				// A cubic spans three points. Together with the loop's own increment, this skips
				// the second control point and the end point, which the flattened points have
				// already replaced.
				i += 2;
				continue;
			}

			points.add(point);
			types.add(type);
		}

		byte[] pathTypes = new byte[types.size()];

		for (int i = 0; i < pathTypes.length; i++)
		{
			pathTypes[i] = types.get(i);
		}

		return new GraphicsPath2(points.toArray(new PointF2[points.size()]), pathTypes);
	}

	boolean tryFlattenCurve(PathData data, int i, float eps, List<PointF2> points, List<Byte> types)
	{
		new PointF2();
		// The curve's start is the point before i, and the curve needs two more points after i, so
		// index 0 or a curve cut short by the end of the array is refused.
		if (i <= 0 || i + 2 >= data.getPoints().length)
		{
			return false;

		}
		PointF2 A = data.getPoints()[i - 1];
		PointF2 B = data.getPoints()[i];
		PointF2 C = data.getPoints()[i + 1];
		PointF2 D = data.getPoints()[i + 2];
		List<PointF2> list = new ArrayList<PointF2>();
		if (!flattenCubic(A.getX(), A.getY(), B.getX(), B.getY(), C.getX(), C.getY(), D.getX(), D.getY(), eps, 0,
				list))
		{
			list = null;
			return false;
		}

		int count = list.size();

		if (count > 0)
		{
			points.add(list.get(0));
			// Every flattened point is added as type 1, a straight line from the previous point.
			types.add((byte) 1);
		}

		for (int j = 1; j < count; j++)
		{
			points.add(list.get(j));
			types.add((byte) 1);
		}

		list = null;
		return true;
	}

	private boolean flattenCubic(float px0, float py0, float px1, float py1, float px2, float py2, float px3, float py3,
			float flatness, int level, List<PointF2> points)
	{
		float dx = 0;
		float dy = 0;
		float ux = 0;
		float uy = 0;
		float vx = 0;
		float vy = 0;
		float wx = 0;
		float wy = 0;
		float length2 = 0;
		float limit = 0;
		float uDot = 0;
		float uCross = 0;
		float vDot = 0;
		float vCross = 0;
		float wDot = 0;
		float flatness2 = 0;

		flatness2 = flatness;

		// d is the chord from start to end, u and v run from the start to each control point, and
		// w runs from the second control point to the end.
		dx = px3 - px0;
		dy = py3 - py0;

		ux = px1 - px0;
		uy = py1 - py0;
		vx = px2 - px0;
		vy = py2 - py0;
		wx = px3 - px2;
		wy = py3 - py2;

		length2 = (dx * dx) + (dy * dy);

		// 端点很近：控制点也很近时只取终点。

		if (length2 < flatness2)
		{
			// flatness is compared with squared lengths as given. When the chord and both control
			// offsets are short, the curve collapses to its end point.
			if (((ux * ux) + (uy * uy)) < flatness2)
			{
				if (((vx * vx) + (vy * vy)) < flatness2)
				{
					boolean ret = addPoint(px3, py3, points);
					return ret;
				}
			}

			return subdivideCubic(px0, py0, px1, py1, px2, py2, px3, py3, flatness, level, points);
		}

		// A point's distance from the chord line is the cross product divided by the chord length,
		// so cross² > flatness·length² means that squared distance exceeds flatness. Example:
		// chord (10,0) and u = (2,1) give cross = 1·10 − 2·0 = 10; 100 is compared with
		// flatness·100, so the curve splits whenever flatness is below 1.
		limit = flatness2 * length2;
		uDot = (ux * dx) + (uy * dy);
		uCross = (uy * dx) - (ux * dy);
		vDot = (vx * dx) + (vy * dy);
		vCross = (vy * dx) - (vx * dy);
		wDot = (wx * dx) + (wy * dy);

		// 控制点到弦的距离过大。

		if ((uCross * uCross) > limit)
		{
			return subdivideCubic(px0, py0, px1, py1, px2, py2, px3, py3, flatness, level, points);
		}

		if ((vCross * vCross) > limit)
		{
			return subdivideCubic(px0, py0, px1, py1, px2, py2, px3, py3, flatness, level, points);
		}

		// 控制点落在弦的两端之外。

		if ((uDot < 0) && ((uDot * uDot) > limit))
		{
			return subdivideCubic(px0, py0, px1, py1, px2, py2, px3, py3, flatness, level, points);
		}

		if ((wDot < 0) && ((wDot * wDot) > limit))
		{
			return subdivideCubic(px0, py0, px1, py1, px2, py2, px3, py3, flatness, level, points);
		}

		if (uDot >= vDot)
		{
			return subdivideCubic(px0, py0, px1, py1, px2, py2, px3, py3, flatness, level, points);
		}

		return subdivideCubic(px0, py0, px1, py1, px2, py2, px3, py3, flatness, level, points);
	}

	private boolean addPoint(float x, float y, List<PointF2> points)
	{
		points.add(new PointF2(x, y));
		return true;
	}

	private boolean subdivideCubic(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3,
			float flatness, int level, List<PointF2> points)
	{

		float leftX0, leftY0;
		float leftX1, leftY1;
		float leftX2, leftY2;
		float leftX3, leftY3;

		float rightX0, rightY0;
		float rightX1, rightY1;
		float rightX2, rightY2;
		float rightX3, rightY3;

		// Recursion stops at level 10, which bounds the split to about 2^10 pieces per curve;
		// reaching it reports failure.
		if (level >= MAX_DEPTH)
		{
			return false;
		}

		// This is a de Casteljau split at t = 0.5. x0 to x2 are reused as scratch, so each line
		// must run before its inputs are overwritten. Example: x values 0, 3, 6, 9 give a left
		// half of 0, 1.5, 3, 4.5 and a right half of 4.5, 6, 7.5, 9.
		leftX0 = x0;
		leftY0 = y0;

		leftX1 = (x0 + x1) * 0.5f;
		leftY1 = (y0 + y1) * 0.5f;

		x0 = (x0 + (2 * x1) + x2) * 0.25f;
		y0 = (y0 + (2 * y1) + y2) * 0.25f;

		leftX2 = (x0);
		leftY2 = (y0);

		x1 = (x1 + (2 * x2) + x3) * 0.25f;
		y1 = (y1 + (2 * y2) + y3) * 0.25f;

		rightX1 = (x1);
		rightY1 = (y1);

		x2 = (x2 + x3) * 0.5f;
		y2 = (y2 + y3) * 0.5f;

		rightX2 = (x2);
		rightY2 = (y2);

		// The shared point is the average of the two blends just computed, which is the point on
		// the curve at t = 0.5.
		leftX3 = rightX0 = (x0 + x1) * 0.5f;
		leftY3 = rightY0 = (y0 + y1) * 0.5f;

		rightX3 = x3;
		rightY3 = y3;

		if (!flattenCubic(leftX0, leftY0, leftX1, leftY1, leftX2, leftY2, leftX3, leftY3, flatness, level + 1, points))
		{
			return true;
		}

		if (!flattenCubic(rightX0, rightY0, rightX1, rightY1, rightX2, rightY2, rightX3, rightY3, flatness, level + 1,
				points))
		{
			return true;
		}

		return true;
	}
}
