/*
 * Typed value holding brightness and contrast, which start at 0.0 and are kept within 0.0 to 1.0
 * by setters that throw IllegalArgumentException outside that range. Equality and hashing build on
 * the base class and add both fields.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.HashUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;

final class ImageAdjustments extends TypedValue {
    private double brightness;
    private double contrast;

    @Override
    final int getType() {
        return 15;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }

        // The cast is only reached after super.equals has returned true.
        ImageAdjustments other = (ImageAdjustments) obj;
        return NumberUtil.areEqual(other.brightness, this.brightness)
                && NumberUtil.areEqual(other.contrast, this.contrast);
    }

    @Override
    public final int hashCode() {
        // Each field's hash is XORed onto the base hash.
        return super.hashCode()
                ^ HashUtil.hash(this.brightness)
                ^ HashUtil.hash(this.contrast);
    }

    final double getBrightness() {
        return this.brightness;
    }

    final void setBrightness(double value) {
        if (value < 0.0D || value > 1.0D) {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
        }

        this.brightness = value;
    }

    final double getContrast() {
        return this.contrast;
    }

    final void setContrast(double value) {
        if (value < 0.0D || value > 1.0D) {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
        }

        this.contrast = value;
    }
}
