/*
 * Replays record type 26 by shifting the current clip by the point that PointRecord loaded into
 * origin, passing its x and y unchanged to the controller's translateClip.
 */
package com.belvovio.editor.internal.converters.drawing.emf.internal.clipping;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.core.imaging.emf.internal.records.PointRecord;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;

public final class OffsetClipRgnRecord extends PointRecord {
	@Override
	public int getRecordType() {
		return 26;
	}

	@Override
	protected void renderRecord(GraphicsModeController graphics, Metafile player, int nIndex) throws EmfException2 {
		graphics.translateClip(this.origin.x, this.origin.y);
	}
}
