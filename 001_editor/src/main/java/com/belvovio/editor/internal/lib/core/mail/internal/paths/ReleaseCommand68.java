/*
 * Record type 0x44 reads nothing of its own and takes load from NoOpRecord. Rendering calls
 * controller.endPath, and renderRecord is widened to public so callers outside the subclass
 * hierarchy can invoke it.
 */
package com.belvovio.editor.internal.lib.core.mail.internal.paths;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.core.imaging.emf.internal.records.NoOpRecord;
import com.belvovio.editor.internal.metafile.Metafile;

/**
 Ends the current path
*/
public final class ReleaseCommand68 extends NoOpRecord
{
	@Override
	public int getRecordType()
	{
		return 0x44;
	}

	@Override
	public void renderRecord(GraphicsModeController controller, Metafile metafile, int layer1ImageSize)
		throws EmfException2
	{
		controller.endPath();
	}
}
