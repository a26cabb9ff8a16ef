/*
 * Holds the fill, color and line settings of a chart element and turns them into pens for drawing.
 * The element kind and the owning renderer's style index choose a default theme color.
 * resolveThemeColor sets that color once, and every drawing and paintability check calls it first.
 * drawPath gets a pen from createPen, which starts from a solid-color pen and, for fill type 3,
 * swaps in a gradient-painted pen. applyLineStyle then sets the caps, dashes, compound stripes,
 * arrow heads and joins from the line properties. The line object is created on demand and also
 * serves as the gradient settings from which width and cap count are read.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.graphics.drawing2d.ArrowHead;
import com.belvovio.editor.internal.graphics.drawing2d.CustomLineCap;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.pdf.content.Canvas;
import com.belvovio.editor.internal.pdf.content.ShapePair;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.c.Color;

class ShapeFormat2 extends FillSettings
{
	/**
	 * Owning renderer; it supplies the chart, style index, theme and painter used for color
	 * resolution and drawing.
	 */
	private final ChartRenderer sheet;
	private final int shapeType;
	private FormatProperties line;
	private boolean hidden;
	/**
	 * True until resolveThemeColor runs on a visible format; after that the color is no longer
	 * replaced by a theme default.
	 */
	private boolean colorPending = true;

	ShapeFormat2(ChartRenderer sheet, int shapeType)
	{
		// Starts as fill type 1 with an empty color, so the format is not paintable until a theme
		// color is resolved or a color is set.
		this.fillType = 1;
		this.sheet = sheet;
		this.shapeType = shapeType;
		color = Color.getEmpty();
		this.hidden = false;
	}

	ChartRenderer getSheet()
	{
		return sheet;
	}

	/** 
	 Gets the LineFormat.
	*/
	public FormatProperties getLine()
	{
		// Created on first access, so getLine never returns null; peekLine tests whether a line
		// exists without creating one.
		if (line == null)
		{
			line = new FormatProperties();
		}
		return line;
	}

	/** 
	 Sets the LineFormat.
	*/
	public void setLineFormat(FormatProperties value)
	{
		line = value;
	}

	@Override
	public LayoutOptions getGradient()
	{
		// Returns the same object that getLine creates on demand, so the width and cap-count reads
		// below go through the line settings.
		if (line == null)
		{
			line = new FormatProperties();
		}
		return line;
	}

	FormatProperties peekLine()
	{
		return line;
	}

	double getLineWidth()
	{
		// Fill type 0 gives zero width. A non-negative width below a quarter point is raised to
		// 0.25 pt in device units: with a device dpi of 96, a width of 0.2 is 0.15 pt, so 0.25 *
		// 96 / 72 ≈ 0.333 is returned. Negative widths pass through unchanged.
		if (getFillType() == 0)
		{
			return 0;
		}
		if (getGradient().getNumericValue() >= 0 && getGradient().getNumericValue() * 72 / UnitConverter.getDeviceDpi() < 0.25)
		{
			return 0.25 * UnitConverter.getDeviceDpi() / 72;
		}
		return getGradient().getNumericValue();
	}

	/** 
	 Gets the Fill.
	*/
	GradientFill getFill2()
	{
		// Creating the gradient on first access also switches the fill type to 3, so merely
		// reading the fill changes how the format is drawn and compared.
		if (fill == null)
		{
			fill = (new GradientFill());
			setFillType(3);
		}
		return (GradientFill)fill;

	}

	/** 
	 Sets the Fill.
	*/
	void setFill(GradientFill value)
	{
		fill = value;
	}

	/** 
	 Gets the Fill.
	*/
	@Override
	public FillPaint getFill()
	{
		if (fill == null)
		{
			fill = (new GradientFill());
			setFillType(3);
		}
		return fill;
	}

	GradientFill getFillOrNull()
	{
		// Returns the fill only when it is a GradientFill; it neither creates a fill nor changes
		// the fill type.
		return Operators.as(fill, GradientFill.class);
	}

	/** 
	 Checks if Shape format is equal.
	 
	 The ShapeFormat to check if is equal.
	 True, if Shape format are equal, otherwise False.
	*/
	public boolean isEqualTo(ShapeFormat2 value)
	{
		// Formats differ when only one of them has a fill, and two formats without a fill are
		// equal whatever their other fields hold. With fills, type 3 compares the gradients, and a
		// gradient on just one side counts as a difference. Other types compare the color and then
		// the line settings using isSameAs.
		if (hasFill() != value.hasFill())
		{
			return false;
		}
		if (hasFill() && value.hasFill())
		{
			if (getFillType() != value.getFillType())
			{
				return false;
			}
			if (getFillType() == 3)
			{
				// getFillOrNull keeps these null checks from creating a gradient; getFill2 is
				// called only once both sides are known to have one.
				if (getFillOrNull() != null && value.getFillOrNull() == null || getFillOrNull() == null && value.getFillOrNull() != null)
				{
					return false;
				}
				if (getFillOrNull() != null && value.getFillOrNull() != null)
				{
					if (!getFill2().isSameAs(value.getFill2()))
					{
						return false;
					}
				}
			}
			else
			{
				if (!getColor().equals(value.getColor()))
				{
					return false;
				}
				if (peekLine() != null && value.peekLine() == null || peekLine() == null && value.peekLine() != null)
				{
					return false;
				}
				if (peekLine() != null && value.peekLine() != null)
				{
					if (!peekLine().isSameAs(value.peekLine()))
					{
						return false;
					}
				}

			}
		}
		return true;
	}

	/** 
	 Checks if Shape format is similar to given Shape Format.
	 
	 The ShapeFormat to check if is similar.
	 True, if Shape format are similar, otherwise False.
	*/
	public boolean isSimilarTo(ShapeFormat2 value)
	{
		// Same checks as isEqualTo, except that the line settings are compared with isSimilarTo;
		// gradients are still compared with isSameAs.
		if (hasFill() != value.hasFill())
		{
			return false;
		}
		if (hasFill() && value.hasFill())
		{
			if (getFillType() != value.getFillType())
			{
				return false;
			}
			if (getFillType() == 3)
			{
				if (getFillOrNull() != null && value.getFillOrNull() == null || getFillOrNull() == null && value.getFillOrNull() != null)
				{
					return false;
				}
				if (getFillOrNull() != null && value.getFillOrNull() != null)
				{
					if (!getFill2().isSameAs(value.getFill2()))
					{
						return false;
					}
				}
			}
			else
			{
				if (!getColor().equals(value.getColor()))
				{
					return false;
				}
				if (peekLine() != null && value.peekLine() == null || peekLine() == null && value.peekLine() != null)
				{
					return false;
				}
				if (peekLine() != null && value.peekLine() != null)
				{
					if (!peekLine().isSimilarTo(value.peekLine()))
					{
						return false;
					}
				}

			}
		}
		return true;
	}

	int getShapeType()
	{
		return shapeType;
	}

	void applyColor(Color color)
	{
		// Sets the color for fill type 1 and for any visible non-zero type. Type 2 also sets it
		// when its pattern has a color, even if hidden. For type 3, each stop whose pattern has a
		// color gets a pattern resolved against the chart from the new color. getFill2 creates an
		// empty gradient if none exists.
		if (visible && (fillType != 0) || (fillType == 1))
		{
			setColor(color);
		}
		if (fillType == 2)
		{
			if (getPattern() != null && getPattern().hasColor())
			{
				setColor(color);
			}
		}
		else if (fillType == 3)
		{
			GradientStopCollection2 st = getFill2().getStops();
			for (int i = 0; i < st.getCount(); i++)
			{
				GradientStop2 stp = st.getStopAt(i);
				if (stp.getPattern() != null && stp.getPattern().hasColor())
				{
					stp.setPattern(ConnectorRouteUtils.resolveChartColor(getSheet().getChart(), color, stp.getPattern()));
				}
			}
		}
	}

	boolean hasSchemeColor()
	{
		// Returns false at once for type 1 or any visible non-zero type, so the checks below run
		// only for hidden type 2 or 3 formats; type 0 ends at false.
		if (visible && (fillType != 0) || (fillType == 1))
		{
			return false;
		}
		if (fillType == 2)
		{
			if (getPattern() != null && getPattern().hasColor())
			{
				return true;
			}
		}
		else if (fillType == 3)
		{
			GradientStopCollection2 st = getFill2().getStops();
			for (int i = 0; i < st.getCount(); i++)
			{
				GradientStop2 stp = st.getStopAt(i);
				if (stp.getPattern() != null && stp.getPattern().hasColor())
				{
					return true;
				}
			}
		}
		return false;
	}

	/** 
	 Resolves the theme color once, while it is still pending.
	*/
	void resolveThemeColor()
	{
		// Does nothing once resolved or while hidden; a hidden format stays pending and is
		// resolved on a later call once it is visible.
		if (colorPending == false)
		{
			return;
		}
		if (!visible)
		{
			return;
		}
		// The element kind and the style index pick the color. For example, kind 3 with style
		// index 36 falls in the 33–40 band and gets dk1 tinted by 0.5 with full alpha. Kinds not
		// listed keep their current color but are still marked resolved.
		switch (shapeType)
		{
			case 0:
			case 2:
			case 4:
			case 5:
			case 13:
				if (sheet.getStyleIndex() <= 32)
				{
					color = sheet.getRenderer().getTheme().getSchemeColor("tx1");
					color = sheet.getRenderer().getTheme().tint(color, 0.75);
					color = Color.withAlpha(255, color);
				}
				else
				{
					color = sheet.getRenderer().getTheme().getSchemeColor("dk1");
					color = sheet.getRenderer().getTheme().tint(color, 0.75);
					color = Color.withAlpha(255, color);
				}
				break;
			case 1:
			case 10:
			case 11:
			case 12:
			case 14:
			case 15:
				color = Color.getEmpty();
				break;
			case 3:
				if (sheet.getStyleIndex() <= 32)
				{
					color = sheet.getRenderer().getTheme().getSchemeColor("tx1");
					color = sheet.getRenderer().getTheme().tint(color, 0.5);
					color = Color.withAlpha(255, color);
				}
				else if (sheet.getStyleIndex() <= 40)
				{
					color = sheet.getRenderer().getTheme().getSchemeColor("dk1");
					color = sheet.getRenderer().getTheme().tint(color, 0.5);
					color = Color.withAlpha(255, color);
				}
				else
				{
					color = sheet.getRenderer().getTheme().getSchemeColor("dk1");
					color = sheet.getRenderer().getTheme().tint(color, 0.9);
					color = Color.withAlpha(255, color);
				}
				break;
			case 6:
				color = Color.getEmpty();
				break;
			case 16:
			case 17:
				if (sheet.getStyleIndex() <= 16)
				{
					color = sheet.getRenderer().getTheme().getSchemeColor("tx1");
					color = Color.withAlpha(255, color);
				}
				else if (sheet.getStyleIndex() <= 32)
				{
					color = Color.getEmpty();
				}
				else if (sheet.getStyleIndex() <= 34)
				{
					color = sheet.getRenderer().getTheme().getSchemeColor("dk1");
					color = Color.withAlpha(255, color);
				}
				else if (sheet.getStyleIndex() <= 40)
				{
					// Style indices 35–40 map to accent1 through accent6; for example, index 37
					// gives accent3 shaded by 0.25.
					int idnx = sheet.getStyleIndex() - 34;
					color = sheet.getRenderer().getTheme().getSchemeColor("accent" + (idnx));
					color = sheet.getRenderer().getTheme().shade(color, 0.25);
					color = Color.withAlpha(255, color);
				}
				else
				{
					color = Color.getEmpty();
				}
				break;
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
				if (sheet.getStyleIndex() <= 32)
				{
					color = sheet.getRenderer().getTheme().getSchemeColor("tx1");
					color = Color.withAlpha(255, color);
				}
				else if (sheet.getStyleIndex() <= 40)
				{
					color = sheet.getRenderer().getTheme().getSchemeColor("dk1");
					color = Color.withAlpha(255, color);
				}
				else
				{
					color = sheet.getRenderer().getTheme().getSchemeColor("lt1");
					color = Color.withAlpha(255, color);
				}
				break;
			default:
				break;
		}
		colorPending = false;
	}

	void copyFrom(ShapeFormat2 f)
	{
		// The line is deep-copied only when the source has one. fillType is copied before the
		// fill, so when this format has no fill yet, getFill2 creates one and sets the type to 3
		// before the source gradient's contents are copied in.
		colorPending = f.colorPending;
		visible = f.visible;
		color = f.color;
		if (f.line != null)
		{
			this.setLineFormat((FormatProperties)((FormatProperties)f.getLine().copy()));
		}
		fillType = f.fillType;
		if (f.fill != null)
		{
			getFill2().copyFrom(f.getFill2());
		}
		hidden = f.hidden;
	}

	/** 
	 Creates a new object that is a copy of the current instance.
	 
	 A new object that is a copy of this instance.
	*/
	public Object copy()
	{
		ShapeFormat2 format = new ShapeFormat2(sheet, shapeType);
		// Resolves this format's theme color first so the copy receives the resolved color. The
		// line is deep-copied through getLine, which creates it here if absent. The gradient
		// object itself is handed to the copy through setFill, so both formats share it.
		resolveThemeColor();
		format.setColor(getColor());
		format.setVisible(isVisible());
		format.setLineFormat((FormatProperties)((FormatProperties)getLine().copy()));
		format.setFillType(getFillType());
		format.setFill(Operators.as(fill, GradientFill.class));
		return format;
	}

	void addLineSegmentCoords(float x1, float y1, float x2, float y2)
	{
		addLineSegment(new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(x1, y1), new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(x2, y2));
	}

	void addLineSegment(com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2 start, com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2 end)
	{
		// Each segment or rectangle is drawn right away as its own path rather than gathered into
		// one.
		GeometryPath path = new GeometryPath();
		path.addLineSegment(start, end);
		drawPath(path);
	}

	void addRectangleOf(com.belvovio.editor.internal.graphics.Bounds rect)
	{
		addRectangle(new com.belvovio.editor.internal.graphics.RectF(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight()));
	}

	void addRectangle(com.belvovio.editor.internal.graphics.RectF rect)
	{
		GeometryPath path = new GeometryPath();
		path.addRectangle(rect);
		drawPath(path);

	}

	void drawPath(GeometryPath path)
	{
		resolveThemeColor();
		// Skips drawing when the format is not paintable. The pen is built from the path's
		// outline, which a gradient fill uses as its paint area, and is disposed once the painter
		// has drawn.
		if (!isPaintable())
		{
			return;
		}
		Canvas pen = createPen(path.getOutline());
		sheet.getPainter().drawPath(pen, path);
		pen.dispose();
	}

	Canvas createPen(GeometryPath path)
	{
		resolveThemeColor();
		if (!isPaintable())
		{
			return new Canvas(Color.getEmpty());
		}
		Canvas pen1 = createDefaultPen();
		Brush2 br;
		// For fill type 3, the solid pen is replaced by one that paints the gradient over the
		// given path at the line width, and the line style is applied again to the new pen. Other
		// types keep the solid pen.
		switch (getFillType())
		{
			case 3:
				if (getFill() != null)
				{
					br = getFill2().createPaint(path, pen1, false, 1);
					pen1 = new Canvas(br, (float)getLineWidth());
					applyLineStyle(pen1);
				}
				break;
			default:
				break;
		}
		return pen1;
	}

	private Canvas createDefaultPen()
	{
		if (!isPaintable())
		{
			return new Canvas(Color.getEmpty());
		}
		// Solid pen in the resolved color, using the clamped width from getLineWidth.
		Canvas pen = new Canvas(getColor(), (float)getLineWidth());

		applyLineStyle(pen);
		return pen;
	}

	private void applyLineStyle(Canvas pen)
	{
		// The raw stored width, not the clamped one, is what case 7 of the dash switch scales by.
		float lineWidth = (float)getGradient().getNumericValue();

		FormatProperties lineFormat = getLine();
		// A count of 2 gives cap style 2 here and, in applyLineEnds, start and end styles 2
		// wherever no arrow is set.
		switch (getGradient().getCount())
		{
			case 2:
				pen.setLineCap(2);
				break;
		}

		switch (lineFormat.getDashPattern())
		{
			case 0:
				pen.setDashStyle(5);
				pen.setDashArray(new float[]{4.0f, 3.0f});
				break;
			case 1:
				pen.setDashStyle(5);
				pen.setDashArray(new float[]{4.0f, 3.0f, 1.0f, 3.0f});
				break;
			case 2:
				pen.setDashStyle(5);
				pen.setDashArray(new float[]{8.0f, 3.0f});
				break;
			case 3:
				pen.setDashStyle(5);
				pen.setDashArray(new float[]{8.0f, 3.0f, 1.0f, 3.0f});
				break;
			case 4:
				pen.setDashStyle(5);
				pen.setDashArray(new float[]{8.0f, 3.0f, 1.0f, 3.0f, 1.0f, 3.0f});
				break;
			case 5:
				pen.setDashStyle(2);
				break;
			case 6:
				pen.setDashStyle(0);
				break;
			case 7:
				pen.setDashStyle(5);
				// For width w below 1.25 the dashes are {3w, 1.2w}, so w = 1.0 gives {3, 1.2};
				// wider lines use the fixed {3, 1}.
				if (lineWidth < 1.25f)
				{
					pen.setDashArray(new float[]{3f * lineWidth, 1.2f * lineWidth});
				}
				else
				{
					pen.setDashArray(new float[]{3.0f, 1.0f});
				}

				break;
			default:
				break;
		}

		switch (lineFormat.getDashStyle())
		{
			// Each array runs from 0 to 1 in pairs: case 1 gives three pairs, and cases 2–4 give
			// two pairs of different widths.
			case 1:
				pen.setCompoundArray(new float[]{0.0f, 1 / 6.0f, 2 / 6.0f, 4 / 6.0f, 5 / 6.0f, 1.0f});
				break;
			case 2:
				pen.setCompoundArray(new float[]{0.0f, 1 / 5.0f, 2 / 5.0f, 1.0f});
				break;
			case 3:
				pen.setCompoundArray(new float[]{0.0f, 3 / 5.0f, 4 / 5.0f, 1.0f});
				break;
			case 4:
				pen.setCompoundArray(new float[]{0.0f, 1 / 3f, 2 / 3f, 1.0f});
				break;
		}
		applyLineEnds(pen, lineFormat);
	}

	private void applyLineEnds(Canvas pen, FormatProperties lineFormat)
	{
		// An arrow type of 0 means no arrow head; in that case a cap count of 2 sets end style 2
		// instead.
		if (lineFormat.getStartArrow() != 0)
		{
			applyArrowHead(pen, lineFormat.getStartArrow(), lineFormat.getStartWidth(), lineFormat.getStartLength(), true);
		}
		else if (getGradient().getCount() == 2)
		{
			pen.setStartStyle(2);
		}

		if (lineFormat.getEndArrow() != 0)
		{
			applyArrowHead(pen, lineFormat.getEndArrow(), lineFormat.getEndWidth(), lineFormat.getEndLength(), false);
		}
		else if (getGradient().getCount() == 2)
		{
			pen.setEndStyle(2);
		}
		// Join codes 1, 2 and 3 map to pen joins 2, 1 and 0; other codes leave the pen's join as
		// it was.
		switch (lineFormat.getJoinStyle())
		{
			case 1:
				pen.setJoinStyle(2);
				break;
			case 2:
				pen.setJoinStyle(1);
				break;
			case 3:
				pen.setJoinStyle(0);
				break;
		}
	}

	private void applyArrowHead(Canvas pen, int arrowType, int arrowWidth, int arrowLength, boolean startArrow)
	{
		float wd = 0;
		float ln = 0;
		// Width and length codes 0 and 1 pick sizes that shrink as the pen grows. For example,
		// code 0 on a pen 3.5 wide gives 3. Code 1 is half a unit larger at every step, and any
		// other code gives 5.
		if (arrowWidth == 0)
		{
			if (pen.getWidth() <= 2.0f)
			{
				wd = 4;
			}
			else if (pen.getWidth() < 3)
			{
				wd = 3.5f;
			}
			else if (pen.getWidth() < 4)
			{
				wd = 3f;
			}
			else if (pen.getWidth() < 5)
			{
				wd = 2.5f;
			}
			else
			{
				wd = 2f;
			}
		}
		else if (arrowWidth == 1)
		{
			if (pen.getWidth() <= 2.0f)
			{
				wd = 5f;
			}
			else if (pen.getWidth() < 3)
			{
				wd = 4.5f;
			}
			else if (pen.getWidth() < 4)
			{
				wd = 4f;
			}
			else if (pen.getWidth() < 5)
			{
				wd = 3.5f;
			}
			else
			{
				wd = 3f;
			}
		}
		else
		{
			wd = 5f;
		}

		if (arrowLength == 0)
		{
			if (pen.getWidth() <= 2.0f)
			{
				ln = 4;
			}
			else if (pen.getWidth() < 3)
			{
				ln = 3.5f;
			}
			else if (pen.getWidth() < 4)
			{
				ln = 3f;
			}
			else if (pen.getWidth() < 5)
			{
				ln = 2.5f;
			}
			else
			{
				ln = 2f;
			}
		}
		else if (arrowLength == 1)
		{
			if (pen.getWidth() <= 2.0f)
			{
				ln = 5;
			}
			else if (pen.getWidth() < 3)
			{
				ln = 4.5f;
			}
			else if (pen.getWidth() < 4)
			{
				ln = 4f;
			}
			else if (pen.getWidth() < 5)
			{
				ln = 3.5f;
			}
			else
			{
				ln = 3f;
			}
		}
		else
		{
			ln = 5f;
		}

		// Types 1 and 2 set an ArrowHead, with type 2 scaled by 0.9, and type 3 sets start or end
		// style 19. Type 4 passes a wd by ln rectangle centred on the origin as a ShapePair's
		// first path. Type 5 passes two segments from (±wd/2, −ln) to the origin as the second
		// path. Other types set nothing.
		switch (arrowType)
		{
			case 1:
				ArrowHead aw = new ArrowHead(wd, ln);
				if (startArrow)
				{
					pen.setStartArrow(aw);
				}
				else
				{
					pen.setEndArrow(aw);
				}

				break;
			case 2:

				ArrowHead scaledArrow = new ArrowHead(wd, ln);
				scaledArrow.setScale(0.9f);
				if (startArrow)
				{
					pen.setStartArrow(scaledArrow);
				}
				else
				{
					pen.setEndArrow(scaledArrow);
				}
				break;
			case 3:
				if (startArrow)
				{
					pen.setStartStyle(19);
				}
				else
				{
					pen.setEndStyle(19);
				}

				break;
			case 4:
				GeometryPath pa = new GeometryPath();

				pa.addCenteredRectangle(new com.belvovio.editor.internal.graphics.RectF(-wd / 2, -ln / 2, wd, ln));

				ShapePair p = new ShapePair(pa, null);

				if (startArrow)
				{
					pen.setStartArrow(p);
				}
				else
				{
					pen.setEndArrow(p);
				}

				break;
			case 5:
				GeometryPath pa1 = new GeometryPath();

				pa1.addLineSegment(new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(wd / 2, -ln), new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(0, 0));
				pa1.addLineSegment(new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(-wd / 2, -ln), new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(0, 0));

				CustomLineCap p1 = new ShapePair(null, pa1);
				p1.setStartKind(0);
				p1.setEndKind(2);
				p1.setSize(2, 2);
				if (startArrow)
				{
					pen.setStartArrow(p1);
				}
				else
				{
					pen.setEndArrow(p1);
				}

				break;
		}
	}


	@Override
	boolean isPaintable()
	{
		// Requires a fill, a positive clamped width and a non-zero fill type. Types 1 and 2 also
		// need a non-empty color with non-zero alpha. Resolving the theme color first lets a
		// pending default color count here.
		resolveThemeColor();
		if (!hasFill())
		{
			return false;
		}
		if (getLineWidth() <= 0)
		{
			return false;
		}
		if (fillType == 0)
		{
			return false;
		}
		if ((fillType == 1) || (fillType == 2))
		{
			if (getColor().isEmpty() || getColor().getA() == 0)
			{
				return false;
			}
		}
		return true;
	}

	@Override
	void reset()
	{
		// Only paintable formats change: solid and pattern fills get a grayscale color, and
		// gradients rescale their stops.
		if (!isPaintable())
		{
			return;
		}
		if ((getFillType() == 2) || (getFillType() == 1))
		{
			setColor(ConnectorRouteUtils.toGrayscale(getColor()));
		}
		else if (getFillType() == 3)
		{
			getFill2().rescaleStops();
		}
	}
}
