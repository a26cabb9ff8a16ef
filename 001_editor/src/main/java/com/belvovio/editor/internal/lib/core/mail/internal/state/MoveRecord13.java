package com.belvovio.editor.internal.lib.core.mail.internal.state;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.core.imaging.emf.internal.records.OriginRecord;
import com.belvovio.editor.internal.metafile.Metafile;

/**
 Moves the current position to the specified point
*/
public final class MoveRecord13 extends OriginRecord
{
	@Override
	public int getRecordType()
	{
		return 0xd;
	}

	@Override
	protected void renderRecord(GraphicsModeController controller, Metafile metafile, int layer1ImageSize)
		throws EmfException2
	{
		// Passes x and y separately to setBrushOrigin. Compare SelectRecord10, which hands the same kind
		// of origin point over whole.
		controller.setBrushOrigin(this.origin.x, this.origin.y);
	}
}
