/*
 * Record type 0x3c has no fields and inherits loading from NoOpRecord. When rendered, it tells the
 * controller to abandon its current path and passes no data, since the record carries none.
 */
package com.belvovio.editor.internal.lib.core.mail.internal.paths;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.core.imaging.emf.internal.records.NoOpRecord;
import com.belvovio.editor.internal.metafile.Metafile;

/**
 Abandons the current path
*/
public final class RestoreCommand60 extends NoOpRecord
{
	@Override
	public int getRecordType()
	{
		return 0x3c;
	}

	@Override
	protected void renderRecord(GraphicsModeController controller, Metafile metafile, int layer1ImageSize)
		throws EmfException2
	{
		controller.abandonPath();
	}
}
