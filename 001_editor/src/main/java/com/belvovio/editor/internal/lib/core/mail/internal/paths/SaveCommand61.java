/*
 * Record type 0x3d holds no data and relies on NoOpRecord for loading. Rendering calls
 * controller.closePath, and the public renderRecord lets code outside the subclasses trigger it
 * directly.
 */
package com.belvovio.editor.internal.lib.core.mail.internal.paths;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.core.imaging.emf.internal.records.NoOpRecord;
import com.belvovio.editor.internal.metafile.Metafile;

/**
 Closes the current path
*/
public final class SaveCommand61 extends NoOpRecord
{
	@Override
	public int getRecordType()
	{
		return 0x3d;
	}

	@Override
	public void renderRecord(GraphicsModeController controller, Metafile metafile, int layer1ImageSize)
		throws EmfException2
	{
		controller.closePath();
	}
}
