package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.convert.ElementWriter;
import com.belvovio.editor.internal.c.a.pd.operators.BDC;
import com.belvovio.editor.internal.c.a.pd.operators.CurveTo2;
import com.belvovio.editor.internal.c.a.pd.operators.EMC;
import com.belvovio.editor.internal.c.a.pd.operators.Fill;
import com.belvovio.editor.internal.c.a.pd.operators.GRestore;
import com.belvovio.editor.internal.c.a.pd.operators.GSave;
import com.belvovio.editor.internal.c.a.pd.operators.LineTo;
import com.belvovio.editor.internal.c.a.pd.operators.MoveTo;
import com.belvovio.editor.internal.c.a.pd.operators.Re;
import com.belvovio.editor.internal.c.a.pd.operators.SetDash;
import com.belvovio.editor.internal.c.a.pd.operators.SetLineWidth;
import com.belvovio.editor.internal.c.a.pd.operators.SetRGBColor;
import com.belvovio.editor.internal.c.a.pd.operators.SetRGBColorStroke;
import com.belvovio.editor.internal.c.a.pd.operators.Stroke;

import java.util.Iterator;
import java.util.List;

/// <summary>
/// Represents the Table paragraph in the page paragraphs collection.
/// </summary>
public final class Table extends BaseParagraph
{
	/**
	 * Marks that the sentinel null row is present at the end of the rows.
	 */
	private boolean placeholderRowAdded;
	private boolean columnsResolved;
	private Rows rows;
	private int columnCount;

	/// <summary>
	/// Gets the column count.
	/// </summary>
	final int getColumnCount()
	{
		return columnCount;
	}

	/// <summary>
	/// Sets the column count.
	/// </summary>
	private void setColumnCount(int value)
	{
		columnCount = value;
	}

	private int rowCount;

	final int getRowCount()
	{
		return rowCount;
	}

	/// <summary>
	/// Sets the row count.
	/// </summary>
	private void setRowCount(int value)
	{
		rowCount = value;
	}

	/// <summary>
	/// Gets table&apos;s background color.
	/// </summary>
	public final Color getBackgroundColor()
	{
		return backgroundColor;
	}

	public final void setBackgroundColor(Color value)
	{
		backgroundColor = value;
	}

	private Color backgroundColor;
	private TextFragment breakText;

	/// <summary>
	/// Gets the text shown where the table breaks.
	/// </summary>
	public final TextFragment getBreakText()
	{
		return breakText;
	}

	public final void setBreakText(TextFragment value)
	{
		breakText = value;
	}

	/// <summary>
	/// Gets the corner style of the table border.
	/// </summary>
	public final int getCornerStyle()
	{
		return cornerStyle;
	}

	public final void setCornerStyle(int value)
	{
		cornerStyle = value;
	}

	private int cornerStyle;
	private double[] columnSizes;

	/// <summary>
	/// Gets the column sizes.
	/// </summary>
	final double[] getColumnSizes()
	{
		return columnSizes;
	}

	/// <summary>
	/// Sets the column sizes.
	/// </summary>
	final void setColumnSizes(double[] value)
	{
		columnSizes = value;
	}

	/// <summary>
	/// Gets style for repeating rows.
	/// </summary>
	public final TextState getRepeatingRowsStyle()
	{
		return repeatingRowsStyle;
	}

	public final void setRepeatingRowsStyle(TextState value)
	{
		repeatingRowsStyle = value;
	}

	private TextState repeatingRowsStyle;

	final int countColumns()
	{
		// Unlimited width, so widths are only counted and never scaled down.
		resolveColumnWidths(Float.MAX_VALUE, null);
		return getColumnSizes().length;
	}

	/// <summary>
	/// Gets the repeating columns count.
	/// </summary>
	public final int getRepeatingColumnsCount()
	{
		return repeatingColumnsCount;
	}

	/// <summary>
	/// Sets the repeating columns count.
	/// </summary>
	public final void setRepeatingColumnsCount(int value)
	{
		repeatingColumnsCount = value;
	}

	private int repeatingColumnsCount;

	/// <summary>
	/// Gets number of rows that are repeated when the table flows to new pages.
	/// </summary>
	public final int getRepeatingRowsCount()
	{
		return repeatingRowsCount;
	}

	public final void setRepeatingRowsCount(int value)
	{
		repeatingRowsCount = value;
	}

	private int repeatingRowsCount;
	private String columnWidths;

	public final String getColumnWidths()
	{
		return columnWidths;
	}

	public final void setColumnWidths(String value)
	{
		columnWidths = value;
	}

	/// <summary>
	/// Gets the table break mode.
	/// </summary>
	public final int getBroken()
	{
		return brokenMode;
	}

	public final void setBroken(int value)
	{
		brokenMode = value;
	}

	private int brokenMode;
	private BorderInfo defaultCellBorder;

	public final BorderInfo getDefaultCellBorder()
	{
		return defaultCellBorder;
	}

	public final void setDefaultCellBorder(BorderInfo value)
	{
		defaultCellBorder = value;
	}

	private String defaultColumnWidth;

	public final String getDefaultColumnWidth()
	{
		if (defaultColumnWidth == null)
		{
			defaultColumnWidth = "100";
		}
		return defaultColumnWidth;
	}

	public final void setDefaultColumnWidth(String value)
	{
		defaultColumnWidth = value;
	}

	public final Rows getRows()
	{
		if (rows == null)
		{
			rows = new Rows();
		}
		return rows;
	}

	private BorderInfo border;

	/// <summary>
	/// Gets the table border.
	/// </summary>
	public final BorderInfo getBorder()
	{
		return border;
	}

	public final void setBorder(BorderInfo value)
	{
		border = value;
	}

	private MarginInfo defaultCellPadding;

	public final MarginInfo getDefaultCellPadding()
	{
		return defaultCellPadding;
	}

	public final void setDefaultCellPadding(MarginInfo value)
	{
		defaultCellPadding = value;
	}

	private TextState defaultCellTextState;

	public final TextState getDefaultCellTextState()
	{
		if (defaultCellTextState == null)
		{
			defaultCellTextState = new TextState();
		}
		return defaultCellTextState;
	}

	public final void setDefaultCellTextState(TextState value)
	{
		defaultCellTextState = value;
	}

	private HorizontalAlignment alignment = HorizontalAlignment.Left;

	public final HorizontalAlignment getAlignment()
	{
		return alignment;
	}

	public final void setAlignment(HorizontalAlignment value)
	{
		alignment = value;
	}

	private float left;

	/// <summary>
	/// Gets the left offset in default user space units.
	/// </summary>
	public final float getLeft()
	{
		return left;
	}

	/// <summary>
	/// Sets the left offset in default user space units.
	/// </summary>
	public final void setLeft(float value)
	{
		left = value;
	}

	private float top;

	/// <summary>
	/// Gets or sets the top offset in default user space units.
	/// </summary>
	public final float getTop()
	{
		return top;
	}

	public final void setTop(float value)
	{
		top = value;
	}

	/**
	 * Separate from brokenMode, although both setters are named setBroken.
	 */
	private boolean broken = true;

	/// <summary>
	/// Gets a value indicating whether the table may be broken.
	/// </summary>
	public final boolean isBroken()
	{
		return broken;
	}

	/// <summary>
	/// Sets a value indicating whether the table may be broken.
	/// </summary>
	public final void setBroken(boolean value)
	{
		broken = value;
	}

	private boolean bordersIncluded;

	public final boolean isBordersIncluded()
	{
		return bordersIncluded;
	}

	public final void setBordersIncluded(boolean value)
	{
		bordersIncluded = value;
	}

	private int columnAdjustment;

	public final int getColumnAdjustment()
	{
		return columnAdjustment;
	}

	public final void setColumnAdjustment(int value)
	{
		columnAdjustment = value;
	}

	private boolean lastFragment;

	/// <summary>
	/// Gets a value indicating whether this instance is last fragment.
	/// </summary>
	final boolean isLastFragment()
	{
		return lastFragment;
	}

	/// <summary>
	/// Sets a value indicating whether this instance is last fragment.
	/// </summary>
	private void setLastFragment(boolean value)
	{
		lastFragment = value;
	}

	private TextState[] columnTextStates;

	final TextState[] getColumnTextStates()
	{
		return columnTextStates;
	}

	private void setColumnTextStates(TextState[] value)
	{
		columnTextStates = value;
	}

	/// <summary>
	/// Gets the absolute top.
	/// </summary>
	final double getAbsoluteTop()
	{
		// Sums the top offsets up the chain of enclosing tables.
		Table table = this;
		double top = table.getTop();
		while (table.getParentTable() != null)
		{
			table = table.getParentTable();
			top += table.getTop();
		}

		return top;
	}

	private Table parentTable;

	/// <summary>
	/// Gets the parent table.
	/// </summary>
	final Table getParentTable()
	{
		return parentTable;
	}

	/// <summary>
	/// Sets the parent table.
	/// </summary>
	final void setParentTable(Table value)
	{
		parentTable = value;
	}

	private double sumColumnSizes()
	{
		double sum = 0;
		for (int i = 0; i < getColumnSizes().length; i++)
		{
			sum += getColumnSizes()[i];
		}
		return sum;
	}

	private String markedContentTag;

	/// <summary>
	/// Gets the tag name of marked content.
	/// </summary>
	final String getMarkedContentTag()
	{
		return markedContentTag;
	}

	/// <summary>
	/// Sets the tag of marked content.
	/// </summary>
	final void setMarkedContentTag(String value)
	{
		markedContentTag = value;
	}

	/**
	 * Marked content is emitted only for an id of 0 or more, so this default disables it.
	 */
	private int markedContentId = Integer.MIN_VALUE;

	/// <summary>
	/// Gets the ID of marked content.
	/// </summary>
	final int getMarkedContentId()
	{
		return markedContentId;
	}

	/// <summary>
	/// Sets the ID of marked content.
	/// </summary>
	final void setMarkedContentId(int value)
	{
		markedContentId = value;
	}

	public Table()
	{
		setBroken(true);
		setDefaultColumnWidth("100");
		setAlignment(HorizontalAlignment.Left);
		setMarkedContentTag((String)null);
		setMarkedContentId(Integer.MIN_VALUE);
	}

	/**
	 * Gets top/bottom border width.
	 */
	static double getTopBottomWidth(BorderInfo border)
	{
		double width = 0;

		if (border != null)
		{
			if (border.getTop() != null)
			{
				width += border.getTop().getLineWidth() * border.getTop().getLineWidthScale();
			}
			if (border.getBottom() != null)
			{
				width += border.getBottom().getLineWidth() * border.getBottom().getLineWidthScale();
			}
		}

		return width;
	}

	/**
	 * Gets left/right border width.
	 */
	static double getLeftRightWidth(BorderInfo border)
	{
		double width = 0;
		if (border != null)
		{
			if (border.getLeft() != null)
			{
				width += border.getLeft().getLineWidth() * border.getLeft().getLineWidthScale();
			}
			if (border.getRight() != null)
			{
				width += border.getRight().getLineWidth() * border.getRight().getLineWidthScale();
			}
		}

		return width;
	}

	private static com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2 culture = null;

	private static com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2 getCulture()
	{
		if (culture == null)
		{
			culture = com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2.getInvariantCulture();
		}

		return culture;
	}

	double getColumnWidthAt(int index)
	{
		if (index > getColumnSizes().length - 1)
		{
			return getColumnSizes()[getColumnSizes().length - 1];
		}
		else
		{
			return getColumnSizes()[index];
		}
	}

	/// <summary>
	/// Appends a straight line.
	/// </summary>
	/// <param name="list">The operator list.</param>
	/// <param name="info">Border style.</param>
	/// <param name="start">Start coordinate point.</param>
	/// <param name="end">End coordinate point.</param>
	static void appendStrokeLine(com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<Operator> list, GraphInfo info, Point start, Point end)
	{
		if (info == null)
		{
			return;
		}

		// Zero width draws nothing. Only +0.0 matches this bit test.
		if (Double.doubleToRawLongBits(info.getLineWidth()) == 0)
		{
			return;
		}

		// The dash is set inside GSave/GRestore so it does not carry over to later strokes. The
		// same test at 589 keeps the save and restore paired.
		if (info.getDashArray() != null || info.getDashPhase() != 0)
		{
			list.addItem(new GSave());
			list.addItem(new SetDash(info.getDashArray(), info.getDashPhase()));
		}

		list.addItem(new SetRGBColorStroke(info.getColor().toDrawingColor().toRgb()
				.toArray()));
		list.addItem(new SetLineWidth(info.getLineWidth()));
		list.addItem(new MoveTo(start.getX(), start.getY()));
		list.addItem(new LineTo(end.getX(), end.getY()));
		list.addItem(new Stroke());

		if (info.getDashArray() != null || info.getDashPhase() != 0)
		{
			list.addItem(new GRestore());
		}
	}

	/// <summary>
	/// Appends the rectangle outline of a border.
	/// </summary>
	/// <param name="info">Border style.</param>
	/// <param name="start">Start coordinate point.</param>
	/// <param name="end">End coordinate point.</param>
	/// <param name="list">The operator list.</param>
	private static void appendLine(GraphInfo info, Point start, Point end, com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<Operator> list)
	{
		if (info == null)
		{
			return;
		}

		if (Double.doubleToRawLongBits(info.getLineWidth()) == 0)
		{
			return;
		}

		list.addItem(new SetRGBColorStroke(info.getColor().toDrawingColor().toRgb()
				.toArray()));
		list.addItem(new SetLineWidth(info.getLineWidth()));
		list.addItem(new Re(start.getX(), start.getY(), end.getX()
				- start.getX(), end.getY() - start.getY()));
		list.addItem(new Stroke());

		if (info.isDoubled())
		{
			// The inner rectangle sits twice the line width outside the first. For example, width
			// 1 grows it by 2 to the left and up, by 4 in width, and by −4 in height.
			float doubledLineGap = info.getLineWidth() * 2.0F;
			list.addItem(new Re(start.getX() - doubledLineGap,
					start.getY() + doubledLineGap, end.getX() - start.getX() + doubledLineGap
							* 2.0F, end.getY() - start.getY() - doubledLineGap * 2.0F));
			list.addItem(new Stroke());
		}
	}

	/// <summary>
	/// Draws the rounded rectangle.
	/// </summary>
	/// <param name="info">Border style.</param>
	/// <param name="start">Start coordinate point.</param>
	/// <param name="end">End coordinate point.</param>
	/// <param name="list">The list.</param>
	/// <param name="radius">X-, y-radius.</param>
	public static void drawRoundedRectangle(GraphInfo info, Point start, Point end, List<Operator> list, double radius)
	{
		if (info == null)
		{
			return;
		}

		if (Double.doubleToRawLongBits(info.getLineWidth()) == 0)
		{
			return;
		}

		list.add(new SetRGBColorStroke(info.getColor().toDrawingColor().toRgb()
				.toArray()));
		list.add(new SetLineWidth(info.getLineWidth()));

		// y grows upward here: start is the top-left corner and end the bottom-right. Each
		// CurveTo2 rounds a corner with the corner point as its control.
		list.add(new MoveTo(start.getX() + radius, start.getY()));
		list.add(new LineTo(end.getX() - radius, start.getY()));
		list.add(new CurveTo2(end.getX(), start.getY(), end.getX(), start.getY()
				- radius));
		list.add(new LineTo(end.getX(), end.getY() + radius));
		list.add(new CurveTo2(end.getX(), end.getY(), end.getX() - radius, end
				.getY()));
		list.add(new LineTo(start.getX() + radius, end.getY()));
		list.add(new CurveTo2(start.getX(), end.getY(), start.getX(), end.getY()
				+ radius));
		list.add(new LineTo(start.getX(), start.getY() - radius));
		list.add(new CurveTo2(start.getX(), start.getY(), start.getX() + radius,
				start.getY()));

		list.add(new Stroke());
	}

	/// <summary>
	/// Appends the rounded rectangle.
	/// </summary>
	/// <param name="info">Border style.</param>
	/// <param name="start">Start coordinate point.</param>
	/// <param name="end">End coordinate point.</param>
	/// <param name="list">The list.</param>
	/// <param name="radius">X-, y-radius.</param>
	static void appendRoundedRectangle(GraphInfo info, Point start, Point end, com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<Operator> list, double radius)
	{
		if (info == null)
		{
			return;
		}

		if (Double.doubleToRawLongBits(info.getLineWidth()) == 0)
		{
			return;
		}

		list.addItem(new SetRGBColorStroke(info.getColor().toDrawingColor().toRgb()
				.toArray()));
		list.addItem(new SetLineWidth(info.getLineWidth()));

		list.addItem(new MoveTo(start.getX() + radius, start.getY()));
		list.addItem(new LineTo(end.getX() - radius, start.getY()));
		list.addItem(new CurveTo2(end.getX(), start.getY(), end.getX(),
				start.getY() - radius));
		list.addItem(new LineTo(end.getX(), end.getY() + radius));
		list.addItem(new CurveTo2(end.getX(), end.getY(), end.getX() - radius,
				end.getY()));
		list.addItem(new LineTo(start.getX() + radius, end.getY()));
		list.addItem(new CurveTo2(start.getX(), end.getY(), start.getX(),
				end.getY() + radius));
		list.addItem(new LineTo(start.getX(), start.getY() - radius));
		list.addItem(new CurveTo2(start.getX(), start.getY(), start.getX()
				+ radius, start.getY()));

		list.addItem(new Stroke());
	}

	/// <summary>
	/// Gets the scaled line width.
	/// </summary>
	/// <param name="info">Graphics style information.</param>
	static double getScaledLineWidth(GraphInfo info)
	{
		if (info == null)
		{
			return 0;
		}

		return info.getLineWidth() * info.getLineWidthScale();
	}

	/// <summary>
	/// Gets the stroke width.
	/// </summary>
	/// <param name="info">Graphics style information.</param>
	static double getStrokeWidth(GraphInfo info)
	{
		if (info == null)
		{
			return 0;
		}

		return info.getLineWidth();
	}

	/// <summary>
	/// Appends the doubled borders.
	/// </summary>
	/// <param name="border">Border object to draw.</param>
	/// <param name="topLeft">Start coordinate point.</param>
	/// <param name="bottomRight">End coordinate point.</param>
	/// <param name="list">The operator list.</param>
	/// <param name="leftGap">Half width of the left border.</param>
	/// <param name="rightGap">Half width of the right border.</param>
	/// <param name="topGap">Half width of the top border.</param>
	/// <param name="bottomGap">Half width of the bottom border.</param>
	static void appendDoubledBorders(BorderInfo border, Point topLeft, Point bottomRight, com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<Operator> list, double leftGap, double rightGap, double topGap, double bottomGap)
	{
		// Each gap is twice the line width of a doubled side, and 0 for a side that is not
		// doubled.
		double gap1 = (border.getLeft() != null) && border.getLeft().isDoubled() ? border.getLeft().getLineWidth() * 2.0F : 0;
		double gap2 = (border.getRight() != null) && border.getRight().isDoubled() ? border.getRight().getLineWidth() * 2.0F : 0;
		double gap3 = (border.getTop() != null) && border.getTop().isDoubled() ? border.getTop().getLineWidth() * 2.0F : 0;
		double gap4 = (border.getBottom() != null) && border.getBottom().isDoubled() ? border.getBottom().getLineWidth() * 2.0F : 0;

		if (Double.doubleToRawLongBits(gap3) != 0)
		{ // top border is doubled
			if (!border.getRight().isDoubled())
			{
				appendStrokeLine(list, border.getTop(), new Point(bottomRight.getX() + rightGap, topLeft.getY() + topGap + gap3), new Point(bottomRight.getX() + rightGap, topLeft.getY() + topGap));
			}
			appendStrokeLine(list, border.getTop(), new Point(topLeft.getX() - leftGap * 2 - gap1, topLeft.getY() + topGap + gap3), new Point(bottomRight.getX() + rightGap * 2 + gap2, topLeft.getY() + topGap + gap3));
			if (!border.getLeft().isDoubled())
			{
				appendStrokeLine(list, border.getLeft(), new Point(topLeft.getX() - leftGap, topLeft.getY() + topGap + gap3), new Point(topLeft.getX() - leftGap, topLeft.getY() + topGap));
			}
		}
		if (Double.doubleToRawLongBits(gap2) != 0)
		{ // right border is doubled
			if (!border.getBottom().isDoubled())
			{
				appendStrokeLine(list, border.getBottom(), new Point(bottomRight.getX() + rightGap * 2, bottomRight.getY() - bottomGap), new Point(bottomRight.getX() + rightGap * 2 + gap2, bottomRight.getY() - bottomGap));
			}
			appendStrokeLine(list, border.getRight(), new Point(bottomRight.getX() + gap2 + rightGap, topLeft.getY() + gap3), new Point(bottomRight.getX() + gap2 + rightGap, bottomRight.getY() - gap4));
			if (!border.getTop().isDoubled())
			{
				appendStrokeLine(list, border.getTop(), new Point(bottomRight.getX() + rightGap * 2, topLeft.getY() + topGap), new Point(bottomRight.getX() + gap2 + rightGap * 2, topLeft.getY() + topGap));
			}
		}
		if (Double.doubleToRawLongBits(gap4) != 0)
		{ // bottom border is doubled
			if (!border.getLeft().isDoubled())
			{
				appendStrokeLine(list, border.getLeft(), new Point(topLeft.getX() - leftGap, bottomRight.getY() - bottomGap), new Point(topLeft.getX() - leftGap, bottomRight.getY() - bottomGap - gap4));
			}
			appendStrokeLine(list, border.getBottom(), new Point(bottomRight.getX() + rightGap * 2 + gap2, bottomRight.getY() - bottomGap - gap4), new Point(topLeft.getX() - leftGap * 2 - gap1, bottomRight.getY() - bottomGap - gap4));
			if (!border.getRight().isDoubled())
			{
				appendStrokeLine(list, border.getRight(), new Point(bottomRight.getX() + rightGap, bottomRight.getY()), new Point(bottomRight.getX() + rightGap, bottomRight.getY() - gap4));
			}
		}
		if (Double.doubleToRawLongBits(gap1) != 0)
		{ // left border is doubled
			appendStrokeLine(list, border.getLeft(), new Point(topLeft.getX() - leftGap - gap1, bottomRight.getY() - gap4), new Point(topLeft.getX() - leftGap - gap1, topLeft.getY() + gap3));
			if (!border.getBottom().isDoubled())
			{
				appendStrokeLine(list, border.getRight(), new Point(topLeft.getX() - leftGap * 2, bottomRight.getY() - bottomGap), new Point(topLeft.getX() - leftGap * 2 - gap1, bottomRight.getY() - bottomGap));
			}
		}
	}

	/// <summary>
	/// Appends the border.
	/// </summary>
	/// <param name="border">Border object to draw.</param>
	/// <param name="topLeft">Start coordinate point.</param>
	/// <param name="bottomRight">End coordinate point.</param>
	/// <param name="list">The operator list.</param>
	/// <param name="cornerStyle">Border corner style.</param>
	static void appendBorder(BorderInfo border, Point topLeft, Point bottomRight, com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<Operator> list, int cornerStyle)
	{
		if (border == null)
		{
			return;
		}

		// half width
		double leftGap = getStrokeWidth(border.getLeft()) / 2;
		double rightGap = getStrokeWidth(border.getRight()) / 2;
		double topGap = getStrokeWidth(border.getTop()) / 2;
		double bottomGap = getStrokeWidth(border.getBottom()) / 2;

		// Rounded corners are drawn only for a uniform border, using the top side's style for all
		// four.
		if (cornerStyle == 1)
		{
			if (border.isUniform())
			{
				drawRoundedRectangle(border.getTop(), new Point(topLeft.getX()
						- leftGap, topLeft.getY() + topGap), new Point(bottomRight.getX()
								+ rightGap, bottomRight.getY() - bottomGap), list, border.getRoundedBorderRadius());
			}
		}
		else
		{
			if (border.isUniform())
			{
				appendLine(border.getTop(), new Point(topLeft.getX() - leftGap, topLeft.getY()
						+ topGap), new Point(bottomRight.getX() + rightGap, bottomRight.getY()
								- bottomGap), list);
			}
			else
			{
				// top border
				appendStrokeLine(list, border.getTop(), new Point(topLeft.getX() - leftGap * 2, topLeft
						.getY() + topGap), new Point(bottomRight.getX() + rightGap * 2, topLeft
								.getY() + topGap));
				// right border
				appendStrokeLine(list, border.getRight(), new Point(bottomRight.getX() + rightGap, topLeft
						.getY()), new Point(bottomRight.getX() + rightGap, bottomRight.getY()));
				// bottom border
				appendStrokeLine(list, border.getBottom(), new Point(bottomRight.getX() + rightGap * 2,
						bottomRight.getY() - bottomGap), new Point(topLeft.getX() - leftGap
								* 2, bottomRight.getY() - bottomGap));
				// left border
				appendStrokeLine(list, border.getLeft(), new Point(topLeft.getX() - leftGap, bottomRight.getY()),
						new Point(topLeft.getX() - leftGap, topLeft.getY()));
				// Draw doubled
				appendDoubledBorders(border, topLeft, bottomRight, list, leftGap, rightGap, topGap, bottomGap);
			}
		}
	}

	private static void appendSegment(Point one, Point control, Point two, boolean appendRound, com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<Operator> list)
	{
		if (appendRound)
		{
			// A rounded corner curves through the corner point. A square corner goes straight to
			// the corner and then on to the control point.
			list.addItem(new CurveTo2(one.getX(), one.getY(), control.getX(),
					control.getY()));
		}
		else
		{
			list.addItem(new LineTo(one.getX(), one.getY()));
			list.addItem(new LineTo(control.getX(), control.getY()));
		}
		list.addItem(new LineTo(two.getX(), two.getY()));
	}

	/// <summary>
	/// Draws the background of the table.
	/// </summary>
	/// <param name="startPoint">Start coordinate point.</param>
	/// <param name="width">Width of table.</param>
	/// <param name="height">Height of table.</param>
	/// <param name="color">Color of background.</param>
	/// <param name="list">The operator list.</param>
	/// <param name="cornerStyle">Border corner style; each bit selects a rounded corner.</param>
	/// <param name="radius">X-, y-radius.</param>
	static void appendBackground(Point startPoint, double width, double height, Color color, com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<Operator> list, int cornerStyle, double radius)
	{
		if (color == null)
		{
			return;
		}

		list.addItem(new SetRGBColor(color.toDrawingColor().toRgb()
				.toArray()));
		// 0 gives a plain rectangle. Otherwise bits 1, 2, 4 and 8 each round one corner. The
		// height passed from layout is negative, so the rectangle extends downward.
		if (cornerStyle == 0)
		{
			list.addItem(new Re(startPoint.getX(), startPoint.getY(),
					width, height));
		}
		else
		{
			double right = startPoint.getX() + width;
			double top = startPoint.getY() + height;
			list.addItem(new MoveTo(startPoint.getX(), startPoint.getY() - radius));
			appendSegment(startPoint, new Point(startPoint.getX() + radius, startPoint
					.getY()), new Point(right - radius, startPoint.getY()), (1 & cornerStyle) == 1, list);
			appendSegment(new Point(right, startPoint.getY()), new Point(right, startPoint
					.getY() - radius), new Point(right, top + radius), (2 & cornerStyle) == 2, list);
			appendSegment(new Point(right, top), new Point(right - radius, top), new Point(startPoint
					.getX() + radius, top), (4 & cornerStyle) == 4, list);
			appendSegment(new Point(startPoint.getX(), top), new Point(startPoint.getX(), top
					+ radius), new Point(startPoint.getX(), startPoint.getY() - radius),
					(8 & cornerStyle) == 8, list);
		}
		list.addItem(new Fill());
	}

	/**
	 * Adjusts start coordinate with border width.
	 */
	static void adjustBorderOffsets(double[] xOffset, double[] yOffset, BorderInfo border, double left)
	{
		if (border != null)
		{
			if (border.getTop() != null)
			{
				// Moves the start below the top border line and right by the given left gap.
				yOffset[0] -= border.getTop().getLineWidth();
			}
		}

		xOffset[0] += left;
	}

	private boolean continueOnNextPage(double[] xOffset, double[] yOffset, double rightMostX, Page page, boolean newPage, com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<Operator> list)
	{
		if (newPage)
		{
			return true;
		}

		// A null row is appended once as a sentinel. It must be removed, and the flag cleared,
		// before the table is laid out again, because the layout loop treats a null row as the
		// end.
		if (!placeholderRowAdded)
		{
			// add a placeholder row to detect whether any row was laid out on the current page
			getRows().add(null);
			placeholderRowAdded = true;
		}

		// The row count equals the number of rows that fit. If the slot at that index is the
		// sentinel, every real row before it was laid out.
		int currentRowIndex = getRowCount();
		if (getRows().get_Item(currentRowIndex) == null)
		{
			// no row was added on the current page:
			// remove the placeholder
			getRows().removeAt(currentRowIndex);
			placeholderRowAdded = false;

			// copy the repeating rows so that they are not overwritten
			for (int i = 0; i < getRepeatingRowsCount(); i++)
			{
				getRows().set_Item(i, com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(getRows().get_Item(i).deepClone(), Row.class));
				Row r = getRows().get_Item(i);
				if (r.getCells().getCount() > r.getCellCount())
				{
					r.getCells().removeRange(getRepeatingColumnsCount(),
							r.getCellCount() - getRepeatingColumnsCount());
				}
			}
		}

		// Laid-out rows after the repeating ones are replaced by clones. A clone that carries
		// extra cells is trimmed to the repeating columns and appended at the end, so it survives
		// the removeRange below.
		for (int k = getRepeatingRowsCount(); k < getRowCount(); k++)
		{
			getRows().set_Item(k, com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(getRows().get_Item(k).deepClone(), Row.class));
			Row r = getRows().get_Item(k);
			if (r.getCells().getCount() > r.getCellCount())
			{
				r.getCells().removeRange(getRepeatingColumnsCount(),
						r.getCellCount() - getRepeatingColumnsCount());
				getRows().add(r);
			}
		}
		// Removes the laid-out, non-repeating rows. For example, with 2 repeating rows and a row
		// count of 5, rows 2 to 4 are removed.
		getRows().removeRange(getRepeatingRowsCount(), getRowCount() - getRepeatingRowsCount());

		// Success means only the repeating rows remain. In mode 2 the rest is laid out again at
		// once, using the page's bottom margin as the limit.
		boolean successful = getRows().getCount() == getRepeatingRowsCount();
		if (!successful && getBroken() == 2)
		{
			successful = layout(xOffset, yOffset, false, rightMostX, page.getPageInfo().getMargin().getBottom(), page, isLastFragment(), list);
		}

		return successful;
	}

	private void setScale(double maxWidth)
	{
		// make sure that the table really needs scaling
		double totalWidth = sumColumnSizes();
		// Only shrinks, and only when the total is positive. For example, widths 100 and 200 with
		// a maximum of 150 give a factor of 0.5, so 50 and 100.
		if ((totalWidth > 0) && (maxWidth < totalWidth))
		{

			// apply scaling
			double scaleFactor = maxWidth / totalWidth;
			for (int i = 0; i < getColumnSizes().length; i++)
			{
				getColumnSizes()[i] *= scaleFactor;
			}
		}
	}

	private void adjustColumnWidths(Row currentRow, double[] minCellWidths, double _rightMostX)
	{

		for (int i = 0; i < currentRow.getCells().getCount(); i++)
		{

			Cell cell = currentRow.getCells().get_Item(i);

			// Only the first paragraph of a cell is measured. Cells with no paragraphs leave the
			// column width as it is.
			if (cell.getParagraphs().getCount() > 0)
			{
				double cellMarginWidth = 0;
				if (cell.getMargin() != null)
				{
					cellMarginWidth = cell.getMargin().getLeft()
							+ cell.getMargin().getRight();
				}

				double currentWidth = getColumnSizes()[i];
				double desiredWidth = 0;

				if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance(cell.getParagraphs().get_Item(0), TextFragment.class))
				{
					TextFragment tf = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(cell.getParagraphs().get_Item(0), TextFragment.class);
					// Text width plus cell margins plus the column minimum, with 0.01 added.
					desiredWidth = tf.getTextState().measureString(tf.getText())
							+ cellMarginWidth + minCellWidths[i]
									+ 0.01;
				}
				else if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance(cell.getParagraphs().get_Item(0), HtmlFragment.class))
				{
					// what's the desired width of this cell?
					FormattedFragment formattedFragment = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(cell.getParagraphs()
							.get_Item(0), FormattedFragment.class);

					// take into account the width that's still available
					// to this column
					double nonAdjustableWidth = 0;
					for (int j = 0; j < getColumnSizes().length - 1; j++)
					{
						if (i == j)
						{
							continue;
						}

						nonAdjustableWidth += getColumnSizes()[j];
					}

					// The fragment is measured against the width left after subtracting the other
					// columns.
					desiredWidth = formattedFragment.measureWidth(_rightMostX
							- nonAdjustableWidth);
				}

				// set the new column width only if the column needs to grow
				if (desiredWidth > currentWidth && (cell.getColSpan() == 1))
				{
					getColumnSizes()[i] = desiredWidth;
				}
			}
		}

		// adjust cell widths if needed
		if (getBroken() == 0)
		{
			setScale(_rightMostX);
		}
	}

	private void layoutCells(Row currentRow, int currentRowIndex)
	{
		for (int i = 0; i < currentRow.getCells().getCount(); i++)
		{
			Cell currentCell = currentRow.getCells().get_Item(i);

			// calculate cell width
			currentCell.setWidth(getColumnWidthAt(i));

			// check if the cell spans more than 1 row or column
			if ((currentCell.getRowSpan() != 1)
					|| (currentCell.getColSpan() != 1))
			{

				if (currentCell.isBrokenPart())
				{
					continue;
				}

				// add a copy of the cell to all of the spanned cells
				for (int j = currentRowIndex; j < (currentCell.getRowSpan() + currentRowIndex); j++)
				{
					// columns
					for (int k = i; k < (currentCell.getColSpan() + i); k++)
					{
						if ((j == currentRowIndex) && (k == i))
						{
							// skip the spanning cell itself
							continue;
						}

						// create a copy of the cell
						Cell currentCellClone = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(currentCell.deepClone(), Cell.class);

						// add the cell copy to the structure
						if (j > getRows().getCount() - 1)
						{
							{
								// When the span runs past the last row, no copy is added. The last
								// row's cell in this column takes the full row span and is
								// unchained instead.
								getRows().get_Item(getRows().getCount() - 1).getCells().get_Item(i).setChained(false);
								getRows().get_Item(getRows().getCount() - 1).getCells().get_Item(
										i)
										.setRowSpan(currentCell.getRowSpan());
							}
						}
						else
						{
							if (getRows().get_Item(j).getCells().getCount() > k)
							{
								getRows().get_Item(j).getCells().insert(k, currentCellClone);
							}
							else
							{
								getRows().get_Item(j).getCells().add(currentCellClone);
							}
							currentCellClone.setSpanCopy(true);

							// every copy except the last cell of the spanned group
							// becomes a single chained cell
							if ((j != currentCell.getRowSpan()
									+ currentRowIndex - 1)
									|| (k != currentCell.getColSpan()
											+ i - 1))
							{
								currentCellClone.setColSpan(1);
								currentCellClone.setRowSpan(1);
								currentCellClone.setChained(true);
							}
						}
					}
				}
				// The spanning cell itself is marked chained after its copies are placed.
				currentCell.setChained(true);
			}
		}
	}

	private void computeColumnWidths(double _rightMostX)
	{
		// Runs once per resolution. columnsResolved is cleared by getWidth and getHeight so the
		// next layout recomputes.
		if (columnsResolved || getColumnSizes() == null)
		{
			return;
		}

		double[] minCellWidth = new double[getColumnSizes().length];
		for (int i = 0; i < minCellWidth.length; i++)
		{
			minCellWidth[i] = 0;

			// if auto-adjusting adjust with the minimum cell width
			if (getColumnAdjustment() == 1)
			{
				getColumnSizes()[i] = 0;
			}
		} // next
		// go through all of the rows/cells to find the maximal cell
		// widths in each column (for all the columns)
		for (int i = 0; i < getRows().getCount(); i++)
		{

			if (i % 100 == 0)
			{
			}

			Row currentRow = getRows().get_Item(i);
			if (currentRow == null)
			{
				continue;
			}

			// The column count only grows, to the widest row seen.
			if (currentRow.getCells().getCount() > getColumnCount())
			{
				setColumnCount(currentRow.getCells().getCount());
			}

			// apply Table layout specific if some attributes are null
			currentRow.applyTableDefaults(this);

			for (int j = 0; j < currentRow.getCells().getCount(); j++)
			{
				Cell cell = currentRow.getCells().get_Item(j);

				// A cell still at Center takes the row's alignment. Cells with any other alignment
				// keep their own.
				if (currentRow.getVerticalAlignment() != VerticalAlignment.None)
				{
					if (cell.getVerticalAlignment() == VerticalAlignment.Center)
					{
						cell.setVerticalAlignment(currentRow.getVerticalAlignment());
					}
				}

				// get Cell border width if exists
				if (cell.getBorder() != null)
				{
					// The per-column minimum is the widest left+right border of any cell in the
					// column, plus the minimum width of any nested table.
					double borderWidth = getLeftRightWidth(cell.getBorder());
					if (j < minCellWidth.length)
					{
						if (minCellWidth[j] < borderWidth)
						{
							minCellWidth[j] = borderWidth;
						}
					}
				}

				Table table = cell.getInnerTable();
				// get inner table minimum width
				if (table != null)
				{
					minCellWidth[j] += table.getMinimumWidth();
				}
			}
		}

		// divide the available width equally among all the columns
		if (getColumnAdjustment() == 2)
		{
			// Mode 2 splits the width evenly. For example, 300 over 3 columns gives 100 each.
			double cellWidth = _rightMostX / getColumnCount();
			for (int i = 0; i < getColumnCount(); i++)
			{
				getColumnSizes()[i] = cellWidth;
			}
		}

		// When borders are not counted inside the widths, the minimum widths are added on top.
		if (!isBordersIncluded())
		{
			for (int k = 0; k < minCellWidth.length; k++)
			{
				getColumnSizes()[k] += minCellWidth[k];
			}
		}

		// keep the columns width
		for (int l = 0; l < getRows().getCount(); l++)
		{

			Row currentRow = getRows().get_Item(l);
			if (currentRow == null)
			{
				continue;
			}

			if (getColumnAdjustment() == 1)
			{
				adjustColumnWidths(currentRow, minCellWidth, _rightMostX);
			}
		}

		for (int k = 0; k < getRows().getCount(); k++)
		{

			Row currentRow = getRows().get_Item(k);
			if (currentRow == null)
			{
				continue;
			}

			layoutCells(currentRow, k);
		}

		columnsResolved = true;
	}

	/// <summary>
	/// Return the height of the repeating header rows
	/// </summary>
	/// <returns>The repeating header rows height.</returns>
	double getRepeatingRowsHeight()
	{
		double height = 0;

		// The repeating-row count must not exceed the row count.
		for (int i = 0; i < getRepeatingRowsCount(); i++)
		{
			height += getRows().get_Item(i)
					.getRowHeight();
		}

		return height;
	}

	/// <summary>
	/// Search for paragraph or segment by name.
	/// </summary>
	/// <param name="name">The paragraph name to search for.</param>
	/// <returns>Table paragraph if found, null if there is no match.</returns>
	Object findElementByName(String name)
	{
		// Only direct cell paragraphs and their text segments are searched, with the first match
		// returned.
		for (Row row : getRows())
		{
			for (Cell cell : row.getCells())
			{
				Iterator iterator = cell.getParagraphs().iterator();
				while (iterator.hasNext())
				{
					BaseParagraph paragraph = (BaseParagraph)iterator.next();
					if (com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil.equals(paragraph.getInternalName(), name))
					{
						return paragraph;
					}

					if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance(paragraph, TextFragment.class))
					{
						TextFragment text = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(paragraph, TextFragment.class);
						for (TextSegment segment : text.getSegments())
						{
							if (com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil.equals(segment.getInternalName(), name))
							{
								return segment;
							}
						}
					}
				}
			}
		}

		return null;
	}

	double getMinimumWidth()
	{
		double width = 0;

		// Widths are resolved against a fixed 1000 before summing the per-column minimums. Nested
		// tables add their own minimum recursively.
		resolveColumnWidths(1000, null);

		double[] minCellWidth = new double[com.belvovio.editor.internal.dotnet.System.Array2.wrap(getColumnSizes()).getLength()];

		for (int i = 0; i < com.belvovio.editor.internal.dotnet.System.Array2.wrap(minCellWidth).getLength(); i++)
		{
			minCellWidth[i] = 0;
		}

		for (int l = 0; l < getRows().getCount(); l++)
		{
			Row currentRow = getRows().get_Item(l);

			if (currentRow != null)
			{
				currentRow.applyTableDefaults(this);

				for (int j = 0; j < currentRow.getCells().getCount(); j++)
				{
					Cell cell = currentRow.getCells().get_Item(j);

					if (cell.getBorder() != null)
					{
						double borderWidth = getLeftRightWidth(cell.getBorder());
						if (minCellWidth[j] < borderWidth)
						{
							minCellWidth[j] = borderWidth;
						}
					}

					Table table = cell.getInnerTable();
					if (table != null)
					{
						minCellWidth[j] += table.getMinimumWidth();
					}
				}
			}
		}

		for (int i = 0; i < com.belvovio.editor.internal.dotnet.System.Array2.wrap(minCellWidth).getLength(); i++)
		{
			width += minCellWidth[i];
		}

		return width;
	}

	double getRepeatingColumnsWidth()
	{
		double width = 0;

		for (int i = 0; i < getRepeatingColumnsCount(); i++)
		{
			width += getColumnSizes()[i];
		}

		return width;
	}

	private void appendRowSpanCells(Row row, int rowNum, Page page, com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<Operator> list)
	{
		for (int i = 0; i < row.getCells().getCount(); i++)
		{
			Cell cell = row.getCells().get_Item(i);
			// Handles only the continued part of a cell that spans rows.
			if (cell.getRowSpan() <= 1 || !cell.isBrokenPart())
			{
				continue;
			}

			// find the row where the spanning cell starts
			int startBox = rowNum - 1;
			while (startBox >= 0 && (getRows().get_Item(startBox).getCells().get_Item(i).isSpanCopy()))
			{
				startBox--;
			}

			if (startBox == -1)
			{
				startBox = 0;
			}

			Rectangle startRect = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(getRows().get_Item(startBox).getCells().get_Item(i).getRect().clone(), Rectangle.class);
			Cell clone = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(cell.deepClone(), Cell.class);

			clone.setRect(startRect);
			// The clone covers the area from the originating cell down to the current cell's top
			// edge.
			clone.getRect().setLLY(cell.getRect().getURY());

			list.addRange(clone.render(this, page, 0, false));

			// If all paragraphs fit, the content is cleared from the cells below in this column,
			// stopping at the next cell that spans rows. Otherwise the cell keeps its paragraphs
			// so the remainder can flow on.
			if (clone.getParagraphs().getCount() <= clone.getLaidOutParagraphCount())
			{
				for (int j = i + getRepeatingRowsCount(); j < getRows().getCount(); j++)
				{
					getRows().get_Item(j).getCells().get_Item(i).getParagraphs().clear();
					if (getRows().get_Item(j).getCells().get_Item(i).getRowSpan() > 1)
					{
						break;
					}
				}
			}
			else
			{
				cell.setParagraphs(clone.getParagraphs());
			}
		}
	}

	/**
	 * Moves each row's operators into the list and clears them, so a later flush does not emit
	 * them twice.
	 */
	private void flushRowOperators(com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<Operator> list, int rowCount)
	{
		for (int i = 0; i < rowCount; i++)
		{
			if (getRows().get_Item(i) != null)
			{
				list.addRange(getRows()
						.get_Item(i).getOperators());
				getRows().get_Item(i)
						.getOperators().clear();
			}
		}
	}

	private Row createBreakRow(double xOffset, double yOffset, boolean newPage, double rightMostX, double bottomY, Page page)
	{
		if (getBreakText() == null)
		{
			return null;
		}

		// Requires at least one row. The break row copies the first row's shape, with the first
		// cell holding only the break text.
		Row row = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(getRows().get_Item(0).deepClone(), Row.class);

		// Remove default paragraph
		row.getCells().get_Item(0)
				.getParagraphs().clear();

		row.getCells().get_Item(0).getParagraphs()
				.add(getBreakText());

		double[] xOffsetBox = new double[] { xOffset };
		double[] yOffsetBox = new double[] { yOffset };
		int[] rowNumBox = new int[] { 0 };
		// Laid out here only so its height is known.
		row.layout(this, yOffsetBox, xOffsetBox, newPage, rightMostX, bottomY, page, rowNumBox);
		xOffset = xOffsetBox[0];
		yOffset = yOffsetBox[0];
		return row;
	}

	/// <summary>
	/// Lays out the table on the page.
	/// </summary>
	/// <param name="xOffset">The x offset - left.</param>
	/// <param name="yOffset">Y offset - top.</param>
	/// <param name="newPage">if set to <c>true</c> [new page].</param>
	/// <param name="rightMostX">The right most X.</param>
	/// <param name="bottomY">The bottom Y.</param>
	/// <param name="page">The page.</param>
	/// <param name="lastFragment">if set to <c>true</c> [last fragment].</param>
	/// <param name="list">The operator list.</param>
	/// <returns>The table layout status.</returns>
	boolean layout(double[] xOffset, double[] yOffset, boolean newPage, double rightMostX, double bottomY, Page page, boolean lastFragment, com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<Operator> list)
	{

		// Stays 0 when no marked content is opened. Otherwise it is the index just after the BDC,
		// so an inserted background stays inside the marked-content sequence.
		int startOperPos = 0;

		// Check if we have a marked content tag associated with the table
		if (!com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil.isNullOrEmpty(getMarkedContentTag()) && getMarkedContentId() > -1)
		{
			com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary dictionary = com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory.createDictionary(page.getEnginePage());
			dictionary.add("MCID", new com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty(getMarkedContentId()));
			list.addItem(new BDC(getMarkedContentTag(), dictionary));
			startOperPos = list.size();
		}

		// set the attribute to determine if this is a last fragment of the table
		// or not
		setLastFragment(lastFragment);

		// optimize widths with the size of the available space
		resolveColumnWidths(rightMostX, page);

		// A zero left or top means "not positioned"; only an exact +0.0 counts as zero.
		if (Double.doubleToRawLongBits(getLeft()) != 0)
		{
			xOffset[0] = getLeft();
		}
		if (Double.doubleToRawLongBits(getTop()) != 0)
		{
			// convert the top offset to page coordinates
			yOffset[0] = page.getRect().getHeight()
					- getTop();

			// Cleared so a later pass on a following page does not jump back to the fixed
			// position.
			if (!newPage && getTop() > page.getPageInfo().getMargin()
					.getTop())
			{
				setTop(0);
			}
		}

		double horizontalMargin = 0;
		if (getMargin() != null)
		{
			yOffset[0] -= getMargin().getTop();
			xOffset[0] += getMargin().getLeft();
			horizontalMargin = getMargin().getLeft() + getMargin().getRight();
		}

		double borderLeftXGap = 0;
		if (getBorder() != null && getBorder().getLeft() != null)
		{
			borderLeftXGap = getBorder().getLeft().getLineWidth();
		}

		// adjust border
		adjustBorderOffsets(xOffset, yOffset, getBorder(), borderLeftXGap);

		// set the original X and y offset
		double startVerticalOff = yOffset[0];
		double horizontalOriginal = xOffset[0];

		// the table width grows with the widest laid out row
		double maxTableWidth = 0;

		// initialize the table & Row heights
		setRowCount(0);

		boolean isDone = true;

		// The available width excludes the table's own left and right margins.
		computeColumnWidths(rightMostX - horizontalMargin);

		// Create row to break integral row in case of page break
		Row breakRow = createBreakRow(xOffset[0], yOffset[0], newPage, rightMostX, bottomY, page);
		// The break row is laid out only to measure it. Its height is then reserved at the bottom
		// of the page. For example, bottomY 50 plus a row 20 high stops the rows at 70.
		double breakRowHeight = breakRow == null ? 0 : breakRow.getRowHeight();

		// check whether there is enough space in the page to draw
		// entire parent table
		bottomY += breakRowHeight;
		// A table that must not be split is measured first. If it does not fit, it switches to
		// breakable mode 0 and returns false so the caller retries it on the next page. Both
		// setBroken overloads are called: one sets the boolean flag, the other the int mode.
		if (!isBroken() && getBroken() == 3)
		{
			double requiredHeight = getRows().measureHeight(this, page, yOffset[0], bottomY);
			if (yOffset[0] - requiredHeight < bottomY)
			{
				// don't draw anything for the table, try to draw on the next
				// page
				setBroken(true);
				setBroken(0);
				return false;
			}
		}

		for (int rowNum = 0; rowNum < getRows().getCount(); rowNum++)
		{
			Row currentRow = getRows().get_Item(rowNum);
			// set properties of repeating rows
			if ((this.getRepeatingRowsStyle() != null) && (rowNum < getRepeatingRowsCount()))
			{
				for (Cell cell : currentRow.getCells())
				{
					cell.applyTextState(getRepeatingRowsStyle());
					cell.setBackgroundColor(getRepeatingRowsStyle().getBackgroundColor());
				}
			}
			// was the current Row processed successfully ?
			int[] rowNumBox = new int[] { rowNum };
			// Layout ends at the sentinel null row, at a row flagged for a new page, when the
			// cursor has reached the bottom limit, or when the row itself fails to lay out.
			// Row.layout may advance rowNum through the box.
			boolean end = (currentRow == null)
					|| currentRow.isInNewPage()
					|| (bottomY >= yOffset[0])
					|| !currentRow.layout(this, yOffset, xOffset, newPage, rightMostX, bottomY, page, rowNumBox);

			rowNum = rowNumBox[0];
			if (!end)
			{
				// processed the Row successfully
				xOffset[0] = horizontalOriginal;

				// keep the maximal Row width
				if (currentRow.getXOffset() > maxTableWidth)
				{
					maxTableWidth = currentRow.getXOffset();
				}

				// update the table height
				setRowCount(rowNum + 1);
			}
			else
			{
				// we did not process the Row successfully:
				// we can continue in the next Row, on a new page
				isDone = false;

				if (!newPage)
				{
					if (currentRow != null)
					{
						// check if current Cell flowed on next page - using RowSpan
						if (currentRow.isRowBroken())
						{
							appendRowSpanCells(currentRow, rowNum, page, currentRow.getOperators());
						}

						if (currentRow.getXOffset() > maxTableWidth)
						{
							maxTableWidth = currentRow.getXOffset();
						}

						// reset the new page flag
						if (currentRow.isInNewPage())
						{
							currentRow.setInNewPage(false);
						}

						// copy the repeating rows so that they are not overwritten
						for (int i = 0; i < getRepeatingRowsCount(); i++)
						{
							getRows().set_Item(i, com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(getRows().get_Item(i).deepClone(), Row.class));
							for (Cell cell : getRows().get_Item(i).getCells())
							{
								resetFormattedFragments(cell.getParagraphs());
							}
						}

						if (((getBroken() == 0) || (getBroken() == 2)) && (isBroken()))
						{
							// write the current operators in this page, remove
							// the laid out rows after the repeating ones
							int rowsToDelete = rowNum - getRepeatingRowsCount();

							if (rowsToDelete >= 1)
							{
								flushRowOperators(list, rowNum);
								getRows().removeRange(getRepeatingRowsCount(), rowsToDelete);
							}
							// remove all operators
							if (rowsToDelete <= 0)
							{
								// Nothing beyond the header fit. Operators of the repeating rows
								// and of the first row after them are dropped so the header is not
								// drawn alone.
								if (!currentRow.isRowBroken() && !currentRow.isComplete())
								{
									for (int i = 0; i <= getRepeatingRowsCount(); i++)
									{
										if (i < getRows().getCount())
										{
											getRows().get_Item(i).getOperators().clear();
										}
									}
								}
							}

							setRowCount(rowsToDelete);
						}
					}
				}
				break;
			}
		}

		// Flush operators unless the rest of the table is laid out later
		if (isDone || getBroken() != 2)
		{
			flushRowOperators(list, getRows().getCount());

			if (getBorder() != null && (getRowCount() > 0 || (getRepeatingRowsCount() == 0)))
			{
				appendBorder(getBorder(), new Point(horizontalOriginal, startVerticalOff), new Point(horizontalOriginal + maxTableWidth, yOffset[0]), list, getCornerStyle());
				yOffset[0] -= getScaledLineWidth(getBorder().getBottom());
			}

			if (getBackgroundColor() != null && (getRowCount() > 0 || (getRepeatingRowsCount() == 0)))
			{
				com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<Operator> opers = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<com.belvovio.editor.internal.c.a.pd.Operator>();

				appendBackground(new Point(horizontalOriginal, startVerticalOff), maxTableWidth, yOffset[0]
						- startVerticalOff, getBackgroundColor(), opers, 0, 0);

				// Each operator is inserted at the same position, walking the list backwards, so
				// they keep their original order. For example, A, B, C are inserted as C, then B,
				// then A at position p and read A, B, C. Because p is just after the BDC (or 0),
				// the background is emitted before the rows and so is painted underneath them.
				for (int index = opers.size() - 1; index >= 0; index--)
				{
					((com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList)list).insertItem(startOperPos, opers.get_Item(index));
				}
			}
		}

		// we need to make sure that this table flows on the next page
		if (getBroken() == 1
				|| (isDone && getBroken() == 2))
		{
			// Undoes the left-border shift made by adjustBorderOffsets, because the re-layout in
			// continueOnNextPage applies it again.
			if (getBroken() == 2)
			{
				xOffset[0] -= borderLeftXGap;
			}

			isDone = continueOnNextPage(xOffset, yOffset, rightMostX, page, newPage, list);
		}

		// Write the break row
		if (breakRow != null && !newPage && !isDone)
		{
			breakRow.getOperators().clear();
			int[] rowNumBox = new int[] { 0 };
			// bottomY was raised by the break row's height, so subtracting it here lays the break
			// row out in the reserved strip.
			breakRow.layout(this, yOffset, xOffset, newPage, rightMostX, bottomY - breakRow.getRowHeight(), page, rowNumBox);
			list.addRange(breakRow.getOperators());
		}

		// Must test the same condition as the BDC at the top so every BDC gets exactly one EMC.
		if (!com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil.isNullOrEmpty(getMarkedContentTag()) && getMarkedContentId() > -1)
		{
			list.addItem(new EMC());
		}

		return isDone;
	}

	/**
	 * Converts a width to points according to the measurement unit
	 * (cm or inch) embedded in the string.
	 */
	public static double getColumnWidth(String width)
	{
		// Drops the last 2 or 4 characters, so the unit must be a suffix. For example, "2cm" gives
		// 2 × 28.7 = 57.4, "1inch" gives 72, and "100" gives 100. Parsing uses the invariant
		// culture, so the decimal separator is '.'.
		if (com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil.indexOf(width, "cm") != -1)
		{
			return com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2.toDouble(com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil.substring(width, 0, width.length()
					- "cm".length()), com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2.getInvariantCulture()) * 28.7;
		}
		else if (com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil.indexOf(width, "inch") != -1)
		{
			return com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2.toDouble(com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil.substring(width, 0, width.length()
					- "inch".length()), com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2.getInvariantCulture()) * 72;
		}
		else
		{
			return com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2
					.toDouble(width, com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2.getInvariantCulture());
		}
	}

	/**
	 * Calculates the column widths from a space separated list of widths.
	 * 
	 * @param widthsString the column widths; a value ending with % is relative to the maximum width
	 * @param maxTblWidth the maximum table width
	 * @param strictFitToAvailable whether the absolute widths are limited to the maximum width
	 * @return the column widths
	 */
	static double[] parseColumnWidths(String widthsString, double maxTblWidth, boolean strictFitToAvailable)
	{
		double runningTblWidth = 0;
		String[] tmpClmnWidtharr = com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil.split(com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil.trim(widthsString), ' ');
		double[] outColumnWidths = new double[tmpClmnWidtharr.length];
		// Tokens are split on single spaces. A token containing % is a fraction of the maximum
		// width: "50%" with 400 gives 200.
		for (int i = 0; i < tmpClmnWidtharr.length; i++)
		{
			double tmpVal = 0;
			// width in percentage?
			if (com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil.indexOf(tmpClmnWidtharr[i], com.belvovio.editor.internal.c.a.i.internal.core.CharHelper.toText('%')) != -1)
			{
				// remove the % from the value
				tmpClmnWidtharr[i] = com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil.remove(tmpClmnWidtharr[i], tmpClmnWidtharr[i].length() - 1, 1);
				// the value is relative to the available width
				tmpVal = com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2
						.toDouble(tmpClmnWidtharr[i], com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2.getInvariantCulture()) / 100
						* maxTblWidth;
			}
			else
			{
				tmpVal = getColumnWidth(tmpClmnWidtharr[i]);
				// In strict mode a column that overflows gets only the remaining space and later
				// columns stay 0. For example, a maximum of 300 with "100 150 120" gives 100, 150,
				// 50. Percentages do not count toward the running total.
				if (strictFitToAvailable)
				{
					if (runningTblWidth + tmpVal > maxTblWidth)
					{
						// give the current column only the remaining space and ignore the following ones
						tmpVal = maxTblWidth - runningTblWidth;
						outColumnWidths[i] = tmpVal;
						break;
					}
					runningTblWidth += tmpVal;
				}
			}
			outColumnWidths[i] = tmpVal;
		}
		return outColumnWidths;
	}

	/// <summary>
	/// Optimizes the widths.
	/// </summary>
	/// <param name="maxAvailableWidth">Maximum width of the available.</param>
	/// <param name="page">Current page being rendered</param>
	void resolveColumnWidths(double maxAvailableWidth, Page page)
	{
		// In mode 1, widths already grown by computeColumnWidths are kept.
		if (columnsResolved && getColumnAdjustment() == 1)
		{
			return;
		}

		if (getColumnWidths() == null)
		{

			if (getRows().getCount() > 0)
			{
				// get the maximal number of cells a Row has
				int maxNumberOfCells = 0;
				for (Row currentRow : getRows())
				{
					if (currentRow == null)
					{
						continue;
					}

					if (currentRow.getCells().getCount() > maxNumberOfCells)
					{
						maxNumberOfCells = currentRow.getCells().getCount();
					}
				}

				// Without explicit widths, there is one column per cell of the widest row, each at
				// the default width. With no rows, the sizes are left unchanged.
				setColumnSizes(new double[maxNumberOfCells]);
				double defaultColumnWidth = getColumnWidth(getDefaultColumnWidth());

				for (int i = 0; i < maxNumberOfCells; i++)
				{
					// set the default column width
					getColumnSizes()[i] = defaultColumnWidth;
				}
			}
		}
		else
		{
			// A nonzero left offset reduces the available width. With a page, the offset is taken
			// relative to the page's left margin. For example, 500 available, left 80 and margin
			// 50 gives 470.
			double maxAvWidth = maxAvailableWidth - (Float.floatToRawIntBits(getLeft()) == 0 ? 0 : (page == null ? getLeft() : getLeft() - page.getPageInfo().getMargin().getLeft()));

			setColumnSizes(parseColumnWidths(getColumnWidths(), maxAvWidth,
					(getBroken() == 0 && (getAlignment() != HorizontalAlignment.Center))));
		}



		if (getAlignment() == HorizontalAlignment.Center)
		{
			double tableWidth = 0;
			for (int i = 0; i < getColumnSizes().length; i++)
			{
				tableWidth += getColumnSizes()[i];
			}
			// A centred table that is too wide is scaled down proportionally. Otherwise its left
			// is set so it sits in the middle. For example, margin 50 plus table margin 10 plus
			// (500 − 300) / 2 gives 160.
			if (tableWidth > maxAvailableWidth)
			{
				for (int i = 0; i < getColumnSizes().length; i++)
				{
					if (tableWidth > 0)
					{
						getColumnSizes()[i] = getColumnSizes()[i] * maxAvailableWidth / tableWidth;
					}
				}
			}
			else
			{
				float newLeft = (float)((page == null ? 0 : page.getPageInfo().getMargin().getLeft()) + getMargin().getLeft() + (maxAvailableWidth - tableWidth) / 2);
				this.setLeft(newLeft);
			}
		}

	}

	/**
	 * This method computes the width of the table when drawn.
	 */
	public double getWidth()
	{
		// get the width of the table itself on the newly created page
		Document document = new Document();

		Page page = document.getPages().add();

		// clone the current table then add it to avoid Parent Table being set
		// to the original
		Table tempTable = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(this.deepClone(), Table.class);
		page.getParagraphs().add(tempTable);

		com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<Operator> opers = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<com.belvovio.editor.internal.c.a.pd.Operator>();

		PageLayout layout = new PageLayout(page, page.getParagraphs(),
				opers, 2147483647.0, // maxBottom,
				2147483647.0, // maxRight,
				new MarginInfo(), 0, 2147483647.0,
				true, true, true, false, this.getAlignment(),
				true, this.getVerticalAlignment(), 0, this);
		layout.layout();

		// add the width of all of the columns
		double width = 0;

		for (int i = 0; i < tempTable.getColumnSizes().length; i++)
		{
			width += tempTable.getColumnSizes()[i];
		}

		// return the resolved columns
		columnsResolved = false;

		return width;
	}

	final void resetFormattedFragments(Paragraphs list)
	{
		Iterator iterator = list.iterator();
		while (iterator.hasNext())
		{
			BaseParagraph paragraph = (BaseParagraph)iterator.next();
			if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance(paragraph, FormattedFragment.class))
			{
				com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(paragraph, FormattedFragment.class).setListElementsEnabled(false);
			}
		}
	}

	/// <summary>
	/// Computes the height of the table when it is drawn.
	/// </summary>
	public double getHeight()
	{
		return getHeight(null);
	}

	public double getHeight(Page containerPage)
	{
		Document document = new Document();

		Page page = document.getPages().add();

		// Unlike getWidth, this lays out the table itself. The loop below reverts the changes
		// layout made to its rows.
		page.getParagraphs().add(this);

		double maxBottomY = 2147483647.0;

		if (containerPage != null)
		{
			// A container page limits the bottom, so the measured height can stop where that page
			// would break.
			maxBottomY = containerPage.getPageInfo().getMaxBottom();
		}
		com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<Operator> opers = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<com.belvovio.editor.internal.c.a.pd.Operator>();

		PageLayout layout = new PageLayout(page, page.getParagraphs(),
				opers, maxBottomY, // maxBottom,
				2147483647.0, // maxRight,
				new MarginInfo(), 0, 2147483647.0,
				true, true, true, false, this.getAlignment(),
				true, this.getVerticalAlignment(), 0, null);
		layout.layout();

		// Revert formatting of continued tables.
		columnsResolved = false;
		// Walks backwards so removing broken cells does not skip the next one.
		for (int rowIdx = getRows().getCount() - 1; rowIdx >= 0; rowIdx--)
		{
			Row row = getRows().get_Item(rowIdx);
			for (int cellIdx = row.getCells().getCount() - 1; cellIdx >= 0; cellIdx--)
			{
				Cell cell = row.getCells().get_Item(cellIdx);

				// Reset the chained flag.
				cell.setChained(false);

				if (cell.isBrokenPart())
				{
					// Remove broken cell.
					row.getCells().remove(cell);
				}
				else
				{
					// Disable the list elements of formatted fragments so that they
					// do not affect the following layouts.
					resetFormattedFragments(cell.getParagraphs());
				}
			}
		}

		// return the computed height
		return 2147483647.0 - layout.getCurrentY();
	}

	public void setColumnTextState(int column, TextState textState)
	{
		if (getColumnTextStates() == null)
		{
			// The array is sized from the ColumnWidths tokens on first use, so ColumnWidths must
			// be set and column must be below that count.
			setColumnTextStates(new TextState[com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil.split(com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil
					.trim(getColumnWidths()), ' ').length]);
		}

		getColumnTextStates()[column] = textState;
	}

	@Override
	public Object deepClone()
	{
		Table newTable = new Table();

		for (int i = 0; i < getRows().getCount(); i++)
		{
			Row row = getRows().get_Item(i);
			newTable.getRows().add(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(row.deepClone(), Row.class));
		}
		// The margin is cloned, so it must be set. Fields not copied here keep the constructor
		// defaults in the copy.
		newTable.setMargin(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(this.getMargin().deepClone(), MarginInfo.class));
		newTable.setCornerStyle(this.getCornerStyle());
		newTable.setColumnAdjustment(this.getColumnAdjustment());
		newTable.setBackgroundColor(this.getBackgroundColor());
		// The repeating-row style and default text state are shared with the copy, while borders
		// and padding are deep-cloned.
		newTable.setRepeatingRowsStyle(this.getRepeatingRowsStyle());
		newTable.setRepeatingRowsCount(this.getRepeatingRowsCount());
		newTable.setColumnWidths(this.getColumnWidths());
		newTable.setBroken(this.getBroken());
		if (this.getDefaultCellBorder() != null)
		{
			newTable.setDefaultCellBorder(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(this
					.getDefaultCellBorder().deepClone(), BorderInfo.class));
		}
		newTable.setDefaultColumnWidth(this.getDefaultColumnWidth());
		if (this.getBorder() != null)
		{
			newTable.setBorder(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(this.getBorder().deepClone(),
					BorderInfo.class));
		}
		if (this.getDefaultCellPadding() != null)
		{
			newTable.setDefaultCellPadding(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(this
					.getDefaultCellPadding().deepClone(), MarginInfo.class));
		}
		newTable.setDefaultCellTextState(this.getDefaultCellTextState());
		newTable.setHorizontalAlignment(this.getHorizontalAlignment());
		newTable.setLeft(this.getLeft());
		newTable.setTop(this.getTop());
		newTable.setBroken(this.isBroken());
		return newTable;
	}

	/**
	 * The switch cases in readProperties index this list. Reordering or inserting names shifts
	 * cases 0 to 16.
	 */
	private static final com.belvovio.editor.internal.support.internal.KeywordTable propertyNames = new com.belvovio.editor.internal.support.internal.KeywordTable("IsBordersIncluded", "IsBroken", "ColumnAdjustment", "CornerStyle", "BackgroundColor", "RepeatingRowsCount", "ColumnWidths", "DefaultColumnWidth", "Broken", "Top", "Left", "Border", "DefaultCellBorder", "DefaultCellPadding", "DefaultCellTextState", "Row", "RepeatingRowsStyle");

	@Override
	protected void writeProperties(ElementWriter writer)
	{
		// Attributes are written only when they differ from the defaults, and all of them before
		// super and the child elements, since attributes must precede element content.
		writer.writeStartElement("Table");
		if (this.isBordersIncluded())
		{
			writer.writeAttribute("IsBordersIncluded", com.belvovio.editor.internal.dotnet.System.BooleanHelper.formatBoolean(this.isBordersIncluded()));
		}

		if (this.getCornerStyle() != 0)
		{
			writer.writeAttribute("CornerStyle", com.belvovio.editor.internal.dotnet.System.Int32Helper.toText(this.getCornerStyle()));
		}

		if (Color.op_Inequality(this.getBackgroundColor(), null))
		{
			writer.writeAttribute("BackgroundColor", this.getBackgroundColor().toString());
		}

		if (this.getRepeatingRowsCount() != 0)
		{
			writer.writeAttribute("RepeatingRowsCount", com.belvovio.editor.internal.dotnet.System.Int32Helper.toText(this.getRepeatingRowsCount()));
		}

		if (!com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil.equals(this.getColumnWidths(), (String)null))
		{
			writer.writeAttribute("ColumnWidths", this.getColumnWidths());
		}

		if (this.getBroken() != 0)
		{
			writer.writeAttribute("Broken", com.belvovio.editor.internal.dotnet.System.Int32Helper.toText(this.getBroken()));
		}

		// The default "100" is not written; reading falls back to it.
		if (!"100".equals(this.getDefaultColumnWidth()))
		{
			writer.writeAttribute("DefaultColumnWidth", this.getDefaultColumnWidth());
		}

		if (this.getAlignment() != HorizontalAlignment.Left)
		{
			writer.writeAttribute("Alignment", this.getAlignment().toString());
		}

		if (Double.doubleToRawLongBits(getLeft()) != 0L)
		{
			writer.writeAttribute("Left", com.belvovio.editor.internal.dotnet.System.Single.toText(this.getLeft()));
		}

		if (Float.floatToRawIntBits(getTop()) != 0)
		{
			writer.writeAttribute("Top", com.belvovio.editor.internal.dotnet.System.Single.toText(this.getTop()));
		}

		if (!this.isBroken())
		{
			writer.writeAttribute("IsBroken", com.belvovio.editor.internal.dotnet.System.BooleanHelper.formatBoolean(this.isBroken()));
		}

		if (this.getColumnAdjustment() != 0)
		{
			writer.writeAttribute("ColumnAdjustment", com.belvovio.editor.internal.dotnet.System.EnumHelper.formatEnumName(ColumnAdjustment.class, this.getColumnAdjustment()));
		}

		super.writeProperties(writer);

		if (this.getBorder() != null)
		{
			writer.writeStartElement("Border");
			this.getBorder().writeXml(writer);
			writer.writeEndElement();
		}

		if (this.getDefaultCellBorder() != null)
		{
			writer.writeStartElement("DefaultCellBorder");
			this.getDefaultCellBorder().writeXml(writer);
			writer.writeEndElement();
		}

		if (this.getDefaultCellPadding() != null)
		{
			writer.writeStartElement("DefaultCellPadding");
			this.getDefaultCellPadding().writeXml(writer);
			writer.writeEndElement();
		}

		if (this.getRepeatingRowsStyle() != null)
		{
			this.getRepeatingRowsStyle().writeXml(writer, "RepeatingRowsStyle");
		}

		if (this.getDefaultCellTextState() != null)
		{
			this.getDefaultCellTextState().writeXml(writer, "DefaultCellTextState");
		}

		for (Row row : this.getRows())
		{
			row.writeXml(writer);
		}
		writer.writeEndElement();
	}

	@Override
	protected void readProperties(com.belvovio.editor.internal.c.a.pd.internal.convert.ElementReader reader)
	{
		int attsCount = reader.getAttributeCount();
		for (int i = 0; i < attsCount; i++)
		{
			reader.moveToAttribute(i);
			switch (propertyNames.indexOf(reader.getLocalName()))
			{
				case 0:
					setBordersIncluded(com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2.toBoolean(reader.getValue()));
					break;
				case 1:
					setBroken(com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2.toBoolean(reader.getValue()));
					break;
				case 2:
					setColumnAdjustment((int)com.belvovio.editor.internal.c.a.pd.internal.ms.System.EnumBase.parse(ColumnAdjustment.class, reader.getValue()));
					break;
				case 3:
					setCornerStyle(com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2.toInt32(reader.getValue()));
					break;
				case 4:
					setBackgroundColor(Color.parse(reader.getValue()));
					break;
				case 5:
					setRepeatingRowsCount(com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2.toInt32(reader.getValue()));
					break;
				case 6:
					setColumnWidths(reader.getValue());
					break;
				case 7:
					setDefaultColumnWidth(reader.getValue());
					break;
				case 8:
					setBroken(com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2.toInt32(reader.getValue()));
					break;
				case 9:
					setTop(com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2.toSingle(reader.getValue()));
					break;
				case 10:
					setLeft(com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2.toSingle(reader.getValue()));
					break;
				default:
					super.readProperties(reader);
					break;
			}
		}

		// the nested readers leave the reader on the following node, so no extra read is needed after them
		boolean positioned = false;
		while (true)
		{
			if (!positioned && !reader.read())
			{
				return;
			}
			positioned = false;
			switch (reader.getNodeType())
			{
				case 1: // element
					{
						switch (propertyNames.indexOf(reader.getLocalName()))
						{
							case 11:
								{
									this.setBorder(new BorderInfo());
									this.getBorder().readXml(reader);
									positioned = true;
									break;
								}
							case 12:
								{
									this.setDefaultCellBorder(new BorderInfo());
									this.getDefaultCellBorder().readXml(reader);
									positioned = true;
									break;
								}
							case 13:
								{
									this.setDefaultCellPadding(new MarginInfo());
									this.getDefaultCellPadding().readXml(reader);
									positioned = true;
									break;
								}
							case 14:
								{
									this.setDefaultCellTextState(new TextState());
									this.getDefaultCellTextState().readXml(reader);
									positioned = true;
									break;
								}
							case 15:
								{
									Row row = new Row();
									row.readXml(reader);
									this.getRows().add(row);
									// stop when the row reader ended on the end of another element
									if (reader.getNodeType() == 15 && !"Row".equals(reader.getLocalName()))
									{
										return;
									}
									break;
								}
							case 16:
								{
									this.setRepeatingRowsStyle(new TextState());
									this.getRepeatingRowsStyle().readXml(reader);
									positioned = true;
									break;
								}
							default:
								super.readProperties(reader);
								break;
						}
						break;
					}
				case 15: // end element
					{
						if ("Table".equals(reader.getLocalName()))
						{
							return;
						}
						break;
					}
				default:
					break;
			}
		}
	}
}
