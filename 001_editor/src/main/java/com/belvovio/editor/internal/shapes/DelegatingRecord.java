/*
 * Record base that also keeps, in its own field, the zip output stream it hands to the parent
 * constructor.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.zip.ZipOutputStream;

class DelegatingRecord extends RecordBase
{
	/** 
	 Archive writer.
	*/
	ZipOutputStream writer;

	DelegatingRecord(ZipOutputStream zipOutputStream)
	{
		super(zipOutputStream);
		writer = zipOutputStream;
	}

}
