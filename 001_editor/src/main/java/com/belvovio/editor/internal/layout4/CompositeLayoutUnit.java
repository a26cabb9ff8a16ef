/*
 * Lays out a container and its children in a fixed sequence of passes. doRender packs the begin
 * and end tag offsets into size, registers the element with the context's position tracker, runs
 * child layout and the subclass's content layout, may retry once from a saved frame mark, finishes
 * the children, then reapplies pending child-set changes once. Subclasses supply the steps through
 * the abstract methods and the empty hooks. Each child pass takes a frame mark and restores it
 * before it leaves. The children list is exposed through getChildren6 and drawn after the
 * container itself.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.UnitConverter;
import java.util.ArrayList;

abstract class CompositeLayoutUnit extends DrawingElement
{
	protected CompositeLayoutUnit(final LayoutContext2 context)
	{
		super(context);
		this.size = 0L;
		this.children8 = new ArrayList<DrawingElement>();
	}
	
	@Override
	public final void draw(final IndexedListStore list)
	{
		// The container draws first, then each child in list order.
		super.draw(list);
		
		for (final DrawingElement element : this.children8)
			element.draw(list);
	}
	
	//<summary>
	//Positions children in this container
	//</summary>
	@Override
	protected final void doRender() throws Exception
	{
		this.getChildSet().reset();
		// Both offsets go into one long; the next condition reads them back as its low and high
		// 32-bit floats.
		this.size = UnitConverter.packFloats(this.getBeginTag().getOffset(), this.getEndTag().getOffset());
		this.getContext().getPosition().enter(this, this.size);
		this.setHidden(false);
		// Layout runs only if both packed floats are positive and layout is enabled. A zero or
		// negative half, for example an end offset of 0.0, goes to abortLayout instead.
		if (!(Float.intBitsToFloat((int)this.size) <= 0.0F) && !(UnitConverter.getHighFloat(this.size) <= 0.0F) && this.isLayoutEnabled()) {
			this.onPrepare();
			// The mark is taken before the first layout so a retry can roll the frame back to this
			// point.
			final int startFrame = this.getContext().getFrame().getMark();
			this.relayoutIfNeeded();
			this.layoutContent();
			// When isDone reports true, left is reset to 0 and no measure or finish pass runs.
			if (this.isDone())
			{
				this.abortLayout();
				return;
			}
			if (this.needsRetry())
			{
				// The retry discards frame changes from the first attempt, marks the element
				// hidden, and repeats preparation and layout once.
				this.getContext().getFrame().restore(startFrame);
				this.setHidden(true);
				this.prepareContent();
				this.relayoutIfNeeded();
				this.layoutContent();
			}
			this.onMeasure();
			this.finishChildren();
			// If pending changes were applied after finishing, content is laid out, measured and
			// finished once more; this second round happens at most once.
			if (this.applyPendingChanges())
			{
				this.layoutContent();
				this.onMeasure();
				this.finishChildren();
			}
			this.setLeft(this.computeOffset());
			// Visible only if every child is visible; with no children the result is true.
			this.setVisible(this.allChildrenFinished());
			this.onFinish();
			// This call pairs with the enter made earlier; abortLayout makes the same call on
			// every other exit path.
			this.getContext().getPosition().leave(this);
			return;
		}
		this.abortLayout();
	}

	protected boolean isLayoutEnabled()
	{
		return true;
	}
	
	//<summary>
	//Called before layoutContent
	//</summary>
	protected void onPrepare()
	{
	}
	
	//<summary>
	//Called after layoutContent, before the children are finished
	//</summary>
	protected void onMeasure()
	{
	}
	  
	//<summary>
	//Called in doRender when layout is done
	//</summary>
	protected void onFinish()
	{
	}
	
	private boolean allChildrenFinished()
	{
		for (final DrawingElement element : this.children8)
			if (!element.isVisible())
				return false;
		return true;
	}
	
	private void abortLayout()
	{
		this.setLeft(0L);
		this.getContext().getPosition().leave(this);
	}
	
	private void relayoutIfNeeded() throws Exception
	{
		this.runChildrenLayout();
		this.applyPendingChanges();
	}
	
	/**
	 * Pending changes for false are applied before those for true. Each applied set triggers its
	 * own full child-layout pass, so up to two passes run here.
	 */
	private boolean applyPendingChanges() throws Exception
	{
		boolean changed = false;
		
		if (this.getChildSet().hasPending(false))
		{
			this.getChildSet().applyPending(false);
			this.runChildrenLayout();
			changed = true;
		}
		
		if (this.getChildSet().hasPending(true))
		{
			this.getChildSet().applyPending(true);
			this.runChildrenLayout();
			changed = true;
		}

		return changed;
	}
	
	private void runChildrenLayout() throws Exception
	{
		this.getContext().getPosition().enterLayout(this);
		final int startFrame = this.getContext().getFrame().getMark();
		this.getChildSet().reset();
		this.getChildSet().rewind();
		
		for (final DrawingElement element : this.children8)
			element.doLayout();

		// Restoring the mark keeps child layout from leaving frame state behind for the caller.
		this.getContext().getFrame().restore(startFrame);
		this.getContext().getPosition().leaveLayout();
	}
	
	private void finishChildren() throws Exception
	{
		this.getContext().getPosition().enterFinish(this);
		final int startFrame = this.getContext().getFrame().getMark();
		this.getChildSet().reset();
		this.getChildSet().rewind();

		for (final DrawingElement element : this.children8)
			element.doFinish();

		this.getContext().getFrame().restore(startFrame);		
		this.getContext().getPosition().leaveFinish();
	}
	
	protected abstract void prepareContent();
	protected abstract boolean isDone();
	protected abstract boolean needsRetry();
	protected abstract long computeOffset();
	protected abstract void layoutContent();
	
	private long size;
	public final long getSize() { return this.size; }
	
	private ArrayList<DrawingElement> children8;
	public final ArrayList<DrawingElement> getChildren6() { return this.children8; }
}
