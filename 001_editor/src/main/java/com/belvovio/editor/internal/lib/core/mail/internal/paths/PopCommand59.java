/*
 * Record type 0x3b carries no data of its own and relies on NoOpRecord for loading. Rendering it
 * calls controller.beginPath, and the class is not final while renderRecord is widened to public.
 */
package com.belvovio.editor.internal.lib.core.mail.internal.paths;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.core.imaging.emf.internal.records.NoOpRecord;
import com.belvovio.editor.internal.metafile.Metafile;

/**
 Begins a new path
*/
public class PopCommand59 extends NoOpRecord
{
	@Override
	public int getRecordType()
	{
		return 0x3b;
	}

	@Override
	public void renderRecord(GraphicsModeController controller, Metafile metafile, int layer1ImageSize)
		throws EmfException2
	{
		controller.beginPath();
	}
}
