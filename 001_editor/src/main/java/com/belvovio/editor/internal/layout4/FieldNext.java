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
		// The result comes from createNextResult, with «Next Record» as the display text.
		return NodeTypeChecker.createNextResult(this, "«Next Record»");
	}
}
