/*
 * Turns a float-pair record into a translation on the host graphics. The record's X and Y pass
 * through unchanged, and its boolean flag becomes the integer mode argument of translateWithMode.
 */
package com.belvovio.editor.internal.c.a.e.internal.operators;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.FloatPairRecord;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.c.a.e.internal.handlers.RecordHandler;
import com.belvovio.editor.internal.metafile.Metafile;

public class BoolPairHandler implements RecordHandler
{
	@Override
	public void process(BaseRecord record, GraphicsModeController gl, Metafile metafile) throws EmfException2
	{
		FloatPairRecord rec = (FloatPairRecord) record;
		// translateWithMode takes the mode as an int, so true maps to 1 and false to 0.
		int flag = rec.isEnabled() ? 1 : 0;
		gl.getHost().translateWithMode(rec.getX(), rec.getY(), flag);
	}
}
