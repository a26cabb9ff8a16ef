/*
 * Asks the mail merge host for the current record value and reports the record field as merged,
 * falling back to the «Merge Record #» placeholder when the host has none.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Represents a MERGEREC field.
 */
public class FieldMergeRec extends Field
{
	@Override
	final FieldTask createResult()
		throws Exception
	{
		ResultValue fieldData = getUpdateContext().getMailMergeHost().getRecordValue(this);
		
		if (fieldData == null)
		{
			return new FieldInstruction2(this, "«Merge Record #»", false);
		}

		NodeTypeChecker.onRecordFieldMerged(this);
		return new FieldInstruction2(this, fieldData);
	}
}
