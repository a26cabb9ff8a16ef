/*
 * Inclusive box of RGB colors between a low and a high Color2, built either around a center color
 * with a threshold or from two explicit bounds. contains tests a color against the box channel by
 * channel, and equality and hashing go by the two bounds.
 */
package com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;

public class ColorRange {
    private final Color2 low;
    private final Color2 high;

    public ColorRange(Color2 center, int threshold) {
        // A null or empty center throws ArgumentNullException. Each channel is widened by the
        // threshold and clamped to 0 to 255: center (250, 10, 128) with threshold 20 gives low
        // (230, 0, 108) and high (255, 30, 148).
        if (center != null && !center.isEmpty()) {
            this.low = new Color2(MathUtils.max(center.getRed() - threshold, 0), MathUtils.max(center.getGreen() - threshold, 0), MathUtils.max(center.getBlue() - threshold, 0));
            this.high = new Color2(MathUtils.min(center.getRed() + threshold, 255), MathUtils.min(center.getGreen() + threshold, 255), MathUtils.min(center.getBlue() + threshold, 255));
        } else {
            throw new ArgumentNullException("center");
        }
    }

    public ColorRange(Color2 lowColor, Color2 highColor) {
        // The low color is checked first, then the high one; a null or empty bound throws
        // ArgumentNullException naming that bound.
        if (lowColor != null && !lowColor.isEmpty()) {
            if (highColor != null && !highColor.isEmpty()) {
                this.low = lowColor;
                this.high = highColor;
            } else {
                throw new ArgumentNullException("highColor");
            }
        } else {
            throw new ArgumentNullException("lowColor");
        }
    }

    public Color2 getLow() {
        return this.low;
    }

    public Color2 getHigh() {
        return this.high;
    }

    public boolean contains(Color2 color) {
        // Only red, green and blue are compared, each inclusive at both ends; a null color throws
        // NullPointerException.
        return color.getRed() >= this.low.getRed() && color.getRed() <= this.high.getRed() && color.getGreen() >= this.low.getGreen() && color.getGreen() <= this.high.getGreen() && color.getBlue() >= this.low.getBlue() && color.getBlue() <= this.high.getBlue();
    }

    public int hashCode() {
        int hash = this.low.hashCode();
        // Combines the two bound hashes by multiplying the low hash by 397 and XORing in the high
        // hash.
        hash = hash * 397 ^ this.high.hashCode();
        return hash;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof ColorRange)) {
            return false;
        } else {
            ColorRange other = (ColorRange)obj;
            return other.high.equals(this.high) && other.low.equals(this.low);
        }
    }
}
