/*
 * Applies a matrix to the controller, built by converting the font record's font-style value, so
 * this record leads to a matrix being applied rather than to any drawing call.
 */
package com.belvovio.editor.internal.c.a.e.internal.operators;

import com.belvovio.editor.internal.c.a.e.internal.convert.CommonConverter;
import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.FontRecord;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.c.a.e.internal.handlers.RecordHandler;
import com.belvovio.editor.internal.metafile.Metafile;

public class WriteStringHandler implements RecordHandler
{
	@Override
	public void process(BaseRecord record, GraphicsModeController gl, Metafile metafile) throws EmfException2
	{
		FontRecord rec = (FontRecord) record;

		// The conversion runs before applyMatrix is called, so an exception from it leaves the
		// controller untouched by this record.
		gl.applyMatrix(CommonConverter.convertMatrix(rec.getFontStyle()));
	}
}
