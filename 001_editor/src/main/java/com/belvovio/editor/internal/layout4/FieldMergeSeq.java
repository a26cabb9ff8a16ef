/*
 * Asks the mail merge host for the current sequence value and reports the field as merged, falling
 * back to the «Merge Sequence #» placeholder when the host has none.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Represents a MERGESEQ field.
 */
public class FieldMergeSeq extends Field
{
	@Override
	final FieldTask createResult()
		throws Exception
	{
		ResultValue fieldData = getUpdateContext().getMailMergeHost().getRecordValue(this);
		
		if (fieldData == null)
		{
			return new FieldInstruction2(this, "«Merge Sequence #»", false);
		}

		NodeTypeChecker.onRecordFieldMerged(this);
		return new FieldInstruction2(this, fieldData);
	}
}
