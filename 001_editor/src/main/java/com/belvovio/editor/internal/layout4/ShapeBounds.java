package com.belvovio.editor.internal.layout4;

final class ShapeBounds
{
	/// <summary>
	/// Creates an instance of <see cref="ShapeBounds"/> with default values.
	/// </summary>
	ShapeBounds()
	{
		super();
		this.topLeft = new Extent(0, 0);
		this.bottomRight = new Extent(0, 0);
	}

	/// <summary>
	/// Creates an instance of <see cref="ShapeBounds"/>.
	/// </summary>
	private ShapeBounds(int left, int top, int right, int bottom)
	{
		super();
		this.topLeft = new Extent(left, top);
		this.bottomRight = new Extent(right, bottom);
	}

	/// <summary>
	/// Gets the top-left offset.
	/// </summary>
	/// <value>The top-left offset.</value>
	private Extent topLeft;
	final Extent getTopLeft()
	{
		return this.topLeft;
	}
	final void setTopLeft(Extent value)
	{
		this.topLeft = value;
	}

	/// <summary>
	/// Gets the bottom-right offset.
	/// </summary>
	/// <value>The bottom-right offset.</value>
	private Extent bottomRight;
	final Extent getBottomRight()
	{
		return this.bottomRight;
	}
	final void setBottomRight(Extent value)
	{
		this.bottomRight = value;
	}

	/// <summary>
	/// Creates the shape bounds information based on a given element.
	/// </summary>
	/// <param name="element">The element to get the information from.</param>
	/// <returns>The created instance of <see cref="ShapeBounds"/>.</returns>
	static ShapeBounds fromElement(LinkOwner element)
	{
		// Get the logical top-left and bottom-right cells.
		CellContext source = (CellContext)element.getFirstCell();
		CellContext target = (CellContext)((LinkOwner)element.getLastRow()).getLastCell();

		// Swap source and target, if needed.
		if (((LineNode)element.getTable()).isReversed())
		{
			CellContext tmp = source;
			source = target;
			target = tmp;
		}

		// Compute margins.
		int sourceY = ((CellFormat2)source.getStyle()).getTopMargin();
		int targetY = ((CellFormat2)target.getStyle()).getBottomMargin();
		int borderX0 = CellBorderHelper.applyFill(source, 1);
		int borderX1 = CellBorderHelper.applyFill(target, 2);

		int left, right, top, bottom;
		boolean custom = element.hasCustomBounds();
		// Halves truncate in both branches: a border width of 3 gives 1.
		if (custom)
		{
			// Half of the cell border width or of the table border width.
			left = element.getSettings().isCellBorderUsed()
				? (borderX0 / 2)
				: (element.getTableFormat().getBorders().getBorder(1).getWidth() / 2);
			// The right side always uses the table border here, never borderX1.
			right = element.getTableFormat().getBorders().getBorder(2).getWidth() / 2;

			// Spacing is doubled and added with the full, unhalved border: spacing 5, margin 4 and
			// border 2 give a top of 16.
			int externalVertical = element.getSpacing() << 1;
			top = externalVertical + sourceY + borderX0;
			bottom = externalVertical + targetY + borderX1;
		}
		else
		{
			left = borderX0 / 2;
			right = borderX1 / 2;
			// The larger of the margin and half the border wins: margin 4 with border 10 gives
			// max(4, 5) = 5.
			top = Math.max(sourceY, borderX0 / 2);
			bottom = Math.max(targetY, borderX1 / 2);
		}

		// Arguments run left, top, right, bottom, giving topLeft (left, top) and bottomRight
		// (right, bottom).
		return new ShapeBounds(left, top, right, bottom);
	}
}
