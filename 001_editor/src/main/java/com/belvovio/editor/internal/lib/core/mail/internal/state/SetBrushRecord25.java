/*
 * Takes the color that ColorBase read during load and, on render, passes it to the controller's
 * setFillColor. The color is still null if render runs before load.
 */
package com.belvovio.editor.internal.lib.core.mail.internal.state;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.metafile.Metafile;

/**
 Sets the fill color
*/
public final class SetBrushRecord25 extends ColorBase
{
	@Override
	public int getRecordType()
	{
		return 0x19;
	}

	@Override
	protected void renderRecord(GraphicsModeController controller, Metafile source, int layer1ImageSize)
		throws EmfException2
	{
		controller.setFillColor(this.color);
	}
}
