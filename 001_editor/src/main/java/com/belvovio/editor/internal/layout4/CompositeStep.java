/*
 * Groups node actions so they run as one, applying each added child to the same range in the order
 * it was added.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;

final class CompositeStep implements NodeAction
{
	private ArrayList<NodeAction> children = new ArrayList<NodeAction>();
	
	@Override
	public final void apply(DocumentRange range) throws Exception
	{
		// An exception from any child ends the loop, so later children are not applied.
		for (NodeAction commandBase : children)
		{
			NodeAction step = commandBase;
			step.apply(range);
		}
	}
	
	final void add(NodeAction step)
	{
		ListUtil.add(children, step);
	}
	
	CompositeStep()
	{		
	}
}
