/*
 * Builds record 0x226 holding the text as a nullable string, in four bytes plus two per character.
 */
package com.belvovio.editor.internal.shapes;

class StringRecord7 extends BaseRecord
{ 
	StringRecord7(String text) throws Exception
	{

		super.recordId = 0x226;
		super.data = new byte[4 + text.length() * 2];
		BinaryRecordIO.writeNullableString(data, 0, text);
	}
}
