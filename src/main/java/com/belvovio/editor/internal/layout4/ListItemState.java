/*
 * Tracks whether a list item has started, and reports type 11 when built as ordered and 12
 * otherwise.
 */
package com.belvovio.editor.internal.layout4;

final class ListItemState extends CloneableNode2
{
	ListItemState(boolean ordered) { this.ordered = ordered; }

	final boolean isStarted() { return started; }
	final void setStarted(boolean value) { started = value; }

	@Override
	final int getType()
	{
		if (ordered)
			return 11;
		else
			return 12;
	}

	private boolean started;
	private boolean ordered;
}
