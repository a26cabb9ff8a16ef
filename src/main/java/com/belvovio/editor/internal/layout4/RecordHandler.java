package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;

/**
 * Callback given a binary reader together with a record's type and size.
 */
interface RecordHandler 
{
	void process(BinaryReader2 reader, int recordType, int size) throws Exception;
}
