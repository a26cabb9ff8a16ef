/*
 * Walks a node tree to find the editable range start, or end, with a given id. Each search uses a
 * new visitor, and returning 2 halts the walk at the first match.
 */
package com.belvovio.editor.internal.layout4;

final class EditableRangeFinder extends DocumentVisitor
{
	private int targetId;
	private boolean findStart;
	private EditableRangeStart startRange;
	private EditableRangeEnd endRange;
	
	private EditableRangeFinder(int targetId, boolean findStart) 
	{
		this.targetId = targetId;
		this.findStart = findStart;
	}

	static EditableRangeStart findStartById(Node n, int id) throws Exception 
	{
		EditableRangeFinder finder = new EditableRangeFinder(id, true);
		n.accept(finder);
		// Stays null when no start with that id is visited.
		return finder.startRange;
	}

	static EditableRangeEnd findEndById(Node n, int id) throws Exception 
	{
		if (n == null)
			throw new NullPointerException("Value cannot be null.\r\nParameter name: node");

		EditableRangeFinder finder = new EditableRangeFinder(id, false);
		n.accept(finder);
		return finder.endRange;
	}

	@Override 
	public final int visitEditableRangeStart(EditableRangeStart start) 
	{
		if (this.findStart && this.targetId == start.getId()) 
		{
			this.startRange = start;
			// 2 stops the visit, 0 goes on
			return 2;
		}
		return 0;
	}

	@Override
	public final int visitEditableRangeEnd(EditableRangeEnd end) 
	{
		// Ends are recorded only in end-search mode, so a start with the same id never matches
		// here.
		if (!this.findStart && this.targetId == end.getId()) 
		{
			this.endRange = end;
			return 2;
		}
		return 0;
	}
}
