/*
 * Serializes a list object's alternative text and description into record 1111: a buffer of 12
 * bytes plus two per character, with both strings written back to back from offset 4.
 */
package com.belvovio.editor.internal.shapes;

class AlternativeTextRecord extends BaseRecord
{
	AlternativeTextRecord(ListObject listObject) throws Exception
	{
		recordId = 1111;

		data = new byte[12 + (listObject.getAlternativeText() == null ? 0 : listObject.getAlternativeText().length() * 2)
			+ (listObject.getAlternativeDescription() == null ? 0 : listObject.getAlternativeDescription().length() * 2)];
		int pos = 4;
		pos = BinaryRecordIO.writeString(data, pos, listObject.getAlternativeText());
		BinaryRecordIO.writeString(data, pos, listObject.getAlternativeDescription());
	}
}
