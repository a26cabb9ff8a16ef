package com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects;

import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfLogPalette;

/**
 * The META_ANIMATEPALETTE record: overwrites the entries of the current logical palette from
 * Start on with the entries of LogPalette.
 */
public class WmfAnimatePalette extends WmfObject {
	private int start;
	private EmfLogPalette logPalette = new EmfLogPalette();

	public int getStart() {
		return this.start;
	}

	public void setStart(int value) {
		this.start = value;
	}

	public EmfLogPalette getLogPalette() {
		return this.logPalette;
	}

	public void setLogPalette(EmfLogPalette value) {
		this.logPalette = value;
	}
}
