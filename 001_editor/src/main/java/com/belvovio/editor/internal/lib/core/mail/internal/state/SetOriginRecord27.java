/*
 * Uses the point loaded by PointRecord and, on render, splits it into x and y for
 * controller.moveToPoint. The controller therefore gets two separate coordinates rather than the
 * point object that PolygonRecord12 and SelectRecord10 pass.
 */
package com.belvovio.editor.internal.lib.core.mail.internal.state;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.core.imaging.emf.internal.records.PointRecord;
import com.belvovio.editor.internal.metafile.Metafile;

/**
 Sets the origin to the stored x,y coordinates
*/
public final class SetOriginRecord27 extends PointRecord
{
	@Override
	public int getRecordType()
	{
		return 0x1b;
	}

	@Override
	protected void renderRecord(GraphicsModeController controller, Metafile metafile, int layer1ImageSize)
		throws EmfException2
	{
		controller.moveToPoint(this.origin.x, this.origin.y);
	}
}
