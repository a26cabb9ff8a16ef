/*
 * Replaces the device context's clip bitmap with a fresh one sized to its clip region. It then
 * clears the recalculation flag and stores the record's count as the raster operation.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.IntShortRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RecordHandler;

public class StateResetter
	extends RecordHandler
{
	@Override
	public void handle(RecordBase wmfRecord, RenderContext2 canvas, DeviceContext dc)
	{
		// The old bitmap is disposed only when it exists and is flagged for recalculation, and
		// this must happen before setClipBounds drops the reference.
		if (dc.getClipBounds() != null && dc.isNeedsRecalc())
		{
			RasterOpHandler.disposeRecord(dc);
		}

		dc.setClipBounds(new RasterBitmap(dc.getClipRegion().getWidth32(), dc.getClipRegion().getHeight20()));
		dc.setNeedsRecalc(false);
		dc.setRasterOp(((IntShortRecord)wmfRecord).getCount());
	}
}
