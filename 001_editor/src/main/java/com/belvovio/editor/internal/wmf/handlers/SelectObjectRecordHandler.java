/*
 * Reads a select-object WMF record into a WmfGraphicObject. The record body is a single unsigned
 * 16-bit value, stored as the object's index. Any other object type is rejected with an
 * ArgumentException that names both the handler class and the object class.
 */
package com.belvovio.editor.internal.wmf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfGraphicObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RecordReader;
import com.belvovio.editor.internal.c.a.i.internal.helpers.WmfWriter;

public class SelectObjectRecordHandler extends WmfRecordHandler {
	@Override
	public void readRecord(WmfObject obj, RecordReader reader, WmfRecord record) {
		// The type check comes before any read, so a rejected object leaves the reader's position
		// unchanged.
		boolean isValidObject = TypeHelper.as(obj, WmfGraphicObject.class) != null;
		if (!isValidObject) {
			throw new ArgumentException(StringHelper.concat(new String[] { ReferenceHelper.getType(this).getName(), " don't read object ", ReferenceHelper.getType(obj).getName() }));
		}
		((WmfGraphicObject) obj).setIndex(reader.readUInt16());
	}

	@Override
	public void writeRecord(WmfObject obj, WmfWriter writer) {
		throw new NotImplementedException();
	}

}
