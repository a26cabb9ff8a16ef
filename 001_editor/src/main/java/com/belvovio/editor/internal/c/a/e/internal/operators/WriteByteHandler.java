package com.belvovio.editor.internal.c.a.e.internal.operators;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.KindRecord;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.c.a.e.internal.handlers.RecordHandler;
import com.belvovio.editor.internal.metafile.Metafile;

public class WriteByteHandler implements RecordHandler
{
	@Override
	public void process(BaseRecord record, GraphicsModeController gl, Metafile metafile) throws EmfException2
	{
		KindRecord rec = (KindRecord) record;
		// Only the low eight bits of the kind reach setTextQuality, so the value is 0 to 255; a byte
		// read as -1 arrives as 255.
		gl.getHost().setTextQuality(rec.getKind() & 0xFF);
	}
}
