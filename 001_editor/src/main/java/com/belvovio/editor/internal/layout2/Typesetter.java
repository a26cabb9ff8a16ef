/*
 * Decides whether the next queued item fits into the current frame and, when it does not, splits
 * it with a splitter chosen by node type. tryPlace adds the item whole when the remaining height
 * exceeds the item's height. Otherwise wrapAt splits it at the remaining height and, if a split
 * happened, addLines rewrites the queue so the pieces follow the original item, which
 * NodeQueue.fillFrame then dequeues. The context must be set before use, and LayoutContext's
 * constructor does this.
 */
package com.belvovio.editor.internal.layout2;

import com.belvovio.editor.internal.vendor.drawing.engine.internal.markers.EndMarker;
import com.belvovio.editor.internal.core.shared.runtime.internal.splitting.ChainCollector;
import com.belvovio.editor.internal.core.shared.runtime.internal.splitting.ChainCollectorF;
import com.belvovio.editor.internal.vendor.drawing.engine.internal.splitters.DefaultSplitter;
import com.belvovio.editor.internal.core.shared.runtime.internal.splitting.LengthSplitter;
import com.belvovio.editor.internal.core.shared.runtime.internal.splitting.Splitter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.layout.elements.BaseElement;
import com.belvovio.editor.internal.layout.elements.ElementGroup;
import com.belvovio.editor.internal.layout.elements.Section2;

import java.util.Iterator;

/// <summary>
/// Places layout items into the current frame.
/// Also selects the rules how to split a node depending on its type.
/// </summary>
public class Typesetter
{
	private LayoutContext context;

	protected LayoutContext getContext() {
		return context;
	}

	public void setContext(LayoutContext value)
	{
		this.context = value;
	}

	protected boolean wrapAt(BaseElement node, float height)
	{
		Splitter split = selectFactory(node);
		BaseElement[] lines = split.split(height, node);
		// A single piece means the node could not be split, so returning false leaves it queued
		// for the next frame.
		if (lines.length > 1)
		{
			addLines(lines);
			return true;
		}
		return false;
	}

	protected void addLines(BaseElement[] lines)
	{
		List<LayoutItem> rebuild = new List<LayoutItem>();
		// The rebuilt order is the original item, the first piece, the second piece, then the rest
		// of the queue. The caller's dequeue after a true return removes the original, so the
		// first piece is tried next in the same frame.
		rebuild.addItem(context.getQueue().dequeue());
		rebuild.addItem(lines[0]);
		rebuild.addItem(lines[1]);
		while (!context.getQueue().isEmpty())
		{
			rebuild.addItem(context.getQueue().dequeue());
		}
		Iterator<LayoutItem> iterator = rebuild.iterator();
		try
		{
			while (iterator.hasNext())
			{
				LayoutItem item = iterator.next();
				context.getQueue().enqueue(item);
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
	}

	public boolean tryPlace(ElementGroup frame, LayoutItem node)
	{
		if (TypeHelper.isOfType(node, EndMarker.class))
			return false;
		BaseElement visual = (BaseElement) node;
		// The comparison below is strict, so an item exactly as tall as the remaining space takes
		// the split path. For example, a 100-high frame with 70 used leaves 30, and a 30-high item
		// is split at 30 rather than placed.
		if (frame.getUsedHeight() < frame.getSize().getHeight())
		{
			float height = frame.getSize().getHeight() - frame.getUsedHeight();
			if (height > visual.getSize().getHeight())
			{
                    //can place it as it is 
				visual.setTop(frame.getFreeTop());
				frame.addChild(visual);
			}
			else
			{
                    //element need to be wrapped
				return wrapAt(visual, height);
			}

			return true;
		}
		return false;
	}

	public Splitter selectFactory(BaseElement node)
	{
		if (TypeHelper.isOfType(node, Section2.class) )
			return new LengthSplitter(this);
		else if (TypeHelper.isOfType(node, ContainerElement.class) )
			return new ChainCollector(this);
		else if (TypeHelper.isOfType(node, LinkedElement.class) )
			return new ChainCollectorF(this);
        // if node can not split => need to throw it to next frame
		return new DefaultSplitter(this);
	}
}
