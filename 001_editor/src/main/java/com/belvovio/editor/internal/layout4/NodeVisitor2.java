package com.belvovio.editor.internal.layout4;

/// <summary>
/// Remaps the node ids of every cloned node.
/// </summary>
final class NodeVisitor2 implements NodeProcessor
{
	NodeVisitor2()
	{
		this.collector = new NodeIdRemapper();
	}

	/// <summary>
	/// Remaps the ids in the cloned node and returns it.
	/// </summary>
	/// <param name="original">The original node.</param>
	/// <param name="clone">The cloned node.</param>
	/// <param name="isClone">Whether the node was cloned.</param>
	/// <param name="context">The clone context.</param>
	/// <returns>The cloned node.</returns>
	@Override
	public final Node processNode(Node original, Node clone, boolean isClone, NodePairComparer context)
	{
		// The original, isClone and context are ignored; ids are remapped on whatever arrives as
		// clone, which is returned unchanged as the result.
		this.collector.remapNodeIds(clone);
		return clone;
	}

	private NodeIdRemapper collector;
}
