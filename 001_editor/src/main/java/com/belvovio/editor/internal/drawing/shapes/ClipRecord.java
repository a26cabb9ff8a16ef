/*
 * Rectangle record whose bounds come from read or from the constructor; when processed it fills
 * the recorder's current path.
 */
package com.belvovio.editor.internal.drawing.shapes;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.emf.Metafile;

import java.awt.Rectangle;

public final class ClipRecord extends RectRecord {

	public ClipRecord() {
	}

	/**
	 * Sets bounds directly instead of reading them from bytes.
	 */
	public ClipRecord (Rectangle bounds) {
		this.bounds = bounds;
	}

	@Override
	public int getDeclaredSize() {
		return 62;
	}

	@Override
	protected void processRecord(EmfRecorder recorder, Metafile metafile, int state) throws MetafileException {
		recorder.fillPath();
	}

}
