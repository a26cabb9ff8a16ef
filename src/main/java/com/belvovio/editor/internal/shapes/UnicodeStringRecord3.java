package com.belvovio.editor.internal.shapes;

class UnicodeStringRecord3 extends BaseRecord
{
	/** 
	 Creates a record holding the given string.
	 
	 @param value Unicode string.
	*/
	UnicodeStringRecord3(String value)
		throws Exception
	{
		recordId = 0xD5;
		// The buffer is four bytes plus two per UTF-16 char, so "abc" needs 10 bytes.
		data = new byte[4 + value.length() * 2];
		BinaryRecordIO.writeString(data, 0, value);
	}

}
