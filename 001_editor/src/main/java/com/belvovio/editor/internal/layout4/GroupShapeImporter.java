/*
 * Builds a group shape from the reader's current group element. Its attributes, graphic-style
 * transform and text style are applied, and then its child elements are imported into it through
 * the shared element reader. Once the children are in, the group's coordinate box is fitted to
 * their bounds and the group is appended to the container. Empty groups nested inside another
 * group are dropped.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.ListUtil;

/** 
 Handles group shape import.
*/
final class GroupShapeImporter
{
	/**
	 * The index in this table is the case number in readGroupAttributes, so the entries must keep
	 * this order.
	 */
	private static final KeywordTable knownAttributes = new KeywordTable("z-index", "caption-id", "class-names", "id", "name",
		"style-name", "y", "end-cell-address", "end-x", "end-y", "table-background", "anchor-page-number");

	static void importGroupShape(ImportContext importer, CompositeNode container, RunProperties textStyle) throws Exception
	{
		GroupShape groupShape = new GroupShape(importer.getDocument());

		readGroupAttributes(importer, groupShape);

		ShapeGeometry2 groupGeometry;
		groupGeometry = (ShapeGeometry2)importer.getStyles().findStyle(importer.getStyleName(), "graphic", importer.getParentStyleName(), true);

		// If the style or its transform is missing, the group's geometry attributes are left
		// untouched.
		if (groupGeometry != null && groupGeometry.getTransform() != null)
			groupGeometry.getTransform().copyTo(groupShape.getAttributes());

		// Apply the text style to the group shape.
		if (textStyle != null)
			textStyle.copyTo(groupShape.getRunProperties());

		// Children are read after the group's own style is set, and textStyle is passed down to
		// them.
		readGroupChildren(importer, groupShape, textStyle);

		// 0: child nodes of any type.
		if (groupShape.getChildNodes(0, false).getCount() > 0 ||
			(!(container instanceof GroupShape)))
		{
			// Bounds are fitted only after all children exist, because they are taken from the
			// children's positions.
			fitBoundsToChildren(groupShape);
			container.appendChild(groupShape);
		}
	}

	private static void fitBoundsToChildren(ShapeBase shape) throws Exception
	{
		// With no children the min and max values would stay at their extremes, so the shape is
		// left as it is.
		if (shape.getChildNodes(0, false).getCount() <= 0)
			return;

		double minchildLeft = Double.MAX_VALUE;
		double minchildTop = Double.MAX_VALUE;
		double maxchildRight = -Double.MAX_VALUE;
		double maxchildBottom = -Double.MAX_VALUE;

		for (Object child0 : shape.getChildNodes(0, false))
		{
			ShapeBase child = (ShapeBase)child0;
			minchildLeft = Math.min(child.getLeft(), minchildLeft);
			minchildTop = Math.min(child.getTop(), minchildTop);
			maxchildRight = Math.max(child.getRight(), maxchildRight);
			maxchildBottom = Math.max(child.getBottom(), maxchildBottom);
		}

		// Width in the low 32 bits, height in the high 32 bits.
		long coordSizePacked = ListUtil.packSize((int)(maxchildRight - minchildLeft),
			(int)(maxchildBottom - minchildTop));

		// Example: children spanning left 10 to 50 and top 20 to 80 give width 40 and height 60;
		// the size is set only if at least one side is positive.
		if (((int)(coordSizePacked >>> 32)) > 0 || (int)coordSizePacked > 0)
		{
			shape.setCoordSizePacked(coordSizePacked);
			shape.setWidth((int)coordSizePacked);
			shape.setHeight((int)(coordSizePacked >>> 32));
		}

		// The coordinate origin is the top-left corner of the children's box, and the group is
		// moved there, for example to (10, 20) in the case above.
		shape.setCoordOriginX((int)minchildLeft);
		shape.setCoordOriginY((int)minchildTop);
		shape.setLeft(shape.getShapeInfo().getCoordOriginX());
		shape.setTop(shape.getShapeInfo().getCoordOriginY());
	}

	private static void readGroupAttributes(ImportContext importer, ShapeBase groupElement)
	{
		ElementCursor2 reader = importer.getReader();
		while (reader.moveToNextAttribute())
		{
			// Style names and frame properties are consumed by the importer first; only the
			// remaining attributes reach the switch.
			if (importer.readStyleName(reader) || importer.readFrameProperty(importer,
				groupElement.getAttributes(), "draw:g"))
			{
				continue;
			}

			switch (knownAttributes.indexOf(reader.getLocalName()))
			{
				case 0: // z-index
					groupElement.getAttributes().setAttr(4154, reader.getIntValue());
					break;
				case 1: // caption-id
				case 2: // class-names
				case 3: // id
				case 4: // name
				case 5: // style-name
				case 6: // y
				case 7: // end-cell-address
				case 8: // end-x
				case 9: // end-y
				case 10: // table-background
				case 11: // anchor-page-number
					// These attributes are recognised but unsupported, so each one gives a warning
					// and is otherwise ignored.
					importer.warnUnsupportedCurrent(256, false, "g");
					break;
				default:
					// Unrecognized attribute name.
					importer.warnUnknownAttribute("g", reader.getLocalName());
					break;
			}
		}

	}

	private static void readGroupChildren(ImportContext importer, ShapeBase parentElement, RunProperties textStyle) throws Exception
	{
		ElementCursor2 childReader = importer.getReader();

		// Uses the same reader whose attributes were consumed earlier in importGroupShape.
		while (childReader.moveToNextChild("g", 7))
		{
			// A child handled by readElement marks that a child was imported; otherwise desc or
			// title is tried before any warning.
			if (ImportContext.readElement(importer, parentElement, textStyle, null, "g"))
				importer.setChildImported(true);
			else if (!importer.readDescOrTitle(parentElement.getAttributes()))
			{
				// Element not handled: warn if it is an unexpected one.
				if (ImportContext.isGluePointOrListeners(childReader.getLocalName()))
					importer.warnUnsupportedCurrent(1, true, "g");
			}
		}
	}
}
