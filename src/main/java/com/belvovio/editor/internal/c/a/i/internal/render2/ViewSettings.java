/*
 * Holds view options: zoom and view as plain ints, a fit-width flag, and a Margins object created
 * with the settings. No setter checks its value, and margins has no setter, so getMargins always
 * returns that same object.
 */
package com.belvovio.editor.internal.c.a.i.internal.render2;

import com.belvovio.editor.internal.c.a.pd.devices.Margins;

public class ViewSettings {

	private int zoom;

	private int view;

	private boolean fitWidth;

	private Margins margins = new Margins();

	public int getZoom() {
		return this.zoom;
	}

	public void setZoom(int value) {
		this.zoom = value;
	}

	public int getView() {
		return this.view;
	}

	public void setView(int value) {
		this.view = value;
	}

	public boolean isFitWidth() {
		return this.fitWidth;
	}

	public void setFitWidth(boolean value) {
		this.fitWidth = value;
	}

	public Margins getMargins() {
		return this.margins;
	}

}
