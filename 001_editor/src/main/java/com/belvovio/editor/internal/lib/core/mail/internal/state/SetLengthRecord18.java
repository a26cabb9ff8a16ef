/*
 * Reuses IntRecord's loaded int and passes it on render straight to controller.setEvenOddFill. No
 * check on the int is made here, so whatever the record held is what the controller gets.
 */
package com.belvovio.editor.internal.lib.core.mail.internal.state;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.core.imaging.emf.internal.records.IntRecord;
import com.belvovio.editor.internal.metafile.Metafile;

/**
 Sets the miter limit
*/
public final class SetLengthRecord18 extends IntRecord
{
	@Override
	public int getRecordType()
	{
		return 0x12;
	}

	@Override
	protected void renderRecord(GraphicsModeController controller, Metafile metafile, int layer1ImageSize)
		throws EmfException2
	{
		controller.setEvenOddFill(this.value);
	}
}
