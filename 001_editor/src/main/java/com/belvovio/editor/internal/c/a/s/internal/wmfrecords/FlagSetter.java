/*
 * Makes the record's resource the device context's current brush, which the text painters later
 * read for their font and code page.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.ResourceRecord;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RecordHandler;

public class FlagSetter
	extends RecordHandler
{

	@Override
	public void handle(RecordBase wmfRecord, RenderContext2 canvas, DeviceContext dc)
	{
		// A record that is not a ResourceRecord fails here with ClassCastException.
		dc.setBrush(((ResourceRecord)wmfRecord).getResource());
	}
}
