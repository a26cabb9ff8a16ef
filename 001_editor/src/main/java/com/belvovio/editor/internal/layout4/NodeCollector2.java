/*
 * Walks a document range with the inherited iterator and gathers each node whose type is in a
 * given set and which the overridable acceptNode filter lets through.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.ObjectSet;

import java.util.ArrayList;

class NodeCollector2 extends DocumentNodeIterator
{
	private ArrayList<Node> nodes;
	
	private ObjectSet<Integer> nodeTypes;
	
	static ArrayList<Node> collectNodes(DocumentRange range, int... nodeTypes)
	{
		NodeCollector2 collector = new NodeCollector2(range, nodeTypes);
		
		try
		{
			return collector.collect();
		}
		finally
		{
		}
	}
	
	final ArrayList<Node> collect()
	{
		// Clearing the list and calling reset first lets collect run again on the same collector,
		// each time from the start of the range.
		this.nodes.clear();
		
		this.reset();
		
		// The type test comes before acceptNode, so a subclass filter is only consulted for nodes
		// of a requested type.
		while (this.moveNext())
		{
			// Keep nodes of the requested types that pass the filter.
			if (nodeTypes.contains(this.getCurrentNode().getNodeType()) && this.acceptNode())
			{
				this.nodes.add(this.getCurrentNode());
			}
		}
		
		return ListUtil.copyOf(this.nodes);
	}
	
	protected NodeCollector2(DocumentRange range, int... nodeTypes)
	{
		super(range);
		
		this.nodeTypes = new ObjectSet<>(nodeTypes.length);
		for (int type : nodeTypes)
		{
			this.nodeTypes.add(type);
		}
		
		this.nodes = new ArrayList<>();
	}
	
	/** Filter for the current node; accepts every node by default. */
	protected boolean acceptNode()
	{
		return true;
	}
}
