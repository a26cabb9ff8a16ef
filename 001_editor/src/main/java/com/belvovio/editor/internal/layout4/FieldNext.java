package com.belvovio.editor.internal.layout4;

/**
 * Represents a NEXT MERGE field.
 */
public class FieldNext extends Field
{
	@Override
	final FieldTask createResult()
		throws Exception
	{
		// The result is the literal «Next Record» display text.
		return new FieldInstruction2(this, "«Next Record»", false);
	}
}
