/*
 * Builds a field-start node of the given field type with new run properties, inserts it through
 * the builder, and keeps it for getStartNode.
 */
package com.belvovio.editor.internal.layout4;

final class FieldStartInserter implements BlockBuilder
{
	private FieldStart tempStart;
	private int fieldType;

	FieldStartInserter(int fieldType)
	{
		this.fieldType = fieldType;
	}

	/**
	 * Null until buildBlock has run.
	 */
	final FieldStart getStartNode()
	{
		return tempStart;
	}

	@Override
	@SuppressWarnings("pmd")
	public final void buildBlock(DocumentBuilder builder)
	{
		FieldStart tmp = new FieldStart(builder.getDocument(), new RunProperties(), fieldType);
		tempStart = tmp;
		builder.insertNode(tempStart);
	}
}
