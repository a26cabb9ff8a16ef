/*
 * Replays record type 67 by passing the single integer that IntRecord loaded into value to the
 * controller's applyClip, with no check or mapping here.
 */
package com.belvovio.editor.internal.converters.drawing.emf.internal.clipping;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.core.imaging.emf.internal.records.IntRecord;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;

public final class SelectClipPathRecord extends IntRecord {
	@Override
	public int getRecordType() {
		return 67;
	}

	@Override
	protected void renderRecord(GraphicsModeController graphics, Metafile player, int nIndex) throws EmfException2 {
		graphics.applyClip(this.value);
	}
}
