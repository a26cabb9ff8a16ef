/*
 * Holds a Knuth sequence of inline elements that can always end and accepts more elements until
 * copy closes it. canAppend merges a tail sequence into this one, first regrouping the last box
 * through closeGroup when two borders meet. copy adds a single closing penalty, and from then on
 * canMerge refuses further tails.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout5;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.layout.ContainerNode;
import com.belvovio.editor.internal.c.a.s.internal.layout.ILayoutProcessor;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class InlineGroup extends KnuthSequence 
{
	private boolean sentinelAdded = false;
		
///#region Properties
	@Override
	public boolean canEnd()
	{
		return true;
	}
	
	@Override
	public boolean canMerge(KnuthSequence tail)
	{
		return tail.canEnd() && !sentinelAdded;
	}

///#endregion

///#region Methods
	@Override
	public boolean canAppend(KnuthSequence tail)
	{
		if (!canMerge(tail))
			return false;

		SequenceElement lastElement = getLast();
		SequenceElement headElement = tail.getElement(0);
		// Regrouping happens only when the tail starts with a non-auxiliary border and this
		// sequence ends with a border of nonzero width.
		if (headElement.isBorder() && !((SizedItem)headElement).isAuxiliary() && lastElement.isBorder() &&
			((SizedItem)lastElement).getWidth() != 0)
		{
			closeGroup();
		}
		addRange(tail);
		return true;
	}

	@Override
	public boolean canMergeWith(KnuthSequence tail, boolean canRetreat, BreakContext context)
	{
		return canAppend(tail);
	}
	@Override
	public KnuthSequence copy()
	{
		// the closing penalty is added only once
		if (!sentinelAdded)
		{
			// copy returns this same instance, so the penalty is appended to it.
			addItem(new LayoutPenalty(0, -1000, false, null, false));
			sentinelAdded = true;
		}
		return this;
	}

	public final void closeGroup()
	{
		Box boxcolor = (Box)getLast();
		// an auxiliary box is regrouped only together with the three elements before it
		if (boxcolor.isAuxiliary() && !(size() >= 4 && this.getElement(size() - 2).isBreak() && 
			this.getElement(size() - 3).isSection() && this.getElement(size() - 4).isBorder()))
		{
			return;
		}
		removeLast();

		List<SequenceElement> boxes = new List<SequenceElement>();
		if (!boxcolor.isAuxiliary())
		{
       boxes.addItem(boxcolor);
	   }
	else
	{
		boxes.addItem(boxcolor);
		// Removing from the end and inserting at index 0 rebuilds the border, penalty, spacing,
		// box order for the parent processor.
		boxes.insertItem(0, (LayoutSpacing)removeLast());
		boxes.insertItem(0, (LayoutPenalty)removeLast());
		boxes.insertItem(0, (Box)removeLast());													  
	}
		addRange(((ILayoutProcessor)boxcolor.getParentOrNull()).process(boxes));

		// The removed box's child node and next frame move to the last element produced by the
		// processor.
		ContainerNode container = TypeHelper.<ContainerNode>asType(boxcolor, ContainerNode.class);
		if (container != null)
		{
			if (container.hasChild())
			{
				ContainerNode last = (ContainerNode)this.getLast();
				last.setChildNode(container.getChildNode());
				last.setNextFrame(container.getNextFrame());
			}
		}
	}
///#endregion
}
