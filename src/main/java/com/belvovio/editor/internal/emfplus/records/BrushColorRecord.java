/*
 * Stores a single ARGB color for a drawing record, with a fixed 4-byte payload. Equality and
 * hashing rest on the color alone and ignore the header fields.
 */
package com.belvovio.editor.internal.emfplus.records;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.ArgbColor2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class BrushColorRecord extends AbstractDrawRecord {
	public BrushColorRecord() {
		setType((short) 16393);
	}

	public BrushColorRecord(EmfPlusRecord2 prevRecord) {
		super(prevRecord);
	}

	private ArgbColor2 color;

	public final ArgbColor2 getColor() {
		return color;
	}

	public final void setColor(ArgbColor2 value) {
		color = value;
	}

	@Override
	public int getPayloadSize() {
		return 4;
	}

	@Override
	public String toString() {
		// Unlike the other records here, the text is wrapped in square brackets around the
		// parent's text.
		return StringHelper.format("[{0}, Color: {1}]", new Object[]{super.toString(), this.color});
	}

	protected final boolean isColorEqual(BrushColorRecord otherRecord) {
		return ObjectHelper.areEqual(this.color, otherRecord.color);
	}

	@Override
	public boolean equals(Object other) {
		if (ObjectHelper.areSame(null, other)) {
			return false;
		}
		if (ObjectHelper.areSame(this, other)) {
			return true;
		}
		if (ObjectHelper.getType(other) != ObjectHelper.getType(this)) {
			return false;
		}

		return this.isColorEqual((BrushColorRecord) other);
	}

	@Override
	public int hashCode() {
		// A null color hashes to 0, matching equality, under which two null colors compare equal.
		return color != null ? color.hashCode() : 0;
	}
}
