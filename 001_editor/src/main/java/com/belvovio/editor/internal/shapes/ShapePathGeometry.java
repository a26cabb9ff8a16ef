/*
 * Turns a text path description into drawable geometry. getPath parses the label once into command
 * groups whose operands are numbers, '$' or '?' references or guide names, hands them to a
 * PathConverter and caches the resulting path list. buildPath walks that list, turns each segment
 * type into lines, arcs or Béziers, and fits the figures into the requested bounds with optional
 * flips. evaluateOperand resolves operands against the numbers list and the named references,
 * memoizing named results.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;
import java.util.HashMap;

import com.belvovio.editor.internal.bytestreams.util.PathBounds;
import com.belvovio.editor.internal.bytestreams.util.ShortWriter;
import com.belvovio.editor.internal.shapes.port.system.CharHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.shapes.port.system.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

final class ShapePathGeometry extends ShapeGeometry
{
	public ShapePathGeometry()
	{
		super();
	}
	HashMap getNamedReferences()
	{
		return namedReferences;
	}
	@Override
	public GeometryPath buildPath(RectF bounds, boolean filterByEnabled, boolean filterByHidden)
	{
		GeometryPath result = new GeometryPath();
		for (RenderSettings settings : (Iterable<RenderSettings>) this.getPath())
		{
			// An entry is skipped when filtering by enabled and it is disabled, or when filtering
			// by hidden and it is not hidden.
			if ((filterByEnabled && !settings.isEnabled()) || (filterByHidden && !settings.isHidden()))
				continue;
			PointF2 start = settings.getStyle();
			PointF2 current = new PointF2(start.getX(), start.getY());
			result.startFigure();
			for (ChartComponent node : (Iterable<ChartComponent>) settings.getLayout())
			{
				if (node instanceof ShapeHolder)
				{
					PointF2 pt = ((ShapeHolder) node).getShape();
					result.addLine(current, pt);
					current = pt;
				}
				else if (node instanceof ArcSegment)
				{
					ArcSegment arc = (ArcSegment) node;
					PointF2 pos = arc.getPosition();
					SizeF2 sz = arc.getSize();
					// Arcs with zero or negative width or height are dropped and leave the current
					// point where it was.
					if (sz.getWidth() > 0 && sz.getHeight() > 0)
					{
						result.addArc(new RectF(pos, sz), arc.getStartAngle(), arc.getSweepAngle());
						current = arc.getEndPoint();
					}
				}
				else if (node instanceof BorderBounds)
				{
					BorderBounds bz = (BorderBounds) node;
					PointF2 p1 = bz.getFirstBound();
					PointF2 p2 = bz.getSecondBound();
					PointF2 p3 = bz.getThirdBound();
					// Unlike the other segments the current point is not passed in; afterwards the
					// third bound becomes the current point.
					result.addBezier(p3, p1, p2, p3);
					current = p3;
				}
				else if (node instanceof NodeArrayHolder)
				{
					for (PointF2 pt : ((NodeArrayHolder) node).getNodes())
					{
						result.addLine(current, pt);
						current = pt;
					}
				}
				else if (node instanceof StyleArrayHolder)
				{
					StyleArrayHolder bez = (StyleArrayHolder) node;
					PointF2[] pts = new PointF2[bez.getStyles().length + 1];
					// The current point is prepended as the first point of the Bézier chain, and
					// the last style point becomes the new current point.
					pts[0] = current;
					for (int i = 0; i < bez.getStyles().length; i++)
					{
						current = bez.getStyles()[i];
						pts[i + 1] = current;
					}
					result.addBeziers(pts);
				}
				else if (node instanceof MoveSegment)
				{
					MoveSegment pth = (MoveSegment) node;
					// Moves the pen without drawing.
					current = pth.getPoint();
				}
				else if (node instanceof PointListSegment)
				{
					PointListSegment pth = (PointListSegment) node;
					PointF2[] pts = pth.getPoints();
					// Only the last point is used: it becomes the current point and nothing is
					// drawn.
					current = pts[pts.length - 1];
				}
			}
			if (settings.isAutoFit())
				result.closeFigure();
			PathBounds.compute(result);
			Matrix2 matrix1 = new Matrix2();
			// Flips mirror about the centre of this geometry's own bounds by translating there,
			// scaling by -1 and translating back.
			float xCenter = this.bounds.getX() + this.bounds.getWidth() / 2;
			float yCenter = this.bounds.getY() + this.bounds.getHeight() / 2;
			matrix1.translate(xCenter, yCenter);
			matrix1.scale(flipX ? -1 : 1, flipY ? -1 : 1);
			matrix1.translate(-xCenter, -yCenter);
			float xScale = 1f;
			float yScale = 1f;
			if (this.bounds != null && this.bounds.getWidth() > 0 && this.bounds.getHeight() > 0)
			{
				// The parameter shadows the field: the scale is target size over own size, e.g.
				// 200 wide over 100 gives 2.
				xScale = bounds.getWidth() / this.bounds.getWidth();
				yScale = bounds.getHeight() / this.bounds.getHeight();
				matrix1.scale(xScale, yScale);
			}
			if (this.matrix != null)
			{
				matrix1.multiply(this.matrix);
				result.transform(matrix1);
			}
			else
			{
				// Without an explicit matrix the target offset is divided by the scale, e.g. x 20
				// with scale 2 translates by 10.
				matrix1.translate(bounds.getX() / xScale, bounds.getY() / yScale);
				result.transform(matrix1);
			}
		}
		return result;
	}
	@Override
	public PathList getPath()
	{
		// An empty label returns a new empty list on each call.
		if (StringHelper.isNullOrEmpty(getLabel()))
		{
			pathCache2 = new PathList();
			return pathCache2;
		}
		// Parsing happens once; the segment list, operand cache, result list and resolved-value
		// memo are recreated together just before it.
		if (this.pathCache2 == null)
		{
			segments = new ArrayList();
			parsedCache = new HashMap();
			pathCache2 = new PathList();
			resolvedValues = new HashMap();
			String path = getLabel();
			parseCommands(path);
			if (this.getPathCache().getPaths() != null)
				pathCache2.addAll(this.getPathCache().getPaths());
		}
		return this.pathCache2;
	}
	private void parseCommands(String path)
	{
		if (StringHelper.isNullOrEmpty(path))
			return;
		boolean b = true;
		int start = -1;
		char ch;
		// A command letter starts a new command only when the previous character was a delimiter,
		// and b starts true so a letter at position 0 counts; a letter after a non-delimiter stays
		// part of the current command.
		for (int pos = 0; pos < path.length(); pos++)
		{
			ch = path.charAt(pos);
			if (b && (ch == 'M' || ch == 'L' || ch == 'C' || ch == 'Z' || ch == 'N' || ch == 'F' || ch == 'S' || ch == 'T' || ch == 'U' || ch == 'A' || ch == 'B' || ch == 'W' || ch == 'V' || ch == 'X' || ch == 'Y' || ch == 'Q' || ch == 'G'))
			{
				if (start != -1)
				{
					addCommand(path.substring(start, start + (pos - start)));
				}
				start = pos;
			}
			b = CharHelper.isDelimiter(ch);
		}
		// trailer
		if (start < path.length())
		{
			// The last command runs to the end of the string, since no following letter closes it.
			addCommand(path.substring(start));
		}
		// Conversion runs only after every command group has been collected in segments.
		PathConverter builder = new PathConverter(this, this.segments);
		builder.processPath();
	}
	void addReference(String label, String expression)
	{
		if (StringHelper.isNullOrEmpty(label))
			return;
		// A later reference with the same label replaces the earlier formula.
		namedReferences.put(label, new GuideFormula(this, expression));
	}
	void parseNumbers(String valueList)
	{
		if (StringHelper.isNullOrEmpty(valueList))
			return;
		valueList = valueList.trim();
		String[] values = StringHelper.split(valueList, ' ');
		for (String val : values)
		{
			if (StringHelper.isNullOrEmpty(val))
				continue;
			// Tokens are stored in order so '$0', '$1' and so on index them; a non-numeric token
			// makes Float.parseFloat throw NumberFormatException.
			numbers.add(Float.parseFloat(val));
		}
	}
	float evaluateOperand(String value)
	{
		if (StringHelper.isNullOrEmpty(value))
			return 0;
		float result = 0;
		switch (value.charAt(0))
		{
		case '$':
		{
			// '$n' reads the n-th stored number, e.g. after parseNumbers("10 20") the operand '$1'
			// gives 20.
			int seq = ValueConverter.toInt32(value.substring(1));
			result = ShortWriter.toFloat(numbers.get(seq));
			break;
		}
		case '?':
		{
			String name = value.substring(1);
			// Named results are memoized, so each formula is evaluated at most once while this
			// memo lives; an unknown name leaves the result at 0.
			if (resolvedValues.containsKey(name))
			{
				result = (Float) resolvedValues.get(name);
			}
			else
			{
				if (namedReferences.containsKey(name))
				{
					result = ((GuideFormula) namedReferences.get(name)).evaluate();
					resolvedValues.put(name, result);
				}
			}
			break;
		}
		default:
			if (NumberUtils.isNumeric(value))
			{
				result = Float.parseFloat(value);
			}
			else
			{
				// Any other non-numeric text is treated as a guide expression and evaluated
				// directly.
				ShapeGuide2 guide = new ShapeGuide2(this, value);
				result = guide.getValue();
			}
			break;
		}
		return result;
	}
	private void addCommand(String command)
	{
		command = command.trim();
		if (command.length() == 0)
			return;
		CharacterGroup grp = new CharacterGroup(command.charAt(0));
		command = command.substring(1).trim();
		if (!StringHelper.isNullOrEmpty(command))
		{
			String[] values = StringHelper.split(command, ' ');
			for (String val : values)
			{
				if (StringHelper.isNullOrEmpty(val))
					continue;
				grp.addItem(parseOperand(val));
			}
		}
		segments.add(grp);
	}
	private PivotValueBase parseOperand(String operand)
	{
		operand = operand.trim();
		assert (operand.length() > 0);
		PivotValueBase cachedNode = null;
		// Identical operand text returns the same node object from parsedCache.
		if (operand.length() > 0 && (cachedNode = (PivotValueBase) parsedCache.get(operand)) != null)
		{
			return cachedNode;
		}
		switch (operand.charAt(0))
		{
		case '$':
		case '?':
			cachedNode = new FontNameMeasure(this, operand);
			break;
		default:
			if (NumberUtils.isNumeric(operand))
			{
				float num = Float.parseFloat(operand);
				cachedNode = new FloatPropertyNode(this, num);
			}
			else
			{
				int name = ShapeGuide2.getGuideId(operand);
				// A name that getGuideId maps to 0 yields null, which is not cached.
				if (name != 0)
					cachedNode = new ShapeGuide2(this, name);
			}
			break;
		}
		// Cache the new object for further reuse
		if (cachedNode != null)
			parsedCache.put(operand, cachedNode);
		return cachedNode;
	}
	void setClosed(boolean value)
	{
		this.visible = value;
	}
	ShapeProperties getTransformHelper()
	{
		if (this.transformHelper == null)
			this.transformHelper = new ShapeProperties(this);
		return this.transformHelper;
	}
	@Override
	boolean isEmpty()
	{
		// True only when the helper from getTransformHelper exists and its visible flag is set.
		return this.transformHelper != null && this.transformHelper.visible;
	}
	String rawPath = null;
	String pathData;
	private ShapeProperties transformHelper;
	private HashMap namedReferences = new HashMap();
	private PathList pathCache2;
	private ArrayList segments;
	/**
	 * Values added by parseNumbers, read by index through '$' operands.
	 */
	ArrayList numbers = new ArrayList();
	private HashMap parsedCache;
	private HashMap resolvedValues = new HashMap();
	ArrayList subPaths = new ArrayList();
}
