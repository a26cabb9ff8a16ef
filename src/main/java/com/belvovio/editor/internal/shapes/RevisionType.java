package com.belvovio.editor.internal.shapes;

/// <summary>
/// Specifies the type of revision.
/// </summary>
public final class RevisionType
{
/**
 * These are plain int codes, not an enum. Each revision's getType returns one, and
 * RevisionCollection.transformReferences switches on them, so every value must stay distinct.
 * Renumbering one changes which branch a revision takes.
 */
private
RevisionType(){}

/// <summary>
/// A custom view change.
///</summary>
	public final static int CUSTOM_VIEW = 0;


	/// <summary>
	/// A defined change.
	///</summary>
	public final static int DEFINED_NAME = 1;

	/// <summary>
	/// A cell change.
	///</summary>
	public final static int CHANGE_CELLS = 2;

	/// <summary>
	/// An AutoFormat change.
	///</summary>
	public final static int AUTO_FORMAT = 3;

	/// <summary>
	/// A merge conflict.
	///</summary>
	public final static int MERGE_CONFLICT = 4;

	/// <summary>
	/// A comment.
	///</summary>
	public final static int COMMENT = 5;

	/// <summary>
	/// A format change.
	///</summary>
	public final static int FORMAT = 6;

	/// <summary>
	/// A sheet insert.
	///</summary>
	public final static int INSERT_SHEET = 7;

	/// <summary>
	/// A cell move.
	///</summary>
	public final static int MOVE_CELLS = 8;

	/// <summary>
	/// An undo.
	///</summary>
	public final static int UNDO = 9;

	/// <summary>
	/// A query table.
	///</summary>
	public final static int QUERY_TABLE = 10;

	/// <summary>
	/// An insert/delete.
	///</summary>
	public final static int INSERT_DELETE = 11;

	/// <summary>
	/// A sheet rename.
	///</summary>
	public final static int RENAME_SHEET = 12;

	/// <summary>
	/// An unknown revision.
	///</summary>
	public final static int UNKNOWN = 13;

}
