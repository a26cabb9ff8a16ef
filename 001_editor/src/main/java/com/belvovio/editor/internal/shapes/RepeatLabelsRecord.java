/*
 * Builds a twelve-byte record, all zero except byte 4, which is set to 1 when the field repeats
 * item labels.
 */
package com.belvovio.editor.internal.shapes;

class RepeatLabelsRecord extends BaseRecord
{
	RepeatLabelsRecord(PivotField f)
	{
		this.recordId = 0x0425;
		this.data = new byte[12];
		if (f.isRepeatItemLabels())
		{
			this.data[4] = 0x01;
		}
	}
}
