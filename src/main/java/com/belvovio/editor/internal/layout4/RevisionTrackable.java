package com.belvovio.editor.internal.layout4;

/// <summary>
/// Provides properties for the entities that can be covered with revision entries.
/// </summary>
interface RevisionTrackable extends RevisionBase
{
	/// <summary>
	/// Get inserted state information.
	/// </summary>
	InsertRevision getInsertRevision();

	/// <summary>
	/// Set inserted state information.
	/// </summary>
	void setInsertRevision(InsertRevision value);

	/// <summary>
	/// Get removed state information.
	/// </summary>
	InsertRevision getDeleteRevision();

	/// <summary>
	/// Set removed state information.
	/// </summary>
	void setDeleteRevision(InsertRevision value);
}
