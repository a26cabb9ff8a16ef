package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Record holding one rectangle. The box stays null until setBox is called.
 */
public class BoxRecord extends EmfRecordBase {

	private Rectangle2 box;

	public BoxRecord(EmfRecord2 record) {
		super(record);
	}

	public final Rectangle2 getBox() {
		return box;
	}

	public final void setBox(Rectangle2 value) {
		box = value;
	}

	public String toString() {
		return StringHelper.format("{0}, Box: {1}", new Object[]{super.toString(), getBox()});
	}

	/**
	 * Determines whether the specified object is equal to this instance.
	 * 
	 * @param other
	 *            The object to compare with this instance.
	 * @return true if the specified object is equal to this instance; otherwise, false.
	 */
	protected final boolean equalsFields(BoxRecord other) {
		// Parent fields are compared first, then the box. A null box equals only null.
		return super.matchesFields(other) && ObjectHelper.areEqual(box, other.box);
	}

	/**
	 * Determines whether the specified object is equal to this instance.
	 * 
	 * @param other
	 *            The object to compare with this instance.
	 * @return true if the specified object is equal to this instance; otherwise, false.
	 */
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

		return equalsFields((BoxRecord) other);
	}

	/**
	 * Serves as a hash function for this type.
	 * 
	 * @return A hash code for the current Object.
	 */
	public int hashCode() {
		// Computes (397 * super.hashCode()) ^ boxHash. For example, a parent hash of 2 and a box
		// hash of 5 give 794 ^ 5 = 799.
		return 397 * super.hashCode() ^ (box != null ? box.hashCode() : 0);
	}
}
