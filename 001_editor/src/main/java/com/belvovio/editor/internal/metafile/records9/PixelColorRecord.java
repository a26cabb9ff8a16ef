package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.Point2;
import com.belvovio.editor.internal.bmp2.RgbQuad;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Record holding one pixel position and its color on top of the base record fields. Both stay null
 * until set.
 */
public class PixelColorRecord extends EmfRecordBase {

	private Point2 pixel;
	private RgbQuad color;

	public PixelColorRecord(EmfRecord2 record) {
		super(record);
	}

	public final Point2 getPixel() {
		return pixel;
	}

	public final void setPixel(Point2 value) {
		pixel = value;
	}

	public final RgbQuad getColor() {
		return color;
	}

	public final void setColor(RgbQuad value) {
		color = value;
	}

	public String toString() {
		return StringHelper.format("{0}, Pixel: {1}, Color: {2}", new Object[]{super.toString(), getPixel(), getColor()});
	}

	/**
	 * Determines whether the specified object is equal to this instance.
	 * 
	 * @param other
	 *            The object to compare with this instance.
	 * @return true if the specified object is equal to this instance; otherwise, false.
	 */
	protected final boolean equalsFields(PixelColorRecord other) {
		// Base fields are compared first, so a mismatch there skips the pixel and color checks. A
		// null pixel or color equals only null.
		return super.matchesFields(other) && ObjectHelper.areEqual(pixel, other.pixel)
				&& ObjectHelper.areEqual(color, other.color);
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

		// Runtime types must match exactly, so a subclass instance never equals a
		// PixelColorRecord, which keeps equals symmetric.
		if (ObjectHelper.getType(other) != ObjectHelper.getType(this)) {
			return false;
		}

		return equalsFields((PixelColorRecord) other);
	}

	/**
	 * Serves as a hash function for this type.
	 * 
	 * @return A hash code for the current Object.
	 */
	public int hashCode() {
		// Multiplication binds tighter than ^. With base hash 1, pixel 2 and color 3, the result
		// is 397 * (397 ^ 2) ^ 3 = 397 * 399 ^ 3 = 158400. Null fields add 0.
		return 397 * (397 * super.hashCode() ^ (pixel != null ? pixel.hashCode() : 0)) ^ (color != null ? color.hashCode() : 0);
	}
}
