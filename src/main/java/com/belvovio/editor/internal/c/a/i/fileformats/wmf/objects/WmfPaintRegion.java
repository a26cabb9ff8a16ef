package com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects;

/**
 * The META_PAINTREGION record: paints the region held at RegionIndex in the object table with the
 * current brush.
 */
public class WmfPaintRegion extends WmfObject {
	private int regionIndex;

	public int getRegionIndex() {
		return this.regionIndex;
	}

	public void setRegionIndex(int value) {
		this.regionIndex = value;
	}
}
