package com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.MetaObject;

/**
 * The EmfLogPalette object specifies a logical palette: a version and the palette entries, kept
 * as 32-bit ARGB values.
 */
public final class EmfLogPalette
	extends EmfObject
{
	private short version;

	private int[] paletteArgb32Entries;

	/**
	 * Gets the version of the palette.
	 */
	public short getVersion() {
		return version;
	}

	/**
	 * Sets the version of the palette.
	 */
	public void setVersion(short value) {
		version = value;
	}

	/**
	 * Gets the palette entries as 32-bit ARGB values.
	 */
	public int[] getPaletteArgb32Entries() {
		return paletteArgb32Entries;
	}

	/**
	 * Sets the palette entries as 32-bit ARGB values.
	 */
	public void setPaletteArgb32Entries(int[] value) {
		paletteArgb32Entries = value;
	}

	/**
	 * Creates a deep copy of this object.
	 * @return Returns clone of this object
	 */
	@Override
	public MetaObject deepClone()
	{
		EmfLogPalette clone = (EmfLogPalette)super.deepClone();
		clone.paletteArgb32Entries = this.paletteArgb32Entries == null ? null : this.paletteArgb32Entries.clone();
		return clone;
	}
}
