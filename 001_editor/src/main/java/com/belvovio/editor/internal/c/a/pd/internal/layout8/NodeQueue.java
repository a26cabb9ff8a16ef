package com.belvovio.editor.internal.c.a.pd.internal.layout8;

import com.belvovio.editor.internal.c.a.pd.internal.layout10.BreakMarker;
import com.belvovio.editor.internal.c.a.pd.internal.layout7.CloneableBlockElement;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.CircularQueue;

public class NodeQueue
{
	protected CircularQueue < LayoutItem > items = new CircularQueue<LayoutItem>();
	protected LayoutContext owner;

	public NodeQueue(LayoutContext owner)
	{
		this.owner = owner;
	}

	public boolean isEmpty()
	{
		return this.items.size() == 0;
	}

	public void add(LayoutItem item)
	{
		this.items.enqueue(item);
	}

	public LayoutItem poll()
	{
		return this.items.dequeue();
	}

	// Fills a fresh copy of the page cursor with queued items until one no longer fits;
	// a following break marker is consumed. Returns null when nothing was placed.
	public CloneableBlockElement nextResult()
	{
		CloneableBlockElement block = this.owner.cloneCursor();

		FlowLayouter layouter = this.owner.getLayouter();

		// Peeks before polling, so an item that does not fit stays at the head for the next page.
		// After a split, polling removes the head and the parts follow it.
		while (this.items.size() > 0 && layouter.tryPlace(block, this.items.peek()))
		{
			this.poll();
		}

		// Removing the marker stops it from blocking the next page.
		if (this.items.size() > 0 && this.items.peek() instanceof BreakMarker)
		{
			this.poll();
		}

		// Null tells drainResults to stop.
		return block.count() > 0 ? block : null;
	}

}
