/*
 * Builds page content for text and arcs on top of PageContentBuilder: arcs become elliptical
 * segments, and text goes into a nested canvas group, with line breaking and alignment handed to
 * the private LineBuilder. Text needs a fixed call order: beginLine opens a group and a
 * LineBuilder, and addToLine starts a line at an offset. Then addText appends words, and
 * commitLine aligns the lines horizontally and moves the page cursor. Last, endLine aligns
 * vertically, adds the words as one shape, applies both Spacing transforms and climbs out of the
 * group. The paint, brush and metrics overrides are built from the values given to setColor,
 * setFont, setColorInfo and setFill.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.EllipticalArc;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.StyledText;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.ArcAngles;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PageContentBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PathConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.GeometryRectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Char2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.svg.ShapeGeometry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serializing.ContentSerializer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.fill.FillValue;
import com.belvovio.editor.internal.c.a.pd.internal.text3.Spacing;
import com.belvovio.editor.internal.c.a.pd.internal.stroke2.StrokeSettings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.resourceinfo.ResourceInfo;

import java.util.Iterator;

public class TextBlock extends PageContentBuilder
{
	/**
	 * Bounds of the open line, set by beginLine and emptied by endLine; getFont builds its brush
	 * from them, so the brush differs inside and outside a line.
	 */
	private final RectangleF2 bounds = new RectangleF2();
	/**
	 * Its effect parameters become the transform that addElement applies at endLine; beginLine
	 * replaces it with the caller's object.
	 */
	private Spacing pendingRecords = new Spacing();
	/**
	 * Its effect parameters transform the text shape itself at endLine, after which a fresh
	 * Spacing replaces it.
	 */
	private Spacing records = new Spacing();
	/**
	 * Non-null only between beginLine and endLine; addToLine, addText and commitLine use it
	 * without a check.
	 */
	private LineBuilder lineBuilder;
	private StrokeSettings textStyle;
	private FillValue font;
	private ResourceInfo color;
	private DrawingColor fill;
	private int flags;

	public TextBlock()
	{
		super(new ContentSerializer());
		page = new CadObject(null);
	}

	public Spacing nestContents()
	{
		return pendingRecords;
	}

	public Spacing getRecords()
	{
		return records;
	}

	public final int getFlags()
	{
		return flags;
	}

	public final void setFlags(int value)
	{
		flags = value;
	}

	/**
	 * Appends a new CanvasElement to the current container and makes it current, so later shapes
	 * nest inside it until addElement climbs back out.
	 */
	public void startNewGroup()
	{
		CanvasElement el = new CanvasElement();
		contents.appendContents(el);
		contents = el;
	}

	public void addElement(Matrix2 transform)
	{
		// The transform goes to the container's child when there is one, otherwise to the
		// container itself.
		if (contents.getChild() == null)
		{
			contents.applyMatrix(transform);
		}
		else
		{
			contents.getChild().applyMatrix(transform);
		}

		// Climbs one level to a parent canvas, but never onto pendingContents; if the parent is
		// not a CanvasElement, the current container is kept.
		CanvasElement cast = TypeHelper.tryCast(contents.getParent(), CanvasElement.class);
		if ((cast != null) && (cast != pendingContents))
		{
			contents = cast;
		}
	}

	public final void addSegment(Rectangle2 rect, PointF2 start, PointF2 end)
	{
		PathFigure shape;
		// Inside a path the arc extends the shared current group; otherwise it starts a new
		// figure.
		if (inPath)
		{
			ensureGroup();
			shape = currentGroup;
		}
		else
		{
			shape = new PathFigure();
		}

		// Distinct end points give a partial arc, whose start and sweep angles ArcAngles writes
		// into the one-element arrays using the page graphics state. Equal points give the whole
		// ellipse, which is passed to addOperationList.
		if (PointF2.op_Inequality(start, end))
		{
			float _start = 0;
			float _length = 0;
			float[] __start = new float[]{0};
			float[] __length = new float[]{0};
			ArcAngles.computeArcAngles(RectangleF2.to_RectangleF(rect), start, end, getPage().getGraphicsState(), __start, __length);
			_start = __start[0];
			_length = __length[0];
			shape.addSegments(new EllipticalArc(GeometryRectangle.fromRectangle(PathConverter.toRectangle(rect)), _start, _length));
		}
		else
		{
			shape.addSegments(new EllipticalArc(GeometryRectangle.fromRectangle(PathConverter.toRectangle(rect))));
			addOperationList(shape);
		}
	}

	/**
	 * Adds an arc from the page cursor to location, then moves the cursor there. For cursor
	 * (10,10) and location (20,30), dx=10 and dy=20 give the box (10,-10) sized 20x40, centred at
	 * (20,10), with the cursor at its left end and location at its bottom.
	 */
	public void extendVertical(PointF2 location)
	{
		com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2 cursor = getPage().getCursor();
		float dx = location.getX() - cursor.getX();
		float dy = location.getY() - cursor.getY();

		Rectangle2 bounds = new Rectangle2();
		bounds.setLocation(Point2.round(new PointF2(cursor.getX(), cursor.getY() - dy)));
		bounds.setSize(Size2.round(new SizeF2(dx * 2, dy * 2)));

		float _start = 0;
		float _length = 0;
		// Selector 1 when both coordinates move the same way (both grow or both shrink), otherwise
		// 2; extendHorizontal uses the opposite mapping for its box.
		int startAngle = ((cursor.getX() > location.getX()) && (cursor.getY() > location.getY())) || ((cursor.getX() < location.getX()) && (cursor.getY() < location.getY())) ? 1 : 2;

		float[] __start = new float[]{0};
		float[] __length = new float[]{0};
		ArcAngles.computeArcAngles(RectangleF2.to_RectangleF(bounds), Point2.to_PointF(Point2.round(cursor)), Point2.to_PointF(Point2.round(location)), startAngle, __start, __length);
		_start = __start[0];
		_length = __length[0];

		addArcInRect(RectangleF2.to_RectangleF(bounds), _start, _length);
		getPage().setCursor(location);
	}

	/**
	 * Same steps with the box placed differently: cursor (10,10) and location (20,30) give the box
	 * (0,10) sized 20x40, centred at (10,30), with the cursor at its top and location at its right
	 * end.
	 */
	public void extendHorizontal(PointF2 location)
	{
		com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2 cursor = getPage().getCursor();
		float dx = location.getX() - cursor.getX();
		float dy = location.getY() - cursor.getY();

		RectangleF2 bounds = new RectangleF2();
		bounds.setLocation(new PointF2(cursor.getX() - dx, cursor.getY()));
		bounds.setSize(new SizeF2(dx * 2, dy * 2));

		float _start = 0;
		float _length = 0;
		int startAngle = ((cursor.getX() > location.getX()) && (cursor.getY() > location.getY())) || ((cursor.getX() < location.getX()) && (cursor.getY() < location.getY())) ? 2 : 1;

		float[] __start = new float[]{0};
		float[] __length = new float[]{0};
		ArcAngles.computeArcAngles(RectangleF2.to_RectangleF(Rectangle2.round(bounds)), Point2.to_PointF(Point2.round(cursor)), Point2.to_PointF(Point2.round(location)), startAngle, __start, __length);
		_start = __start[0];
		_length = __length[0];

		// Only the angle computation uses the rounded box; the arc is added with the unrounded
		// bounds, whereas extendVertical rounds both.
		addArcInRect(bounds, _start, _length);
		getPage().setCursor(location);
	}

	/**
	 * Must come before addToLine, addText, commitLine and endLine; it opens the group that endLine
	 * later leaves.
	 */
	public final void beginLine(RectangleF2 bounds, RectangleF2 textBlockBounds, int valign, Spacing existingSpacings)
	{
		pendingRecords = existingSpacings;
		startNewGroup();
		bounds.CloneTo(this.bounds);
		// The builder wraps and aligns against textBlockBounds, not against the bounds kept in
		// this.bounds.
		lineBuilder = new LineBuilder(textBlockBounds, valign);
	}

	public final void addToLine(PointF2 offset, float wordSpace, int align)
	{
		lineBuilder.startLine(offset, wordSpace, align);
	}

	/**
	 * Aligns the lines made since the latest addToLine and moves the page cursor to the builder's
	 * cursor, which then sits after the last word.
	 */
	public void commitLine()
	{
		getPage().setCursor(lineBuilder.finish());
	}

	public void endLine()
	{
		RectangleF2.getEmpty().CloneTo(this.bounds);
		// Vertical alignment happens here, and the builder's lines are emptied afterwards.
		PathShape shape = lineBuilder.takeLines(this);

		Matrix2 transform = new Matrix2();
		ShapeGeometry.applyEffectParams(records, transform);
		shape.applyTransform(transform);
		// The text shape, transformed by records, goes into the group that beginLine opened; the
		// pendingRecords transform then goes through addElement, which also climbs out of that
		// group.
		addStateOperation(shape);

		Matrix2 matrix = new Matrix2();
		ShapeGeometry.applyEffectParams(pendingRecords, matrix);
		addElement(matrix);

		// Both Spacing objects and the builder are discarded, so addText without a new beginLine
		// fails on the null builder.
		records = new Spacing();
		pendingRecords = new Spacing();
		lineBuilder = null;
	}

	public final void addText(String text, FontMetrics2 font, int fillColor, int scale, float wordSpace, boolean isMultiline)
	{
		lineBuilder.appendWords(text, font, fillColor, scale, wordSpace, isMultiline);
	}

	@Override
	protected void finishGroup()
	{
		if (stateGroup.getFillPath() != null)
		{
			PathConverter.applyResources(stateGroup.getFillPath(), getPage().getResourceDict());
		}

		if (stateGroup.getStrokePath() != null)
		{
			PathConverter.applyResources(stateGroup.getStrokePath(), getPage().getResourceDict());
		}

		addStateOperation(stateGroup);
		stateGroup = null;
	}

	/**
	 * Both the fill and the stroke paint are built from the StrokeSettings given to setColor.
	 */
	@Override
	public Pen2 getFillPaint()
	{
		return ShapeGeometry.createBorderEffect(textStyle);
	}

	@Override
	public Pen2 getStrokePaint()
	{
		return ShapeGeometry.createBorderEffect(textStyle);
	}

	/**
	 * The brush uses the FillValue from setFont and the open line's bounds, which are empty
	 * outside beginLine and endLine.
	 */
	@Override
	public Brush2 getFont()
	{
		return ShapeGeometry.createFillBrush(font, bounds);
	}

	/**
	 * Built from the ResourceInfo given to setColorInfo.
	 */
	@Override
	public FontMetrics2 getResourceDict()
	{
		return ShapeGeometry.createFontMetrics(color);
	}

	@Override
	public DrawingColor getState()
	{
		return fill;
	}

	public final void setColor(StrokeSettings value)
	{
		textStyle = value;
	}

	public final void setFont(FillValue value)
	{
		font = value;
	}

	public final void setColorInfo(ResourceInfo value)
	{
		color = value;
	}

	public final void setFill(DrawingColor value)
	{
		fill = value;
	}

	private void addStateOperation(PathShape path)
	{
		contents.addChild((Shape2)(Object)path);
	}

	/**
	 * Copies the three values behind the paint, brush and metrics overrides, but not fill or
	 * flags.
	 */
	public final void copyStyleFrom(TextBlock block)
	{
		textStyle = block.textStyle;
		font = block.font;
		color = block.color;
	}

	/**
	 * Lays words out into lines inside a box. appendWords places each word at a running cursor and
	 * wraps on width, finish aligns lines horizontally, and takeLines aligns them vertically and
	 * hands the words over.
	 */
	private static class LineBuilder
	{
		/**
		 * The wrap limit is the box width rounded to whole units.
		 */
		private final int maxWidth;
		private PointF2 cursor = new PointF2();
		private int horizontalAlign;
		private final int verticalAlign;
		private RectangleF2 bounds = new RectangleF2();
		private ObjectList<TextLine> lines = new ObjectList<TextLine>();
		private TextLine currentLine;
		private int currentWidth;
		/**
		 * Index of the line made by the latest startLine; positionLines aligns only from here on,
		 * so earlier lines keep their alignment.
		 */
		private int firstUnpositionedLine;
		/**
		 * An extra indent that only the first line after startLine receives.
		 */
		private float pendingIndent = 0;

		public LineBuilder(RectangleF2 bounds, int va)
		{
			maxWidth = TypeHelper.round(bounds.getWidth());
			bounds.CloneTo(this.bounds);
			verticalAlign = va;
		}

		public void startLine(PointF2 offset, float wordSpace, int align)
		{
			offset.CloneTo(cursor);
			horizontalAlign = align;
			// Each line starts with wordSpace already counted as used width.
			currentWidth = TypeHelper.round(wordSpace);
			pendingIndent = wordSpace;
			currentLine = new TextLine();
			lines.addItem(currentLine);
			firstUnpositionedLine = lines.size() - 1;
		}

		public final void appendWords(String line, FontMetrics2 font, int fillColor, int scale, float wordSpace, boolean isMultiline)
		{
			// scale is a percentage: 150 gives k=1.5, so a measured height of 10 becomes 15.
			double k = scale / 100.0;
			DrawingColor fg = new DrawingColor(fillColor);
			// With font flag bit 4 set, the background takes the text colour; otherwise it is
			// transparent.
			DrawingColor bg = (((font.getFlags() & 4) != 0)) ? fg : DrawingColor.Transparent;

			for (String word : splitWords(line))
			{
				if (word == null)
				{
					continue;
				}

				SizeF2 size = PathConverter.toSizeF(font.measureSize(word));
				size.setHeight(TypeHelper.round(ExtendedMath.roundToEven(k * size.getHeight())));

				// Wraps when the word would overflow: currentWidth 90 plus width 15 is 105, over a
				// maxWidth of 100, so a new line starts. When currentWidth is zero the word stays,
				// even if too wide, so no empty lines are made.
				if (isMultiline && (size.getWidth() + currentWidth > maxWidth) && (currentWidth != 0))
				{
					currentLine = new TextLine();
					lines.addItem(currentLine);
					currentWidth = 0;
				}

				// The first word of a line moves the cursor down by its own height and back to the
				// left edge plus wordSpace and any pending indent. With bounds x=5 and both values
				// 3, the first line starts at 11 and wrapped lines start at 8.
				if (currentLine.getItems().size() == 0)
				{
					cursor.setY(cursor.getY() + size.getHeight());
					cursor.setX(bounds.getX() + wordSpace + pendingIndent);
					pendingIndent = 0;
				}

				StyledText part = new StyledText(font, fg, bg, PathConverter.toPointF(cursor), word, PathConverter.toSize(size), 0);
				currentLine.getItems().addItem(part);
				// Width is rounded for the wrap count but truncated for the cursor: 12.7 adds 13
				// to currentWidth and 12 to x.
				currentWidth += TypeHelper.round(size.getWidth());
				cursor.setX(cursor.getX() + (int)size.getWidth());
			}
		}

		public PointF2 finish()
		{
			positionLines();
			return cursor;
		}

		public PathShape takeLines(TextBlock textBlock)
		{
			PathShape result = new PathShape();

			// With no lines, nothing is aligned and an empty shape is returned.
			if (lines.size() == 0)
			{
				return result;
			}

			alignVertically();

			// Words are added line by line in order; the lines are then cleared, so a second call
			// returns an empty shape.
			Iterator iterator = lines.iterator();
			try
			{
				while (iterator.hasNext())
				{
					Iterator itemIterator = ((TextLine) iterator.next()).getItems().iterator();
					try
					{
						while (itemIterator.hasNext())
						{
							result.addChild((Shape2)(Object)(StyledText) itemIterator.next());
						}
					}
					finally
					{
						if (TypeHelper.isInstanceOf(itemIterator, Disposable.class))
						{
							((Disposable) itemIterator).dispose();
						}
					}
				}
			}
			finally
			{
				if (TypeHelper.isInstanceOf(iterator, Disposable.class))
				{
					((Disposable) iterator).dispose();
				}
			}

			lines.clear();

			return result;
		}

		// Splits after each delimiter character; the delimiter stays with the preceding word.
		private static String[] splitWords(String line)
		{
			ObjectList<String> result = new ObjectList<String>();
			int wordBegin = 0;
			// Stops before the last character, so a trailing delimiter never makes an empty final
			// word. For example, "a-b c" gives "a-", "b " and "c", while "ab." stays whole.
			for (int charIdx = 0, charCount = line.length() - 1; charIdx < charCount; charIdx++)
			{
				char current = line.charAt(charIdx);

				// Each character is normalized before it is matched against the delimiter set,
				// which includes the space.
				if (StringUtils.contains("+-/_()|\\.,:*?!% ", StringUtils.normalize(Char2.toString(current))))
				{
					result.addItem(StringUtils.substring(line, wordBegin, (charIdx - wordBegin) + 1));
					wordBegin = charIdx + 1;
				}
			}

			result.addItem(StringUtils.substring(line, wordBegin, (line.length() - 1 - wordBegin) + 1));
			return result.toArray(new String[0]);
		}

		private void positionLines()
		{
			int lineCount = lines.size();
			for (int i = firstUnpositionedLine; i < lineCount; i++)
			{
				applyHorizontalAlign(lines.get_Item(i));
			}
		}

		private void applyHorizontalAlign(TextLine textLine)
		{
			// Only the low byte counts. Bits 2 and 4 together (6) centre the line, and bit 2 alone
			// right-aligns it. Anything else, such as 4 or 0, leaves it at the left.
			if ((((byte)horizontalAlign & 0xFF) & 6) == 6)
			{
				textLine.alignCenter(bounds.getWidth());
			}
			else if ((((byte)horizontalAlign & 0xFF) & 2) == 2)
			{
				textLine.alignRight(bounds.getWidth());
			}
		}

		private void alignVertically()
		{
			// Bits 8 and 16 together (24) centre the text vertically, and 8 alone aligns it to the
			// bottom. Anything else, such as 16 or 0, keeps it at the top.
			if ((((byte)verticalAlign & 0xFF) & 24) == 24)
			{
				alignMiddle();
			}
			else if ((((byte)verticalAlign & 0xFF) & 8) == 8)
			{
				alignBottom();
			}
		}

		private void alignMiddle()
		{
			// Half of the unused height: a box of height 100 with top 0 and cursor y 40 gives dy
			// 30.
			float dy = (bounds.getHeight() - (cursor.getY() - bounds.getTop())) / 2;
			Iterator iterator = lines.iterator();
			try
			{
				while (iterator.hasNext())
				{
					((TextLine) iterator.next()).offsetItems(0, dy);
				}
			}
			finally
			{
				if (TypeHelper.isInstanceOf(iterator, Disposable.class))
				{
					((Disposable) iterator).dispose();
				}
			}
		}

		private void alignBottom()
		{
			// Measured from the cursor without subtracting the top: height 100 and cursor y 40
			// give dy 60.
			float dy = bounds.getHeight() - cursor.getY();
			Iterator iterator = lines.iterator();
			try
			{
				while (iterator.hasNext())
				{
					((TextLine) iterator.next()).offsetItems(0, dy);
				}
			}
			finally
			{
				if (TypeHelper.isInstanceOf(iterator, Disposable.class))
				{
					((Disposable) iterator).dispose();
				}
			}
		}

		private static class TextLine
		{
			private final ObjectList<StyledText> items;

			public TextLine()
			{
				items = new ObjectList<StyledText>();
			}

			public ObjectList<StyledText> getItems()
			{
				return items;
			}

			public void alignCenter(float width)
			{
				// A box width of 100 and a text width of 60 shift the line by 20; alignRight would
				// shift it by 40.
				offsetItems((width - measureWidth()) / 2, 0);
			}

			public void alignRight(float width)
			{
				offsetItems(width - measureWidth(), 0);
			}

			public void offsetItems(float dx, float dy)
			{
				// Negative shifts are clamped to zero, so text wider or taller than the box is
				// never moved left or up.
				float _dy = dy < 0 ? 0 : dy;
				float _dx = dx < 0 ? 0 : dx;

				Iterator iterator = items.iterator();
				try
				{
					while (iterator.hasNext())
					{
						StyledText item = (StyledText) iterator.next();
						item.copyOriginTo(PathConverter.toPointF(new PointF2(item.getOrigin().getX() + _dx, item.getOrigin().getY() + _dy)));
					}
				}
				finally
				{
					if (TypeHelper.isInstanceOf(iterator, Disposable.class))
					{
						((Disposable) iterator).dispose();
					}
				}
			}

			private float measureWidth()
			{
				float result = 0;

				Iterator iterator = items.iterator();
				try
				{
					while (iterator.hasNext())
					{
						// Sums the widths of the items alone, with no spacing added between them.
						result += ((StyledText) iterator.next()).getTextSize().getWidth();
					}
				}
				finally
				{
					if (TypeHelper.isInstanceOf(iterator, Disposable.class))
					{
						((Disposable) iterator).dispose();
					}
				}

				return result;
			}
		}
	}
}
