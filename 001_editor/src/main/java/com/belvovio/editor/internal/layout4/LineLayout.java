/*
 * Breaks a math box's children into lines no wider than maxWidth. When any TextElement3 child
 * exists, layout splits the box at those children and wraps each segment; otherwise it wraps the
 * whole box. wrapGroup replaces the children with a GroupBox of line boxes, filled by placeGroup
 * and placeItem. Items parked in pending and heldItem move into a line through flushPending. Each
 * box's extent along the line is read from getBounds().getHeight().
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.RegexPattern;
import java.util.ArrayList;

final class LineLayout
{
	/**
	 * NaN means no limit, so needsWrap never wraps.
	 */
	private float maxWidth = Float.NaN;
	private ArrayList<MathBox> pending = new ArrayList<MathBox>();
	/**
	 * A marked item held back as a break point; its extent sits in heldWidth, apart from
	 * lineWidth, which sums pending.
	 */
	private MathBox heldItem;
	private float heldWidth;
	private float lineWidth;
	/**
	 * Set once a held item contains a comparison operator; while set, placeItem parks even
	 * unmarked items until the next overflow clears it.
	 */
	private boolean wrapPending;
	private static RegexPattern operatorPattern = new RegexPattern("[<=>\u2243\u2244\u2247\u2248\u2249\u224a\u2260\u2261\u2262\u2264\u2265\u2266\u2267\u226a\u226b]", 0);
	
	private LineLayout(float maxWidth)
	{
		this.maxWidth = maxWidth;
	}
	
	static void layout(MathBox box, float maxWidth) throws Exception 
	{
		LineLayout formatter = new LineLayout(maxWidth);
		if (containsBreak(box))
		{
			formatter.splitAtBreaks(box);
		}
		else
		{
			formatter.wrapGroup(box);
		}
	}
	
	private void splitAtBreaks(MathBox box) throws Exception
	{
		OfficeMath math = box.getMathObject();
		MathLayoutContext context = box.getContext();
		GroupBox group = new GroupBox(context, math);
		MathBox current = new MathBox(context, math);
		group.addChild(current);

		MathBox item;
		for (MathBox child : box.getChildren())
		{
			if ((item = child) instanceof TextElement3)
			{
				// Each TextElement3 closes the current segment, which is wrapped on its own, and
				// the TextElement3 itself is not copied.
				wrapGroup(current);
				current = new MathBox(context, math);
				group.addChild(current);
			}
			else
			{
				current.addChild(item);
			}
		}
		wrapGroup(current);
		box.getChildren().clear();
		box.getChildren().add(group);
	}
	
	private void wrapGroup(MathBox box) throws Exception
	{
		if (!needsWrap(box))
		{
			return;
		}
		OfficeMath math = box.getMathObject();
		MathLayoutContext context = box.getContext();
		GroupBox group = new GroupBox(context, math);
		MathBox line = new MathBox(context, math);
		// The first line starts at offset 60; later lines get offset 0, but their running width
		// starts from the head's offset.
		line.setMathOffset(60.0F);
		group.addChild(line);
		
		float width = 0.0F;
		for (MathBox element : box.getChildren())
		{
			MathBox item1 = element;
			width = placeGroup(width, item1, group, true);
		}
		flushPending(group.getTail(), true);
		box.getChildren().clear();
		box.getChildren().add(group);
	}
	
	private float placeGroup(float width, MathBox box, GroupBox group, boolean isHeadCall)
	{
		float result;
		// A non-spacer is placed whole even if it overflows; a spacer that doesn't fit is opened
		// and its children are placed one by one.
		if (width + box.getBounds().getHeight() < maxWidth || !box.isSpacer())
		{
			result = placeItem(width, box, group);
		}
		else
		{
			result = width;
			if (width > 0.0F && getUsedWidth() > 0.0F && isHeadCall && heldItem != null)
			{
				MathBox middle = new MathBox(group.getContext(), group.getMathObject());
				middle.setMathOffset(0.0F);
				group.addChild(middle);
				result = group.getHead().getMathOffset() + flushPending(middle, false);
			}
			
			for (MathBox child : box.getChildren())
			{
				result = placeGroup(result, child, group, false);
			}
		}
		
		return result;
	}
	
	private float placeItem(float width, MathBox item, GroupBox group)
	{
		float result;
		OfficeMath math = group.getMathObject();
		MathLayoutContext context = group.getContext();
		MathBox head = group.getHead();
		MathBox tail = group.getTail();
		
		// Example with maxWidth 100 and nothing parked: width 50 plus a 60-wide item overflows, so
		// a tail starts at the head's 60. Adding 60 passes 100, so another line opens, the item
		// reaches 120, and the head's offset resets to 0.
		if (width + getUsedWidth() + item.getBounds().getHeight() > maxWidth)
		{
			if (width + getUsedWidth() < maxWidth && heldItem != null)
			{
				result = width + flushPending(tail, false);
			}
			else 
			{
				tail = new MathBox(context, math);
				tail.setMathOffset(0.0F);
				group.addChild(tail);
				result = head.getMathOffset() + flushPending(tail, false);
			}
			
			if (result + heldWidth + item.getBounds().getHeight() > maxWidth)
			{
				tail = new MathBox(context, math);
				tail.setMathOffset(0.0F);
				group.addChild(tail);
				result = head.getMathOffset() + flushPending(tail, true);
			}
			else
			{
				result += flushPending(tail, true);
			}
			tail.addChild(item);
			result += item.getBounds().getHeight();
			if (maxWidth < result)
			{
				head.setMathOffset(0.0F);
			}
			wrapPending = false;
		}
		else
		{
			// A marked item, or any item while wrapPending is set, is parked; otherwise parked
			// items are flushed ahead of the item so order is kept.
			if (!item.isMarked() && !wrapPending)
			{
				result = width + flushPending(tail, true);
				tail.addChild(item);
				result += item.getBounds().getHeight();
			}
			else
			{
				result = width;
				deferItem(item);
			}
		}
		
		return result;
	}
	
	private void deferItem(MathBox item)
	{
		// Only one item is held at a time: a new deferral pushes the old held item into pending
		// and its extent into lineWidth.
		if (heldItem != null)
		{
			ListUtil.addItem(pending, heldItem);
			heldItem = null;
			lineWidth += heldWidth;
			heldWidth = 0.0F;
		}
		if (item.isMarked())
		{
			heldItem = item;
			heldWidth = item.getBounds().getHeight();
			wrapPending |= hasOperator(item);
		}
		else
		{
			ListUtil.addItem(pending, item);
			lineWidth += item.getBounds().getHeight();
		}
	}
	
	// Moves the pending items into the box and returns their width; the held item's
	// width is only counted in the result when it is flushed as well.
	private float flushPending(MathBox box, boolean includeHeld)
	{
		float result = lineWidth;
		for (MathBox item : pending)
		{
			box.addChild(item);
		}
		pending.clear();
		lineWidth = 0.0F;
		if (includeHeld && heldItem != null)
		{
			box.addChild(heldItem);
			heldItem = null;
			result += heldWidth;
			heldWidth = 0.0F;
		}
		
		return result;
	}
	
	private static boolean hasOperator(MathBox item)
	{
		boolean result = false;
		MathTextElement mt;
		if ((mt = MapUtil.getAs(item, MathTextElement.class)) != null)
		{
			String text = mt.getText();
			if (operatorPattern.containsMatch(text))
			{
				result = true;
			}
		}
		
		return result;
	}
	
	private boolean needsWrap(MathBox box) throws Exception 
	{
		boolean result = false;
		// This lays out the children before their bounds are summed, and placeItem later relies on
		// those bounds; fewer than two children never wrap.
		if (!Float.isNaN(maxWidth))
		{
			if (box.getChildren().size() > 1)
			{
				float totalWidth = 0.0F;
				MathBox child;
				for (MathBox element : box.getChildren())
				{
					child = element;
					child.layout();
					totalWidth += child.getBounds().getHeight();
				}
				if (totalWidth > maxWidth)
				{
					result = true;
				}
			}
		}
		
		return result;
	}
	
	private static boolean containsBreak(MathBox box)
	{
		MathBox child;
		boolean result = false;
		for (MathBox element : box.getChildren())
		{
			if ((child = element) instanceof TextElement3)
			{
				result = true;
				break;
			}
		}
		
		return result;
	}
	
	private float getUsedWidth()
	{
		return lineWidth + heldWidth;
	}
}
