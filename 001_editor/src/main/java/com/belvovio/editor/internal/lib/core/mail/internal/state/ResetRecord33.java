/*
 * Has no payload of its own and, on render, calls controller.saveState. MapModeRecord34 in this
 * package is the record whose render calls restoreState with a loaded int.
 */
package com.belvovio.editor.internal.lib.core.mail.internal.state;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.core.imaging.emf.internal.records.NoOpRecord;
import com.belvovio.editor.internal.metafile.Metafile;

/**
 Resets the graphics state
*/
public final class ResetRecord33 extends NoOpRecord
{
	@Override
	public int getRecordType()
	{
		return 0x21;
	}

	@Override
	protected void renderRecord(GraphicsModeController controller, Metafile source, int layer1ImageSize)
		throws EmfException2
	{
		controller.saveState();
	}
}
