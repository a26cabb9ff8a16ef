/*
 * Decides whether each queued layout item fits on the page block being filled, and splits items
 * that only partly fit. NodeQueue.nextResult calls tryPlace for the head of the queue and polls
 * that head after each true result. When an item is split, relinkItems puts its parts behind the
 * head, so the poll drops the original and the parts are tried next. The context that supplies the
 * queue must be set first, which the LayoutContext constructor does.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout8;

import com.belvovio.editor.internal.c.a.pd.internal.layout10.EmptyElement;
import com.belvovio.editor.internal.c.a.pd.internal.layout7.BlockElement;
import com.belvovio.editor.internal.c.a.pd.internal.layout7.CloneableBlockElement;
import com.belvovio.editor.internal.c.a.pd.internal.layout7.PositionedElement;
import com.belvovio.editor.internal.c.a.pd.internal.layout9.FallbackLineFitter;
import com.belvovio.editor.internal.c.a.pd.internal.layout9.LineFitter;
import com.belvovio.editor.internal.c.a.pd.internal.linefitters.PlainLineFitter;
import com.belvovio.editor.internal.c.a.pd.internal.linefitters.RecursiveLineFitter;
import com.belvovio.editor.internal.c.a.pd.internal.linefitters.SimpleLineFitter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class FlowLayouter
{
	/**
	 * Null until setContext is called, and relinkItems reads the queue through it.
	 */
	private LayoutContext context;

	protected LayoutContext getContext()
	{
		return this.context;
	}

	public void setContext(LayoutContext value)
	{
		this.context = value;
	}

	/**
	 * Returns true when the item was added whole or split, and false when the block is already
	 * full, the split gave one part, or the item is an EmptyElement.
	 */
	public boolean tryPlace(CloneableBlockElement block, LayoutItem item)
	{
		if (item instanceof EmptyElement)
			return false;

		PositionedElement element = (PositionedElement) item;
		if (block.totalHeight() < block.getSize().getHeight())
		{
			float free = block.getSize().getHeight() - block.totalHeight();

			// The comparison is strict, so with 100 units free an element exactly 100 high is not
			// added whole but goes to splitItem.
			if (free > element.getSize().getHeight())
			{
				// Moves the element below what the block already holds before adding it.
				element.offsetY(block.contentHeight());
				block.add(element);
				return true;
			}
			else return splitItem(element, free);
		}

		return false;
	}

	protected boolean splitItem(PositionedElement item, float width)
	{
		// The fitter is chosen by element type, and a result of one part means nothing could be
		// split off, so the queue stays as it was.
		PositionedElement[] parts = createPlacer(item).split(width, item);
		if (parts.length > 1)
		{
			relinkItems(parts);
			return true;
		}
		else return false;
	}

	// Rebuilds the queue so that the two split parts directly follow the current head item.
	protected void relinkItems(PositionedElement[] items)
	{
		GenericList < LayoutItem > list = new GenericList<LayoutItem>();
		// The head is re-added first so that the caller's next poll removes it rather than one of
		// the parts.
		list.addItem(this.getContext().getQueue().poll());
		list.addItem(items[0]);
		list.addItem(items[1]);
		while (!this.getContext().getQueue().isEmpty())
		{
			list.addItem(this.getContext().getQueue().poll());
		}

		for (LayoutItem item : list)
			this.getContext().getQueue().add(item);
	}

	public LineFitter createPlacer(PositionedElement element)
	{
		// The first matching test wins, and any other element type gets FallbackLineFitter.
		if (element instanceof BlockElement)
		{
			return new RecursiveLineFitter(this);
		}
		else if (element instanceof SpacedLine)
		{
			return new PlainLineFitter(this);
		}
		else if (element instanceof Table2)
		{
			return new SimpleLineFitter(this);
		}
		return new FallbackLineFitter(this);
	}

}
