/*
 * Wraps the content of an enclosing table cell in a new div so that the content fills the cell.
 * run looks up the nearest th or td ancestor, builds the div's inline style, and copies the row's
 * height onto the div if the row declares one. It then moves every child of the cell into the div.
 * tryMerge treats two wrappers of the same cell as one operation, so a cell is wrapped once.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

class CellContentWrapper extends AbstractOperation
{
	private MarkupElement sourceCell;

	CellContentWrapper(MarkupElement sourceCell)
	{
		sourceCell.getName();
		this.sourceCell = sourceCell;
	}

	@Override
	final void run()
	{
		MarkupElement cell = findCell();
		MarkupElement wrapper = new MarkupElement("div");
		CssStyle style;
		(style = new CssStyle()).putString("display", "inline-block");
		style.putString("overflow", "visible");
		// These full-size values stand unless the row declares a height, which replaces the height
		// below.
		style.putNumber("height", 100.0);
		style.putNumber("width", 100.0);
		MarkupElement row;
		if ((row = cell.getParent()) != null && !"tr".equals(row.getName()))
		{
			row.getName();
		}
		NamedAttribute heightDecl;
		if ((heightDecl = row.getLayout().getEntry("height")) != null)
		{
			heightDecl.getValue().getCount();
			heightDecl.getValue().first().getValueType();
			// The cast assumes the row's first height value is a length.
			LengthValue length = (LengthValue)heightDecl.getValue().first();
			style.putNumberWithScale("height", length.getDoubleValue(), length.getUnit());
		}
		wrapper.getAttributes().write(new StyleAttribute(style.toRules()));
		// Always taking index 0 moves the children in their original order. The wrapper is
		// attached only after the loop, so it is never moved into itself.
		while (cell.getChildren5().getCount() != 0)
		{
			FragmentChild child = cell.getChildren5().get(0);
			cell.getChildren5().remove(child);
			wrapper.getChildren5().add(child);
		}
		cell.getChildren5().add(wrapper);
	}

	@Override
	final boolean tryMerge(AbstractOperation operation)
	{
		CellContentWrapper other;
		// Cells are compared by identity. Two wrappers whose source elements lie in the same cell
		// merge even if the source elements differ.
		if ((other = MapUtil.cast(operation, CellContentWrapper.class)) != null && findCell() == other.findCell())
		{
			return true;
		}
		return false;
	}

	/**
	 * Starts at the parent, so sourceCell itself is never returned even if it is a th or td.
	 * Returns null when no such ancestor exists.
	 */
	private MarkupElement findCell()
	{
		MarkupElement cell = null;
		MarkupElement current = sourceCell.getParent();
		while (current != null && cell == null)
		{
			if (!"th".equals(current.getName()) && !"td".equals(current.getName()))
			{
				current = current.getParent();
				continue;
			}
			cell = current;
		}
		return cell;
	}
}
