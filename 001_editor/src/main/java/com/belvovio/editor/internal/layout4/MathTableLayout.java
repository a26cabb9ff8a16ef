/*
 * Lays out a math table whose children are row layouts. The constructors size the per-column
 * arrays and derive alignments, left offset and row spacing from the math object and half its run
 * font size. Rows get one pass each, then a full layout, and updateExtents only ever widens
 * columns. layoutChildren stacks the rows with rowSpacing between them, sets the bounds and then
 * places the center.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.graphics.RectF;

class MathTableLayout extends MathBox
{
	private int columnCount;

	private float[] columnWidths;

	private float[] leftExtents;

	private float[] rightExtents;

	private int[] alignments;

	private float leftOffset;

	private float rowSpacing;

	MathTableLayout(DocumentContext context, OfficeMath obj)
	{
		this(context, obj, ((MathControlObject) obj.getMathObject()).getProperties().getCount());
	}

	MathTableLayout(DocumentContext context, OfficeMath obj, int cols)
	{
		super(context, obj);
		this.alignments = null;

		this.columnCount = cols;
		this.columnWidths = new float[columnCount];
		this.rightExtents = new float[columnCount];
		this.leftExtents = new float[columnCount];
		this.alignments = new int[columnCount];

		computeAlignments(obj);
		leftOffset = computeLeftOffset(obj);
		rowSpacing = computeRowSpacing(obj);
	}

	/**
	 * Only type 19 objects pick a rule by spacing. With font size 24 the base is 12: rule 1 gives
	 * 18, rule 2 gives 24, and rule 4 with ce size 3 gives 18. Rule 3 with ce size 240 gives 6,
	 * whatever the font size.
	 */
	private static float computeLeftOffset(OfficeMath obj)
	{
		float leftOffset = (float) (obj.getRunPr().getSize() / 2.0);
		double width;

		if (obj.getMathObject().getMathObjectType() != 19)
		{
			return leftOffset;
		}
		MathControlObject ce;
		switch ((ce = (MathControlObject) obj.getMathObject()).getSpacing())
		{
		case 1:
			return leftOffset * 1.5f;

		case 2:
			return leftOffset * 2;

		case 3:
			width = ce.getSize();
			return (float) (width / 20.0) / 2;

		case 4:
			return leftOffset * ce.getSize() / 2.0f;
		}

		return leftOffset;
	}

	/**
	 * Only type 19 objects set anything. Alignments 1 and 2 swap, 3 stays and any other value
	 * becomes 0. Each width is seeded with the limit, so updateExtents can only grow it. The
	 * arrays need a slot for every property.
	 */
	private void computeAlignments(OfficeMath obj)
	{
		if (obj.getMathObject().getMathObjectType() != 19)
		{
			return;
		}
		MathControlObject ce = (MathControlObject) obj.getMathObject();
		for (int column = 0; column < ce.getProperties().getCount(); column++)
		{
			int i;
			switch (ce.getProperties().get(column).getHorizontalAlignment())
			{
			case 1:
				i = 2;
				break;
			case 2:
				i = 1;
				break;

			case 3:
				i = 3;
				break;

			default:
				i = 0;
				break;
			}
			this.alignments[column] = i;
			this.columnWidths[column] = ce.getLimit();
		}
	}

	/**
	 * Picks a rule and a skew by object type, then scales half the font size. With size 24: rule 1
	 * gives 6, rule 3 with skew 40 gives 1, and rule 4 with skew 6 gives 24. A NaN skew or an
	 * unlisted rule gives 0.
	 */
	private static float computeRowSpacing(OfficeMath obj)
	{
		int spacing = 0;
		float skew = 0.0f;
		MathControlObject ce;

		switch (obj.getMathObject().getMathObjectType())
		{
		case 1:
			spacing = 1;
			break;

		case 9:
			spacing = ((MathFunctionProperties) obj.getMathObject()).getSpacing();
			skew = ((MathFunctionProperties) obj.getMathObject()).getPosition();
			break;

		case 19:
			ce = (MathControlObject) obj.getMathObject();
			spacing = ce.getOffset();
			skew = ce.getSkew();
			break;

		case 10:
			MathAlignment a = (MathAlignment) obj.getMathObject();
			if (a.getAlignment() == 0 || a.getAlignment() == 2)
			{
				spacing = 1;
			}
			break;
		}

		float width = (float) (obj.getRunPr().getSize() / 2.0);

		switch (spacing)
		{
		case 1:
			return width * 0.5f;

		case 2:
			return width;

		case 3:
			return (float) (skew / 20.0) / 2;

		case 4:
			if (NumberUtil.isNaN(skew))
				return 0.0f;
			return width * (skew / 2.0f - 1.0f);

		}

		return 0.0f;
	}

	@Override
	protected void layoutChildren() throws Exception
	{
		// Rows are laid out first because their bounds feed the stacking below.
		layoutEachChild();

		float height = getBounds().getHeight();
		float width = getBounds().getWidth();

		MathBox r = null;
		for (int i = 0; i < getChildren().size(); ++i)
		{
			r = getChildren().get(i);

			getContent().addChild(r.getContent());

			if (r.getContent().getTransform() == null)
				r.getContent().setTransform(new Matrix3());

			// rows are stacked one after another, separated by the row spacing
			float h = (i > 0) ? rowSpacing : 0.0f;
			float offset = width + h;
			r.getContent().getTransform().translate(0, offset, 1);
			// Starting from bounds width 0 with rows 10 and 20 wide and spacing 3, the rows sit at
			// 0 and 13 and the total becomes 33.
			width = offset + r.getBounds().getWidth();
			height = r.getBounds().getHeight();
		}
		// The running total goes in as the fourth argument and the last row's height as the third.
		setBounds(new RectF(getBounds().getX(), getBounds().getY(), height, width));

		insertBackground();

		// Runs last because it reads the bounds width just set.
		applyTextAdjust();
	}

	/**
	 * Value 0 copies the first row's center. Value 1 keeps the last row's span right of its
	 * center: with width 33, last row width 20 and center 8, the center becomes 21. Any other
	 * value leaves the center unchanged.
	 */
	private void applyTextAdjust()
	{
		if (getMathObject().getMathObject().getMathObjectType() == 19
				|| getMathObject().getMathObject().getMathObjectType() == 9)
		{
			int textAdjust = (Integer) getMathObject().getMathObject().getProperty(0x3b7e);
			switch (textAdjust)
			{
			case 0:
				MathBox first = getChildren().get(0);
				setCenter(first.getCenter());
				break;

			case 1:
				MathBox last = getChildren().get(getChildren().size() - 1);
				float lastWidth = last.getBounds().getWidth() - last.getCenter();
				setCenter(getBounds().getWidth() - lastWidth);
				break;
			}
		}
	}

	/**
	 * Every row finishes layoutEachChild before any row's layout starts, and each child must be a
	 * ColumnLayout5.
	 */
	@Override
	void layoutEachChild() throws Exception
	{
		prepareChildren();
		for (MathBox c : getChildren())
		{
			((ColumnLayout5) c).layout();
		}
	}

	void prepareChildren() throws Exception
	{
		for (MathBox c : getChildren())
		{
			((ColumnLayout5) c).layoutEachChild();
		}
	}

	/**
	 * A NaN rightExtent splits leftExtent evenly, so 10 gives 5 and 5. Otherwise 10 and 4 give 4
	 * and 6.
	 */
	final void updateExtents(float leftExtent, float rightExtent, int column)
	{
		if (Float.isNaN(rightExtent))
		{
			leftExtents[column] = Math.max(leftExtents[column], leftExtent / 2);
			rightExtents[column] = Math.max(rightExtents[column], leftExtent / 2);
		}
		else
		{
			leftExtents[column] = Math.max(leftExtents[column], rightExtent);
			rightExtents[column] = Math.max(rightExtents[column], leftExtent - rightExtent);
		}
		columnWidths[column] = Math.max(columnWidths[column], leftExtents[column] + rightExtents[column]);
	}

	final float getColumnWidth(int col)
	{
		return columnWidths[col];
	}

	final float getLeftExtent(int column)
	{
		return leftExtents[column];
	}

	@Override
	final boolean isSpacer()
	{
		return false;
	}

	final float getLeftOffset()
	{
		return leftOffset;
	}

	final void setLeftOffset(float value)
	{
		leftOffset = value;
	}

	final float getRowSpacing()
	{
		return rowSpacing;
	}

	final void setRowSpacing(float value)
	{
		rowSpacing = value;
	}

	final int getColumnsCount()
	{
		return columnCount;
	}

	final int[] getAlignments()
	{
		return alignments;
	}

}
