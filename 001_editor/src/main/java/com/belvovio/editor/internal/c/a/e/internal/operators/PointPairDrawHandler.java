/*
 * Hands a property block to the controller's saveClipState. Its primary and secondary values are
 * converted into two rectangles, and its count and type code pass through unchanged. This handler
 * makes no host drawing call of its own.
 */
package com.belvovio.editor.internal.c.a.e.internal.operators;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.PropertyBlock;
import com.belvovio.editor.internal.vendor.shared.graphics.internal.conversion.RectangleArrayConverter;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.c.a.e.internal.handlers.RecordHandler;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

public class PointPairDrawHandler implements RecordHandler
{
	@Override
	public void process(BaseRecord record, GraphicsModeController gl, Metafile metafile) throws EmfException2
	{
		PropertyBlock rec = (PropertyBlock) record;
		RectangleF2 srcRect = RectangleArrayConverter.toRectangle(rec.getPrimaryValue());
		RectangleF2 destRect = RectangleArrayConverter.toRectangle(rec.getSecondaryValue());
		// The type code is passed as the final flags argument.
		int flags = rec.getTypeCode();
		gl.saveClipState(rec.getCount(), srcRect, destRect, flags);
	}
}
