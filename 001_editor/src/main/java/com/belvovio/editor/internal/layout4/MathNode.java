/*
 * Node in a parent-linked chain of math markup elements that tracks a position counter and a table
 * row count. The find methods walk from this node up through its parents and return the first node
 * whose tag matches, or null. Row changes are applied to the nearest table ancestor, not to this
 * node.
 */
package com.belvovio.editor.internal.layout4;

final class MathNode
{
	private OfficeMath math;
	private String tagName;
	private MathNode parent;
	private int startPosition;
	private int position;
	private int tableRow;
	private boolean flagged;
	
	MathNode(OfficeMath math, String tagName, MathNode parent)
	{
		this.math = math;
		this.tagName = tagName;
		this.parent = parent;
		// -1 marks both positions as unset. isStarted, getDistance and isEvenPosition test
		// startPosition against it.
		this.position = -1;
		this.startPosition = -1;
	}
	
	final void resetTableRow()
	{
		MathNode mtable = findMtable();
		if (mtable != null)
			mtable.tableRow = 0;
	}
	
	final void incrementTableRow()
	{
		MathNode mtable = findMtable();
		if (mtable != null)
			mtable.incrementRow();
	}
	
	final void markStart()
	{
		// The start is one past the current position. Position 4 gives start 5, and a later
		// position 7 then gives distance 2, which is even.
		this.startPosition = this.position + 1;
	}
	
	final MathNode findMover()
	{
		MathNode item = this;
		while (item != null)
		{
			if (MathNode.mover.equals(item.tagName))
				break;
			
			item = item.parent;
		}
		
		return item;
	}
	
	final MathNode findMunder()
	{
		MathNode item = this;
		while (item != null)
		{
			if (MathNode.munder.equals(item.tagName))
				break;
			
			item = item.parent;
		}
		
		return item;
	}
	
	private MathNode findMtable()
	{
		MathNode item = this;
		while (item != null)
		{
			if (MathNode.mtable.equals(item.tagName))
				break;
			
			item = item.parent;
		}
		
		return item;
	}
	
	private void incrementRow()
	{
		tableRow++;
		MathControlObject control = (MathControlObject)math.getMathObject();
		// When the row count passes the number of properties on the math control object, one new
		// alignment entry is added. With 2 entries, moving to row 3 adds a third.
		if (tableRow > control.getProperties().getCount())
			control.getProperties().addRepeated(new AlignmentState(), 1);
	}
	
	final OfficeMath getMath()
	{
		return math;
	}
	
	final String getTagName()
	{
		return tagName;
	}
	
	final int getPosition()
	{
		return position;
	}
	
	final void setPosition(int value)
	{
		position = value;
	}
	
	final boolean isStarted()
	{
		return startPosition != -1;
	}
	
	final int getDistance()
	{
		if (startPosition == -1)
			return -1;
		
		return position - startPosition;
	}
	
	final boolean isEvenPosition()
	{
		if (startPosition == -1)
			return false;
		
		return (position - startPosition) % 2 == 0;
	}
	
	final boolean isFlagged()
	{
		return flagged;
	}
	
	final void setFlagged(boolean value)
	{
		flagged = true;
	}
	
	static final String mover = "mover";
	static final String munder = "munder";
	static final String mtable = "mtable";
}
