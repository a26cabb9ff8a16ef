package com.belvovio.editor.internal.layout4;

/**
 * Provides data for the methods of the {@link INodeChangingCallback} interface.
 */
public class NodeChangingArgs
{
	private final Node node;
	private final Node oldParent;
	private final Node newParent;
	/**
	 * 0 when the node is inserted, 1 when it is removed.
	 */
	private final int action;

	/*package private*/ NodeChangingArgs(Node node, Node oldParent, Node newParent, int action)
	{
		this.node = node;
		this.oldParent = oldParent;
		this.newParent = newParent;
		this.action = action;
	}

	/**
	 * Gets the node that is being added or removed.
	 */
	public final Node getNode()
	{
		return node;
	}

	/**
	 * Gets the node's parent before the operation began.
	 */
	public final Node getOldParent()
	{
		return oldParent;
	}

	/**
	 * Gets the node's parent that will be set after the operation completes.
	 */
	public final Node getNewParent()
	{
		return newParent;
	}

	/**
	 * Gets a value indicating what type of node change event is occurring (0 insert, 1 remove).
	 */
	public final int getAction()
	{
		return action;
	}
}
