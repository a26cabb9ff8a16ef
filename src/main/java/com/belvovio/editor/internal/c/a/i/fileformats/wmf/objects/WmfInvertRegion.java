package com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects;

/**
 * The META_INVERTREGION record: inverts the colours inside the region held at RegionIndex in the
 * object table.
 */
public class WmfInvertRegion extends WmfObject {
	private int regionIndex;

	public int getRegionIndex() {
		return this.regionIndex;
	}

	public void setRegionIndex(int value) {
		this.regionIndex = value;
	}
}
