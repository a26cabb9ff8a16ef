package com.belvovio.editor.internal.layout4;

/// <summary>
/// Represents an object that is notified about the node operations.
/// </summary>
public interface INodeChangingCallback
{
	/// <summary>
	/// Notifies listener that a node is to be inserted.
	/// </summary>
	/// <param name="args">The <see cref="NodeChangingArgs"/> instance containing the event data.</param>
	void nodeInserting(NodeChangingArgs args) throws Exception;
	
	/// <summary>
	/// Notifies listener that the node has been inserted.
	/// </summary>
	/// <param name="args">The <see cref="NodeChangingArgs"/> instance containing the event data.</param>
	void nodeInserted(NodeChangingArgs args) throws Exception;
	
	/// <summary>
	/// Notifies listener that a node is to be removed.
	/// </summary>
	/// <param name="args">The <see cref="NodeChangingArgs"/> instance containing the event data.</param>
	void nodeRemoving(NodeChangingArgs args) throws Exception;
	
	/// <summary>
	/// Notifies listener that the node has been removed.
	/// </summary>
	/// <param name="args">The <see cref="NodeChangingArgs"/> instance containing the event data.</param>
	void nodeRemoved(NodeChangingArgs args) throws Exception;
}
