/*
 * Uses the point loaded by OriginRecord and, on render, hands the origin object itself to
 * controller.setOriginPoint rather than its x and y. The controller therefore receives the same
 * instance the record holds.
 */
package com.belvovio.editor.internal.lib.core.mail.internal.state;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.core.imaging.emf.internal.records.OriginRecord;
import com.belvovio.editor.internal.metafile.Metafile;

/**
 Passes the stored point to the controller
*/
public final class PolygonRecord12 extends OriginRecord
{
	@Override
	public int getRecordType()
	{
		return 0xc;
	}

	@Override
	protected void renderRecord(GraphicsModeController controller, Metafile metafile, int layer1ImageSize)
		throws EmfException2
	{
		controller.setOriginPoint(this.origin);
	}
}
