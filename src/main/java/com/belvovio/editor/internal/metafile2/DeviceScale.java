/*
 * Holds a coordinate ratio of scaleTo over scaleFrom, together with a device size, device bounds
 * and checksum fields. It converts integers and rectangles between the stored source units and
 * scaled device units, and a scaleFrom of zero turns every conversion into identity.
 * computeChecksum folds the bounds, scale and key fields together so that verifyChecksum can
 * compare the result with the stored checksum.
 */
package com.belvovio.editor.internal.metafile2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class DeviceScale {
    
    /**
     * Both value objects are final and updated in place through CloneTo, so references handed out
     * by the getters see later changes.
     */
    private final Size deviceSize = new Size();
    private final Rectangle deviceBounds = new Rectangle();
    public static final long CHECKSUM_SEED = 0x9AC6CDD7L;
    private int checksum;
    private int mixKey;
    private int scaleFrom;
    private int mixFlags;
    private int scaleTo;
    private boolean flagged;

    public int getChecksum() {
		return checksum;
	}

	public void setChecksum(int checksum) {
		this.checksum = checksum;
	}

	public int getMixKey() {
		return mixKey;
	}

	public void setMixKey(int mixKey) {
		this.mixKey = mixKey;
	}

	public int getScaleFrom() {
		return scaleFrom;
	}

	public void setScaleFrom(int scaleFrom) {
		this.scaleFrom = scaleFrom;
	}

	public int getMixFlags() {
		return mixFlags;
	}

	public void setMixFlags(int mixFlags) {
		this.mixFlags = mixFlags;
	}

	public Rectangle getDeviceBounds() {
		return deviceBounds;
	}

	public void setDeviceBounds(Rectangle deviceBounds) {
		// Copies into the owned rectangle rather than keeping the caller's object.
		deviceBounds.CloneTo(this.deviceBounds);
	}

	public RectangleF getScaledBounds() {
		return this.toFloatRectangle(this.deviceBounds);
	}

	/**
	 * Converts the bounds with toDeviceInt, giving integer device units; getScaledBounds gives the
	 * same conversion as floats.
	 */
	public Rectangle getUnscaledBounds() {
		return this.toDeviceRectangle(this.deviceBounds);
	}

	public Size getDeviceSize() {
		return deviceSize;
	}

	public void setDeviceSize(Size deviceSize) {
		deviceSize.CloneTo(this.deviceSize);
	}

	public Size getScaledSize() {
		return new Size(
			this.toDeviceInt(this.deviceSize.getWidth()),
			this.toDeviceInt(this.deviceSize.getHeight())
		);
	}

	public int getScaleTo() {
		return scaleTo;
	}

	public void setScaleTo(int scaleTo) {
		this.scaleTo = scaleTo;
	}

	public boolean isFlagged() {
		return flagged;
	}

	public void setFlagged(boolean flagged) {
		this.flagged = flagged;
	}

    // XOR of the key halves and the header words
    public long computeChecksum() {
		long result = 0L;
		// These two constants are the low and high 16-bit halves of CHECKSUM_SEED. The bounds
		// edges and both halves of mixFlags are masked to 16 bits before they are folded in, while
		// mixKey and scaleFrom enter whole. For example, mixFlags 0x00030001 contributes 0x0001 ^
		// 0x0003 = 0x0002.
		result ^= 0xCDD7L;
		result ^= 0x9AC6L;
		result ^= this.mixKey;
        result ^= 0xFFFF & this.deviceBounds.getLeft();
        result ^= 0xFFFF & this.deviceBounds.getTop();
		result ^= 0xFFFF & this.deviceBounds.getRight();
		result ^= 0xFFFF & this.deviceBounds.getBottom();
        result ^= this.scaleFrom;
		result ^= 0xFFFFL & this.mixFlags;
		result ^= (0xFFFF0000L & this.mixFlags) >> 16;
		return result;
	}

	public boolean verifyChecksum() {
		// The long result is compared with the int checksum widened to long.
		return this.computeChecksum() == this.checksum;
	}

	public int toDeviceInt(int value) {
		return NumberConverter2.toInt32(this.toDeviceFloat(value));
	}

	public float toDeviceFloat(int value) {
		if (this.scaleFrom != 0) {
			// Multiplies before dividing to keep precision: with scaleFrom 1440 and scaleTo 96, a
			// value of 720 becomes 48.0.
			return ((float)value * this.scaleTo) / (float)this.scaleFrom;
		}
		return (float)value;
	}

	public int toSourceInt(int value) {
		if (this.scaleFrom != 0) {
			// Inverse of toDeviceFloat in double precision: with the same ratio, 48 returns 720.
			return NumberConverter2.toInt32((double)value * (double)this.scaleFrom / (double)this.scaleTo);
		}
		return value;
	}

	public final int roundToSource(float value) {
		// Unlike toSourceInt, this rounds with MathUtils.round, and the product value * scaleFrom
		// is formed in float before it is widened.
		return TypeHelper.castToInt(this.scaleFrom != 0
				? MathUtils.round((double) (value * this.scaleFrom) / this.scaleTo)
				: value, 14);
	}

	public Rectangle toSourceRectangle(Rectangle rectangle) {
		return new Rectangle(
			this.toSourceInt(rectangle.getLeft()),
			this.toSourceInt(rectangle.getTop()),
			this.toSourceInt(rectangle.getWidth()),
			this.toSourceInt(rectangle.getHeight())
		);
	}

	public final Rectangle roundToRectangle(RectangleF rect) {
		return new Rectangle(
			roundToSource(rect.getLeft()),
			roundToSource(rect.getTop()),
			roundToSource(rect.getWidth()),
			roundToSource(rect.getHeight())
		);
	}

	public RectangleF toFloatRectangle(Rectangle rectangle) {
		return new RectangleF(
			this.toDeviceFloat(rectangle.getLeft()),
			this.toDeviceFloat(rectangle.getTop()),
			this.toDeviceFloat(rectangle.getWidth()),
			this.toDeviceFloat(rectangle.getHeight())
		);
	}

	public Rectangle toDeviceRectangle(Rectangle rectangle) {
		return new Rectangle(
			this.toDeviceInt(rectangle.getLeft()),
			this.toDeviceInt(rectangle.getTop()),
			this.toDeviceInt(rectangle.getWidth()),
			this.toDeviceInt(rectangle.getHeight())
		);
	}
}
