/*
 * Layout wrapper for a LayoutBox source. apply brackets the visit with enterTiming and
 * leaveTiming. When the box has height or a linked owner, it wraps each TableCell child in a
 * TableCellLayout and visits it. getLeft and getTop come from a span length computed lazily by
 * getOffsetTicks and then cached.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

final class TimingNode extends ShapeLayout
{
    // Packed offsets: the low 32 bits are used by getLeft, the high 32 bits by getTop.
    // Integer.MIN_VALUE in the low half means the offsets have not been computed yet.
    private long cachedTicks;
	private boolean restartable;

	TimingNode(ActionContext context)
	{
		super(context);
		cachedTicks = MapUtil.pack(Integer.MIN_VALUE, Integer.MIN_VALUE);
	}

	TimingNode(ActionContext context , boolean restartable)
	{
        this(context);
        this.restartable = true;
	}	

	@Override    
	final void apply(NodeVisitor3 visitor) throws Exception
	{
		visitor.enterTiming(this);

		if (hasSubItems((LayoutBox)sourceNode))
		{
			for (NodeIterator2 iterator = NodeIterator2.create((LayoutBox)sourceNode); iterator.moveNext(); )
			{
				(new TableCellLayout(((TableCell)iterator.getCurrentIfValid()), this.restartable)).apply(visitor);
			}
		}

		visitor.leaveTiming(this);
	}

	static boolean hasSubItems(LayoutBox node) throws Exception
	{
		return node.getHeight() > 0 || NodeTypeChecker.isLinked((LinkOwner)node.getOwner());
	}


	@Override    
	final float getLeft() throws Exception
	{
		// Example: width 5000 and a low half of 1000 give 4.0, because results are scaled down by
		// 1000.
		return (((LayoutBox)sourceNode).getWidth() - (int)getOffsetTicks()) / 1000f;
	}

	@Override
	final float getTop() throws Exception
	{
		// The high half is subtracted from the span count, and the depth is added, before the same
		// division by 1000.
		return ((((LayoutBox)sourceNode).getSpanCount() - ((int)(getOffsetTicks() >> 32))) + ((LayoutBox)sourceNode).getDepth()) / 1000f;
	}


	final int getKeyHash()
	{
		return ((LinkOwner)((LayoutBox)sourceNode).getOwner()).hashCode();
	}

	
	private long getOffsetTicks() throws Exception
	{
		if ((int)cachedTicks == Integer.MIN_VALUE)
		{
			// The value is computed once and replaces the sentinel; if its low half were
			// Integer.MIN_VALUE it would be recomputed on every call.
			cachedTicks = RunChainMerger.spanLength((LayoutBox)sourceNode);
		}

		return cachedTicks;
	}
}
