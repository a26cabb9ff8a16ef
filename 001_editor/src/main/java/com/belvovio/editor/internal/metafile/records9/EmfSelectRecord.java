/*
 * Record holding a handle and two selected objects, typed Point2 and RgbQuad, under the names
 * brush and font. Equality needs the same runtime class, then the parent's match, then both
 * objects compared through ObjectHelper.areEqual and an exact handle match.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.Point2;
import com.belvovio.editor.internal.bmp2.RgbQuad;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class EmfSelectRecord extends EmfRecordBase {
	private Point2 brush;
	private RgbQuad font;
	/**
	 * Stored as a long. In hashCode only its low 32 bits count.
	 */
	private long handle;

	public EmfSelectRecord(EmfRecord2 obj) {
		super(obj);
	}

	public final Point2 getBrush() {
		return brush;
	}

	public final void setBrush(Point2 value) {
		brush = value;
	}

	public final RgbQuad getFont() {
		return font;
	}

	public final void setFont(RgbQuad value) {
		font = value;
	}

	public final long getHandle() {
		return handle;
	}

	public final void setHandle(long value) {
		handle = value;
	}

	/**
	 * Either object may be null until its setter runs, since the constructor leaves both unset.
	 */
	protected final boolean matchesFields(EmfSelectRecord other) {
		return super.matchesFields(other) && ObjectHelper.areEqual(brush, other.brush)
				&& ObjectHelper.areEqual(font, other.font) && handle == other.handle;
	}

	public boolean equals(Object obj) {
		if (ObjectHelper.areSame(null, obj))
			return false;
		if (ObjectHelper.areSame(this, obj))
			return true;
		if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
			return false;
		return matchesFields((EmfSelectRecord) obj);
	}

	public int hashCode() {
		int result = super.hashCode();
		// Unset objects contribute 0, so a record whose brush and font are still null can be
		// hashed.
		result = (result * 397) ^ (brush != null ? brush.hashCode() : 0);
		result = (result * 397) ^ (font != null ? font.hashCode() : 0);
		result = (result * 397) ^ (int) handle;
		return result;
	}
}
