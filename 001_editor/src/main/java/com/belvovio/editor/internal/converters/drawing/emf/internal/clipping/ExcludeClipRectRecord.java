/*
 * Replays record type 29 by passing the rectangle that RectRecord loaded into bounds to the
 * controller's transformed clip combine with mode 4. The rectangle is passed as read, with no fix
 * for a negative width or height.
 */
package com.belvovio.editor.internal.converters.drawing.emf.internal.clipping;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.core.imaging.emf.internal.records.RectRecord;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;

public final class ExcludeClipRectRecord extends RectRecord {
	@Override
	public int getRecordType() {
		return 29;
	}

	@Override
	protected void renderRecord(GraphicsModeController graphics, Metafile player, int nIndex) throws EmfException2 {
		// mode 4: subtract the rectangle from the clip
		graphics.combineClipTransformed(this.bounds, 4);
	}
}
