/*
 * Lays out the children of a LayoutNode against a height that a subclass reports. process stores
 * its arguments. Unless a subclass fast path succeeds, it registers the node's layouts in a
 * LayoutCache, has the subclass measure through prepare and processSegment, and then walks the
 * children spending that height. Subclasses read the fields that process sets.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.RefInt;

import com.belvovio.editor.internal.support.internal.ListUtil;

abstract class AbstractWrapProcessor
{
	// fields
	
	protected LayoutNode elementList;
	protected int baseIndex;
	protected int startPosition;
	protected boolean forward;
	protected boolean adjustEnds;
	
	private LayoutCache rangeBounds = new LayoutCache();
	
	
	// methods
	final void process(LayoutNode elementList, int startPosition, boolean forward, boolean adjustEnds) throws Exception
	{
		if (elementList != null)
		{
			elementList.invalidate();
		}
		
		this.elementList = elementList;
		this.startPosition = startPosition;
		this.adjustEnds = adjustEnds;
		this.forward = forward;
		
		// With adjustEnds true the fast path is never tried. If neither processLine nor tryFinish
		// reports completion, the list is marked dirty.
		if (adjustEnds || !tryFastPath())
		{
			initRange();
			if (processLine())
				return;
			if (tryFinish())
				return;
			
			this.elementList.setDirty(true);
		}
	}
	
	final boolean isFinished()
	{
		return this.rangeBounds != null && this.rangeBounds.isFinished();
	}
	
	final LayoutNode getElementList()
	{
		return this.elementList;
	}

	protected abstract boolean tryFastPath() throws Exception;

	protected abstract boolean processSegment(RefInt height) throws Exception;
	
	protected abstract void prepare() throws Exception;
	
	protected boolean tryFinish() throws Exception
	{
		return false;
	}
	
	protected final boolean processLine() throws Exception
	{
		prepare();
		
		RefInt height = new RefInt(0);
		// The height comes back through the RefInt. A true result returns before adjustElements
		// touches any child.
		boolean maybeComplete = processSegment(height);
		int accumulatedHeight = height.get();
		
		if (maybeComplete)
			return true;
			
		adjustElements(accumulatedHeight);
		
		// A list that adjustment has emptied is removed and counts as complete.
		if (this.elementList.isEmpty())
		{
			this.elementList.remove();
			
			return true;
		}
			
		this.elementList.invalidate();
		
		return false;
	}
	
	protected final java.util.ArrayList<FootnoteReference> collectPoints()
	{
		// Gives null rather than an empty list when there are no children. Each child is detached,
		// and the root of what detach returns is collected.
		if (this.elementList.isEmpty())
			return null;
	
		java.util.ArrayList<FootnoteReference> points = new java.util.ArrayList<FootnoteReference>();
		
		for (Object item : this.elementList.getChildren((LayoutItem)null, (LayoutItem)null))
		{
			ListUtil.add(points, (FootnoteReference)((ContentNode)((ShapeGroupNode)item).detach()).getRoot());
		}
	
		return points;
	}
	
	private void adjustElements(int accumulatedHeight) throws Exception
	{
		ShapeGroupNode node = (ShapeGroupNode)this.elementList.getFirstChild();
		while (node != null)
		{
			// once the height is used up, the rest moves to the parent
			if (accumulatedHeight <= 0 && !node.isCollapsible())
			{
				node.attachTo((LayoutNode)this.elementList.getParent());
				break;
			}
	
			node.markChanged();
			
			this.rangeBounds.addRange(node, accumulatedHeight, this.forward, this.adjustEnds);
			node.setDirty(true);
			
			if (node.isEmpty())
			{
				node.detach();
				node.clearContent();
				
				node.reset();
				node.finish();
			}
	
			if (this.rangeBounds.isFinished())
				break;
	
			accumulatedHeight -= node.getHeight();
			node = (ShapeGroupNode)node.getNextSibling();
		}
	}

	private void initRange() throws Exception
	{
		// Both layouts get this fixed value with forward true and adjustEnds false, whatever
		// process was given. baseIndex is read only after they are registered.
		this.rangeBounds.addRange(this.elementList.getChildLayout(), 1073741823, true, false);
		this.elementList.getChildLayout().setDirty(true);
		
		if (this.elementList.getFallbackLayout() != null)
		{
			this.rangeBounds.addRange(this.elementList.getFallbackLayout(), 1073741823, true, false);
			this.elementList.getFallbackLayout().setDirty(true);
		}
		
		this.baseIndex = this.elementList.getTotalExtent();
	}
}
