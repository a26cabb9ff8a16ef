/*
 * Adds a palette range and a raw palette buffer to a header record. Built from a plain header
 * record, it gets an empty DataRange and a null buffer. Built from another palette record, it
 * takes that record's palette and buffer references. Equality and hashing extend the header
 * record's with these two fields.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.c.a.s.internal.font3.DataRange;
import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class EmfPaletteRecord extends EmfHeaderRecord {
	/**
	 * Field initializers run after super(obj), so the copy constructor below overwrites this
	 * default range.
	 */
	private DataRange palette = new DataRange();
	private byte paletteBuffer[];

	public EmfPaletteRecord(EmfHeaderRecord obj) {
		super(obj);
	}

	public EmfPaletteRecord(EmfPaletteRecord obj) {
		super(obj);
		// Reads the field directly rather than the getter. The getter returns the same reference,
		// and both records then share one DataRange.
		setPalette(obj.palette);
		setPaletteBuffer(obj.getPaletteBuffer());
	}

	public final DataRange getPalette() {
		return palette;
	}

	public final void setPalette(DataRange value) {
		palette = value;
	}

	public final byte[] getPaletteBuffer() {
		return paletteBuffer;
	}

	public final void setPaletteBuffer(byte[] value) {
		paletteBuffer = value;
	}

	protected final boolean matchesFields(EmfPaletteRecord other) {
		return super.matchesFields(other) && ObjectHelper.areEqual(palette, other.palette)
				&& DrawingUtils.arraysEqual(paletteBuffer, other.paletteBuffer);
	}

	public boolean equals(Object obj) {
		if (ObjectHelper.areSame(null, obj))
			return false;
		if (ObjectHelper.areSame(this, obj))
			return true;
		if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
			return false;
		return matchesFields((EmfPaletteRecord) obj);
	}

	public int hashCode() {
		int result = super.hashCode();
		// The null check matters because setPalette can replace the default range with null.
		result = (result * 397) ^ (palette != null ? palette.hashCode() : 0);
		result = (result * 397) ^ (paletteBuffer != null ? ArrayHelper2.wrap(paletteBuffer).hashCode() : 0);
		return result;
	}
}
