/*
 * Holds one outline as two StrokeLists, forward items and backward items, and AbstractPath replays
 * the backward ones in reverse order. The getters return the live lists, so draw code removing
 * through their iterators empties this figure. copy instead builds new lists through
 * StrokeList.copy.
 */
package com.belvovio.editor.internal.c.a.s.internal.paths;

public class PathFigure
{

	private StrokeList forwardItems = new LinkedStrokeList();
	private StrokeList backwardItems = new LinkedStrokeList();

	public PathFigure copy()
	{
		PathFigure copy = new PathFigure();
		copy.forwardItems = this.forwardItems.copy();
		copy.backwardItems = this.backwardItems.copy();
		return copy;
	}

	public StrokeList getForwardItems()
	{
		return forwardItems;
	}

	public StrokeList getBackwardItems()
	{
		return backwardItems;
	}
	

	public void addForwardFirst(StrokeItem item)
	{
		forwardItems.addFirst(item);
	}

	public void addForwardLast(StrokeItem item)
	{
		forwardItems.addLast(item);
	}

	public void addBackwardFirst(StrokeItem item)
	{
		backwardItems.addFirst(item);
	}

	public void addBackwardLast(StrokeItem item)
	{
		backwardItems.addLast(item);
	}
}
