package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.font3.ImagePlacement2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

/**
 * Record with bounds, handle, width, height and a brush. The setters accept any value, including
 * null.
 */
public class PenRecord2 extends EmfRecordBase {

	private Rectangle2 bounds;
	private long handle;
	private float width;
	private float height;
	private ImagePlacement2 brush;

	public PenRecord2(EmfRecord2 record) {
		super(record);
	}

	public final Rectangle2 getBounds() {
		return bounds;
	}

	public final void setBounds(Rectangle2 value) {
		bounds = value;
	}

	public final long getHandle() {
		return handle;
	}

	public final void setHandle(long value) {
		handle = value;
	}

	public final float getWidth() {
		return width;
	}

	public final void setWidth(float value) {
		width = value;
	}

	public final float getHeight() {
		return height;
	}

	public final void setHeight(float value) {
		height = value;
	}

	public final ImagePlacement2 getBrush() {
		return brush;
	}

	public final void setBrush(ImagePlacement2 value) {
		brush = value;
	}

	/**
	 * Determines whether the specified object is equal to this instance.
	 * 
	 * @param other
	 *            The object to compare with this instance.
	 * @return true if the specified object is equal to this instance; otherwise, false.
	 */
	protected final boolean equalsFields(PenRecord2 other) {
		// Every field takes part, so records that differ only in brush or handle are unequal.
		// Width and height go through SingleUtils rather than ==.
		return super.matchesFields(other) && ObjectHelper.areEqual(bounds, other.bounds) && handle == other.handle && SingleUtils.isEqual(width, other.width) && SingleUtils.isEqual(height, other.height) && ObjectHelper.areEqual(brush, other.brush);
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

		// An exact class match keeps a subclass from comparing equal to a PenRecord2.
		if (ObjectHelper.getType(other) != ObjectHelper.getType(this)) {
			return false;
		}

		return equalsFields((PenRecord2) other);
	}

	/**
	 * Serves as a hash function for this type.
	 * 
	 * @return A hash code for the current Object.
	 */
	public int hashCode() {
		// Fields fold in declaration order, each step computing 397 * acc ^ field. (int) handle
		// keeps only the low 32 bits, so handles that differ above bit 31 hash alike while equals
		// still tells them apart.
		return 397 * (397 * (397 * (397 * (397 * super.hashCode() ^ (bounds != null ? bounds.hashCode() : 0)) ^ (int) handle) ^ SingleUtils.getHashCode(width)) ^ SingleUtils.getHashCode(height)) ^ (brush != null ? brush.hashCode() : 0);
	}
}
