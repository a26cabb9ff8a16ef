/*
 * Reuses IntRecord's loaded int and, on render, passes it straight to controller.setCompositeMode.
 * No range check is made here, so any int the record held reaches the controller unchanged.
 */
package com.belvovio.editor.internal.lib.core.mail.internal.state;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.core.imaging.emf.internal.records.IntRecord;
import com.belvovio.editor.internal.metafile.Metafile;

/**
 Sets the stretch mode.
*/
public final class ValueRecord20 extends IntRecord
{
	@Override
	public int getRecordType()
	{
		return 0x14;
	}

	@Override
	protected void renderRecord(GraphicsModeController controller, Metafile metafile, int layer1ImageSize)
		throws EmfException2
	{
		controller.setCompositeMode(this.value);
	}
}
