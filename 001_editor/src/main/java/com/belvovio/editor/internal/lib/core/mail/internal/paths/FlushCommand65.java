/*
 * Record type 0x41 carries no payload of its own and inherits its load behaviour from NoOpRecord.
 * Rendering it calls controller.flattenPath with no arguments, since the record holds no data.
 */
package com.belvovio.editor.internal.lib.core.mail.internal.paths;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.core.imaging.emf.internal.records.NoOpRecord;
import com.belvovio.editor.internal.metafile.Metafile;

/**
 Flattens the current path
*/
public final class FlushCommand65 extends NoOpRecord
{
	@Override
	public int getRecordType()
	{
		return 0x41;
	}

	@Override
	protected void renderRecord(GraphicsModeController controller, Metafile metafile, int layer1ImageSize)
		throws EmfException2
	{
		controller.flattenPath();
	}
}
