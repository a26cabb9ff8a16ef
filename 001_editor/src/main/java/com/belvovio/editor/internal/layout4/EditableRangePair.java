/*
 * Holds a start and an end range node that share one id: applyId copies rangeId into whichever
 * ends are present, and removeNodes detaches them and clears both fields.
 */
package com.belvovio.editor.internal.layout4;

final class EditableRangePair
{
	EditableRangeStart start;
	EditableRangeEnd end;
	int rangeId;

	final void applyId()
	{
		if (this.start != null)
		{
			this.start.setId(this.rangeId);
		}

		if (this.end != null)
		{
			this.end.setId(this.rangeId);
		}
	}

	final void removeNodes()
	{
		if (this.start != null)
		{
			// Only a node still attached to a parent is removed; the field is cleared either way.
			if (this.start.getParentNode() != null)
			{
				this.start.remove();
			}

			this.start = null;
		}

		if (this.end != null)
		{
			if (this.end.getParentNode() != null)
			{
				this.end.remove();
			}

			this.end = null;
		}
	}

	final boolean hasStart()
	{
		if (this.start != null)
		{
			return true;
		}

		return false;
	}

	final boolean hasEnd()
	{
		if (this.end != null)
		{
			return true;
		}

		return false;
	}
}
