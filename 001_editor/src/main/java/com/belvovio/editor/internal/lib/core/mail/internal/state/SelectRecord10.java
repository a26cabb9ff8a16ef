/*
 * Uses the point loaded by OriginRecord and, on render, passes the origin object as a whole to
 * controller.setPositionPoint. MoveRecord13 instead splits the same kind of point into x and y for
 * setBrushOrigin.
 */
package com.belvovio.editor.internal.lib.core.mail.internal.state;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.core.imaging.emf.internal.records.OriginRecord;
import com.belvovio.editor.internal.metafile.Metafile;

/**
 canvas position
*/
public final class SelectRecord10 extends OriginRecord
{
	@Override
	public int getRecordType()
	{
		return 0xa;
	}

	@Override
	protected void renderRecord(GraphicsModeController controller, Metafile metafile, int layer1ImageSize)
		throws EmfException2
	{
		controller.setPositionPoint(this.origin);
	}
}
