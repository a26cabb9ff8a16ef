/*
 * Finds the other top-level shapes that lie fully inside this group box's bounds. getShapesWithin
 * reads the box's own row and column anchors by switching its placement for a moment. It then
 * tests each shape of the same collection either by absolute corner position (placement 0) or by
 * row and column anchors with offsets (placements 1 and 2). A matching group shape brings all its
 * grouped children into the result.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;

/// <summary>
/// Represents the group box.
/// </summary>
public class GroupBox extends Shape
{
	GroupBox(ShapeCollection shapes /*parent*/)
	{
		super(shapes, 19, shapes);
		fontSettings = new FontSettingCollection(shapes.getWorkbook(), this);
	}

	public boolean getShadow()
	{
		return getShadowFlag();
	}

	public void setShadow(boolean value)
	{
		setShadowFlag(value);
	}

	/*package*/ArrayList getShapesWithin()
	{
		ArrayList shapes = new ArrayList();

		// Placement is switched to 2 just around these reads and restored right after, leaving the
		// box's own setting unchanged.
		int tempPlacement = getPlacementValue();
		setPlacementValue(2);
		int rowStart = getUpperLeftRow();
		int topRowOffset = getTop();
		int colStart = getUpperLeftColumn();
		int leftColOffset = getLeft();
		int rowEnd = getLowerRightRow();
		int bottomRowOffset = getBottom();
		int colEnd = getLowerRightColumn();
		int rightColOffset = getRight();
		setPlacementValue(tempPlacement);

		int left = -1;
		int right = -1;
		int buttom = -1;
		int top = -1;

		Iterable<Shape> list = (Iterable<Shape>)getShapeCollection();

		for(Shape shape : list)
		{
			// Skips the box itself and shapes already inside a group; grouped children are added
			// only through their group below.
			if((shape == this) || shape.isInGroup())
				continue;

			boolean flag = false;

			switch(shape.getPlacementValue())
			{
				case 0:
					// The box's absolute rectangle is computed once, on the first placement-0
					// shape; top still at -1 marks it as not yet computed.
					if(top == -1)
					{
						top = getTopToCorner();
						left = getLeftToCorner();
						right = left + getWidth();
						buttom = top + getHeight();
					}

					int topToCorner = shape.getTopToCorner();
					int leftToCorner = shape.getLeftToCorner();
					int right2 = leftToCorner + shape.getWidth();
					int buttom2 = topToCorner + shape.getHeight();
					// Containment is inclusive on all four edges: a shape with exactly the box's
					// corners counts as inside.
					if(((topToCorner >= top) && (buttom2 <= buttom)) && ((leftToCorner >= left) && (right2 <= right)))
						flag = true;
					break;

				case 1:
				case 2:
					int upperLeftRow = shape.getUpperLeftRow();
					int top2 = shape.getTop();
					int upperLeftColumn = shape.getUpperLeftColumn();
					int left2 = shape.getLeft();
					// The upper-left corner must be at or after the box's: a later row or column
					// passes outright, while the same row or column compares the offset within it,
					// e.g. the same row with offset 10 against the box's 5 passes.
					if(((upperLeftRow > rowStart) || ((upperLeftRow == rowStart) && (top2 >= topRowOffset))) && ((upperLeftColumn > colStart) || ((upperLeftColumn == colStart) && (left2 >= leftColOffset))))
					{
						tempPlacement = shape.getPlacementValue();
						// The same temporary switch to placement 2 as for the box, restored after
						// the lower-right corner is compared with the box's end row and column.
						shape.setPlacementValue(2);
						int lowerRightRow = shape.getLowerRightRow();
						int bottom = shape.getBottom();
						int lowerRightColumn = shape.getLowerRightColumn();
						int shapeRight = shape.getRight();
						if(((lowerRightRow < rowEnd) || ((lowerRightRow == rowEnd) && (bottom <= bottomRowOffset))) && ((lowerRightColumn < colEnd) || ((lowerRightColumn == colEnd) && (shapeRight <= rightColOffset))))
						{
							flag = true;
						}
						shape.setPlacementValue(tempPlacement);
					}
					break;
			}

			if(flag)
			{
				ListUtil.add(shapes, shape);

				if(shape.isGroup())
				{
					GroupShape groupShape = (GroupShape)shape;
					ListUtil.addRange(shapes, groupShape.getGroupedShapes());
				}
			}
		}

		return shapes;
	}

	void copyFrom(GroupBox src, CopyOptions copyOpts) throws Exception
	{
		super.copyFrom(src, copyOpts);
	}
}
