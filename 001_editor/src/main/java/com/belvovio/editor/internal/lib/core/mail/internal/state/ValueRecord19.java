/*
 * Reuses IntRecord's loaded int and, on render, passes it straight to controller.setWindingRule.
 * Nothing here limits the value, so whatever int the record held is what the controller gets.
 */
package com.belvovio.editor.internal.lib.core.mail.internal.state;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.core.imaging.emf.internal.records.IntRecord;
import com.belvovio.editor.internal.metafile.Metafile;

/**
 Sets the foreground mix mode.
*/
public final class ValueRecord19 extends IntRecord
{
	@Override
	public int getRecordType()
	{
		return 0x13;
	}

	@Override
	protected void renderRecord(GraphicsModeController controller, Metafile metafile, int layer1ImageSize)
		throws EmfException2
	{
		controller.setWindingRule(this.value);
	}
}
