/*
 * Holds a group of shapes: the list of children, a Bounds transform that records the group's
 * rectangle at grouping time, and a group index. groupShapes checks each candidate, measures the
 * union of their rectangles, sizes the group to it and attaches the children. ungroup does the
 * reverse: it places each child back in sheet space, detaches it and removes the group from its
 * collection. getTotalSize sums record sizes over nested groups recursively.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsException;
import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;

/// <summary>
/// Represents a group of shapes.
/// </summary>
public class GroupShape extends Shape
{
	private ArrayList groupedShapes = new ArrayList();
	private Bounds groupTransform;
	private int groupIndex;

	GroupShape(ShapeCollection shapes /*parent*/)
	{
		super(shapes, 0, shapes);

		getDrawingRecords().getShapeProperties().setFlags(513);

		groupTransform = new Bounds();
	}

	/*package*/ Bounds getGroupTransform()
	{
		return groupTransform;
	}

	/*package*/ void setGroupTransform(Bounds value)
	{
		groupTransform = value;
	}

	/*package*/ int getGroupIndex()
	{
		return groupIndex;
	}

	/*package*/ void setGroupIndex(int value)
	{
		groupIndex = value;
	}

	/*package*/ int getTotalSize()
	{
		// Starts from this shape's record size less 8 and adds 8 back for each nested group, so a
		// nested group counts its full record while only the outermost one drops the 8.
		int total = getRecordSize() - 8;
		if(!isGroup())
			return total;

		// A group with no children reports just its own adjusted size.
		if((groupedShapes == null) || (groupedShapes.size() == 0))
			return total;

		for(Shape shape :(ArrayList<Shape>)groupedShapes)
		{
			if(shape.isGroup())
			{
				GroupShape gs = (GroupShape)shape;
				total += gs.getTotalSize() + 8;
			}
			else
			{
				Shape sh = (Shape)shape;
				total += sh.getRecordSize();
			}
		}
		return total;
	}

	public Shape get(int index)
	{
		return (Shape)groupedShapes.get(index);
	}

	/// <summary>
	/// Ungroups this group shape.
	/// </summary>
	public void ungroup() throws Exception
	{
		// Returns without change unless this is a group that is not itself nested in another
		// group.
		if(!isGroup())
			return;

		if(isInGroup())
			return;

		Shape[] shapes = getGroupedShapes();

		if(isChartShape())
		{
			double[] oldCIR = getEdges();

			double left = oldCIR[0];
			double top = oldCIR[1];
			double right = oldCIR[2];
			double bottom = oldCIR[3];

			double width = right - left;
			double height = bottom - top;

			for(int i = 0; i < shapes.length; i++)
			{
				shapes[i].parentShape = this.parentShape;

				shapes[i].getDrawingRecords().getShapeProperties().setChild(false);

				double[] cir = shapes[i].getClientAnchor().toArray();
				// The transform's left, right, top and bottom slots hold the recorded left, top,
				// width and height (see groupShapes), so each coordinate is scaled from recorded
				// size to current size. E.g. recorded left 100 and width 200, with current edges 0
				// to 400, maps child x 150 to 400*50/200 + 0.5 + 0 = 100.5, cast to 100; the third
				// and fourth values are offset from the mapped origin.
				cir[0] = (int)(width * (cir[0] - getGroupTransform().left) / getGroupTransform().top + 0.5 + left);
				cir[1] = (int)(height * (cir[1] - getGroupTransform().right) / getGroupTransform().bottom + 0.5 + top);
				cir[2] = (int)(width * (cir[2] - getGroupTransform().left) / getGroupTransform().top + 0.5 + cir[0]);
				cir[3] = (int)(height * (cir[3] - getGroupTransform().right) / getGroupTransform().bottom + 0.5 + cir[1]);

				shapes[i].setBounds(2, false, cir[0], cir[1], cir[2], cir[3]);
			}
		}
		else
		{
			// Child offsets are relative to the group, so the group's absolute corner is added
			// back; only y is cast to an integer.
			double[] offset = getBoundsArray(true);

			double left = offset[0];
			double top = offset[1];

			for(int i = 0; i < shapes.length; i++)
			{
				Shape childShape = (Shape)shapes[i];

				// When a clone is made, offset and extent are read from the clone, while the child
				// flag, parent and new bounds are applied to the original entry in shapes.
				if((childShape.getDrawingRecords().getStyleData() != null) && !childShape.isGroup())
				{
					boolean[] NeedCreateNewIndex = { false };
					childShape = ShapeCloner.cloneShape(getShapeCollection(), childShape, true, NeedCreateNewIndex);
					childShape.parentShape = this;
				}

				double x = left + childShape.getOffset(true);
				double y = (int)(top + childShape.getOffset(false));
				double w = childShape.getExtent(true);
				double h = childShape.getExtent(false);

				Shape childShapes = (Shape)shapes[i];

				childShapes.getDrawingRecords().getShapeProperties().setChild(false);

				childShapes.parentShape = this.parentShape;
				// Bounds are set as absolute x, y, width and height, and placement is then set to
				// 2.
				shapes[i].setBounds(0, false, x, y, w, h);
				childShapes.setPlacementValue(2);

			}
		}
		// Children are detached from the list before the group removes itself from the collection.
		clearGroupedShapes();
		getShapeCollection().removeShape(this);
	}

	/*package*/ ArrayList getGroupedShapeList()
	{
		return groupedShapes;
	}

	public Shape[] getGroupedShapes()
	{
		// Returns a new array on each call; clearGroupedShapes replaces the list with an empty one
		// rather than setting it to null.
		if(groupedShapes == null)
			return null;

		Shape[] ret = new Shape[groupedShapes.size()];
		for(int i = 0; i < groupedShapes.size(); i++)
		{
			ret[i] = (Shape)groupedShapes.get(i);
		}
		return ret;
	}

	/// <summary>
	/// Set group shape from several shapes.
	/// </summary>
	/// <param name="shapes">An array of shapes.</param>
	/*package*/ void groupShapes(Shape[] shapes)
	{
		double left = 0;
		double top = 0;
		double right = 0;
		double buttom = 0;

		double[][] cirs = new double[shapes.length][];

		// Each shape is checked just before its child flag is set, so an exception part way
		// through leaves earlier shapes flagged as children while the group itself is still
		// unchanged.
		for(int i = 0; i < shapes.length; i++)
		{
			if(shapes[i].getShapeCollection() != getShapeCollection())
				throw new CellsException(10, "Please add the shape to here.");

			if(shapes[i].isGroup())
				throw new CellsException(10, "Please ungroup the shape before grouping shapes");

			if(shapes[i].getLocks().isGroupingLocked())
				throw new CellsException(10, "Could not be grouped.");

			shapes[i].getDrawingRecords().getShapeProperties().setChild(true);

			double[] cir = null;
			if(isChartShape())
			{
				cir = shapes[i].getBoundsArray(false);

				// Uses the first shape's placement for every shape; placement 1 rescales width and
				// height so that the chart's full width or height is 4000, e.g. width 100 in a
				// chart 800 wide becomes 500.
				switch(shapes[0].getPlacementValue())
				{
					case 1:
						Chart chart = (Chart)((Shape)shapes[i]).getShapeCollection().getOwner();
						cir[2] = (int)(cir[2] * 4000D / (double)chart.getChartObject().getWidth() + 0.5);
						cir[3] = (int)(cir[3] * 4000D / (double)chart.getChartObject().getHeight() + 0.5);
						break;
				}
			}
			else
			{
				cir = shapes[i].getBoundsArray(true);
			}

			cirs[i] = cir;

			//Get bounds area of multiple shapes
			if(i == 0)
			{
				// The union starts from the first rectangle; cir holds x, y, width and height, so
				// right and bottom are x + width and y + height, e.g. rectangles (0,0,10,10) and
				// (5,20,10,5) give left 0, top 0, right 15, bottom 25.
				left = cir[0];
				top = cir[1];
				right = cir[2] + cir[0];
				buttom = cir[3] + cir[1];
			}
			else
			{
				if(left > cir[0])
					left = cir[0];

				if(top > cir[1])
					top = cir[1];

				if(right < cir[0] + cir[2])
					right = cir[0] + cir[2];

				if(buttom < cir[1] + cir[3])
					buttom = cir[1] + cir[3];
			}
		}

		double width = right - left;
		double height = buttom - top;
		// The group takes the union rectangle, 15 by 25 in the example.
		setBounds(0, false, left, top, width, height);

		// Stores the rounded left, top, width and height in the left, right, top and bottom slots
		// respectively; ungroup reads them back in the same order.
		getGroupTransform().left = (int)(left + 0.5);
		getGroupTransform().right = (int)(top + 0.5);
		getGroupTransform().top = (int)(width + 0.5);
		getGroupTransform().bottom = (int)(height + 0.5);

		if(!isChartShape())
			setPlacementValue(2);

		// Children get their measured rectangles again only after the group's own bounds are set,
		// and are then attached in input order.
		for(int i = 0; i < shapes.length; i++)
		{
			double[] cir = (double[])cirs[i];
			shapes[i].setBounds(0, false, cir[0], cir[1], cir[2], cir[3]);
			addShape(shapes[i]);
		}
	}

	/// <summary>
	/// Clears all the shapes in the group.
	/// </summary>
	/*package*/ void clearGroupedShapes()
	{
		groupedShapes = new ArrayList();
	}

	/// <summary>
	/// Adds a shape in the group.
	/// </summary>
	/*package*/ void addShape(Shape shape)
	{
		// Sets the child's group link and child flag as well as appending it, so callers need not
		// do either.
		shape.setGroup(this);
		shape.getDrawingRecords().getShapeProperties().setChild(true);

		ListUtil.add(groupedShapes, shape);
	}

	/*package*/ void copyFrom(GroupShape group, CopyOptions copyOpts) throws Exception
	{
		super.copyFrom(group, copyOpts);

		if(group.groupTransform != null)
		{
			// Makes a new Bounds filled from the source's values instead of sharing the source's
			// object.
			groupTransform = new Bounds();
			groupTransform.copyFrom(group.groupTransform);
		}
	}
}
