/*
 * Reads and writes the single layout-mode value of a WmfSetLayout record. readRecord stores one
 * short taken from the reader, and writeRecord writes it back as a short. Either method throws an
 * ArgumentException naming both classes when given an object of another type.
 */
package com.belvovio.editor.internal.wmf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetLayout;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RecordReader;
import com.belvovio.editor.internal.c.a.i.internal.helpers.WmfWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class SetLayoutHandler extends WmfRecordHandler
{

	/**
	 * 
	 * @see WmfRecordHandler#readRecord(WmfObject, RecordReader, WmfRecord)
	 */
	@Override
	public void readRecord(WmfObject wmfObject, RecordReader recordReader, WmfRecord wmfRecord)
	{
		// A null from the cast helper means the object is not a WmfSetLayout, and nothing is read
		// in that case.
		WmfSetLayout wmfSetLayout = TypeHelper.as(wmfObject, WmfSetLayout.class);
		if (wmfSetLayout == null)
		{
			throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't read object ", ReferenceHelper.getType(wmfObject).getName()}));
		}

		wmfSetLayout.setLayoutMode(recordReader.readShort());
	}

	/**
	 * 
	 * @see WmfRecordHandler#writeRecord(WmfObject, WmfWriter)
	 */
	@Override
	public void writeRecord(WmfObject wmfObject, WmfWriter wmfWriter)
	{
		WmfSetLayout wmfSetLayout = TypeHelper.as(wmfObject, WmfSetLayout.class);
		if (wmfSetLayout == null)
		{
			throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't write object ", ReferenceHelper.getType(wmfObject).getName()}));
		}

		// The cast keeps only the low 16 bits of the stored mode, matching the one short that
		// readRecord consumes.
		wmfWriter.writeShort((short) wmfSetLayout.getLayoutMode());
	}
}
