package com.belvovio.editor.internal.layout4;

/**
 * Represents an end of a range in an Open XML document marking a location of a Structured Document Tag.
 *
 */
public class StructuredDocumentTagRangeEnd extends Node
{
	private int id;


	/**
	 * Creates a StructuredDocumentTagRangeEnd for the specified document.
	 *
	 * @param doc The source document.
	 * @param id Id uniquely identifying the range.
	 */
	public StructuredDocumentTagRangeEnd(DocumentBase doc, int id)
	{
		// The id is set only after the base Node constructor has run for doc.
		super(doc);
		this.setIdInternal(id);
	}

	/**
	 * Identifies the type of node.
	 */
	@Override public int getNodeType()
	{
		return 30;
	}

	/**
	 * Accepts a visitor.
	 *
	 * Calls "visitor.visitStructuredDocumentTagRangeEnd(this)".
	 * For more info see the Visitor pattern.
	 *
	 * @param visitor The visitor that will visit the node.
	 * @return Value derived from the visitor's action.
	 */
	@Override public boolean accept(DocumentVisitor visitor) throws Exception
	{
		// The visitor's action result is mapped to the boolean that accept returns.
		return visitorActionToBool(visitor.visitStructuredDocumentTagRangeEnd(this));
	}

	/**
	 * Unique identifier of the range.
	 */
	public int getId()
	{
		// Only setIdInternal writes the id, and it is package-private, so code outside this
		// package cannot change it.
		return id;
	}

	/**
	 * Sets the id of the range.
	 */
	final void setIdInternal(int value)
	{
		id = value;
	}
}
