/*
 * Builds a texture brush from a bitmap record and adds it to the device context's objects. The
 * record's body bytes are attached to its picture header first, so the conversion to a raster
 * bitmap has the pixel data to work from.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TextureBrush2;
import com.belvovio.editor.internal.bmp2.PictureHeader;
import com.belvovio.editor.internal.c.a.s.internal.records5.BitmapRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RecordHandler;

public class CreateBrushHandler extends RecordHandler {
	@Override
	public void handle(RecordBase record, RenderContext2 context, DeviceContext dc) {
		BitmapRecord bitmapRecord = (BitmapRecord) record;
		PictureHeader bitmap = bitmapRecord.getBitmap();
		// This must run before toRecord so that the conversion sees the record's body.
		bitmap.setData(bitmapRecord.getBody());
		RasterBitmap argb32Bitmap = bitmap.toRecord();
		dc.addObject((Object) new TextureBrush2(argb32Bitmap));
	}
}
