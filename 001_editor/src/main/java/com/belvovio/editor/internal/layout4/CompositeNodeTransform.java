package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;

// Transform that applies a number of other transforms one by one.
final class CompositeNodeTransform implements NodeProcessor
{
	private ArrayList<NodeProcessor> transforms;

	// Sets up the inner transforms, skipping nulls.
	CompositeNodeTransform(NodeProcessor... transforms)
	{
		this.transforms = new ArrayList<NodeProcessor>(transforms.length);
		for(NodeProcessor t : transforms)
			add(t);
	}

	final void add(NodeProcessor t)
	{
		if (t != null)
			ListUtil.add(transforms, t);
	}

	@Override
	public final Node processNode(Node lhs, Node rhs, boolean combineAcceptAll, NodePairComparer equality) throws Exception
	{
		for (NodeProcessor t : transforms)
			if (rhs != null)
				rhs = t.processNode(lhs, rhs, combineAcceptAll, equality);
		return rhs;
	}
}
