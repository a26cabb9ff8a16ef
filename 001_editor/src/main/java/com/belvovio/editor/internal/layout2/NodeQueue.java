/*
 * Holds layout items in FIFO order and feeds them to the typesetter to fill frames. fillFrame
 * takes a fresh frame snapshot and dequeues each item the typesetter accepts, stopping at the
 * first item it refuses.
 */
package com.belvovio.editor.internal.layout2;

import com.belvovio.editor.internal.vendor.drawing.engine.internal.markers.FrameMarker;
import com.belvovio.editor.internal.presentation.Collections.Generic.Queue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.layout.elements.ElementGroup;

/// <summary>
/// This queue used to place nodes in to frames
/// </summary>
public class NodeQueue
{
	protected Queue items;

	public boolean isEmpty()
	{
		return items.size() == 0;
	}

	protected LayoutContext context;

	public NodeQueue(LayoutContext context)
	{
		this.items = new Queue();
		this.context = context;
	}

	public void enqueue(LayoutItem item)
	{
		items.enqueue(item);
	}

	public LayoutItem dequeue()
	{
		return (LayoutItem) items.dequeue();
	}

	public ElementGroup fillFrame()
	{
		ElementGroup frame = context.snapshotFrame();
		Typesetter typesetter = context.getTypesetter();
		while (items.size() > 0 && typesetter.tryPlace(frame, (LayoutItem) items.peek()))
		{
			dequeue();
		}

		// A FrameMarker at the head is consumed here so the next frame starts after it. A refused
		// item stays queued for the next frame, and a frame with no children returns null, which
		// ends paging.
		if (items.size() > 0 && (TypeHelper.isOfType(items.peek(), FrameMarker.class)))
			dequeue();
		return frame.getCount() > 0 ? frame : null;
	}
}
