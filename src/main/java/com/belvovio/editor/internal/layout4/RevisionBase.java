package com.belvovio.editor.internal.layout4;

/// <summary>
/// Provides the move revision properties of the entities that can be moved with revision tracking.
/// </summary>
interface RevisionBase
{
	/// <summary>
	/// Gets the move-from revision information, or null.
	/// </summary>
	MoveRevision getMoveFromRevision();

	/// <summary>
	/// Sets the move-from revision information.
	/// </summary>
	void setMoveFromRevision(MoveRevision value);

	/// <summary>
	/// Gets the move-to revision information, or null.
	/// </summary>
	MoveRevision getMoveToRevision();

	/// <summary>
	/// Sets the move-to revision information.
	/// </summary>
	void setMoveToRevision(MoveRevision value);

	/// <summary>
	/// Removes both move revisions.
	/// </summary>
	void removeMoveRevisions();
}
