/*
 * Represents an inclusive box of RGB values and tests colors against it channel by channel. The
 * box is given either as a center with a margin applied to each channel or as explicit low and
 * high corners.
 */
package com.belvovio.editor.internal.c.a.pd.internal.bitmapio;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2;

public class ColorRange {
    private final Color2 low;
    private final Color2 high;

    public ColorRange(Color2 center, int delta) {
        if (center == null || center.isEmpty()) {
            throw new ArgumentNullException2("center");
        } else {
            // Each channel is clamped to the range 0 to 255: center (250, 10, 100) with delta 20
            // gives low (230, 0, 80) and high (255, 30, 120).
            low = new Color2(
                    MathUtil.max(center.getR() - delta, 0),
                    MathUtil.max(center.getG() - delta, 0),
                    MathUtil.max(center.getB() - delta, 0));
            high = new Color2(
                    MathUtil.min(center.getR() + delta, 255),
                    MathUtil.min(center.getG() + delta, 255),
                    MathUtil.min(center.getB() + delta, 255));
        }
    }

    public ColorRange(Color2 lowColor, Color2 highColor) {
        if (lowColor == null || lowColor.isEmpty()) {
            throw new ArgumentNullException2("lowColor");
        } else if (highColor == null || highColor.isEmpty()) {
            throw new ArgumentNullException2("highColor");
        } else {
            // The corners are stored as given, so if any channel of low exceeds the same channel
            // of high, contains returns false for every color.
            low = lowColor;
            high = highColor;
        }
    }

    public Color2 getLow() {
        return low;
    }

    public Color2 getHigh() {
        return high;
    }

    /**
     * Both bounds are inclusive and only R, G and B are compared; no other component of the color
     * affects the result.
     */
    public boolean contains(Color2 color) {
        return color.getR() >= getLow().getR() && color.getR() <= getHigh().getR() &&
                color.getG() >= getLow().getG() && color.getG() <= getHigh().getG() &&
                color.getB() >= getLow().getB() && color.getB() <= getHigh().getB();
    }

    @Override
    public int hashCode() {
        // Multiplication binds before XOR, so this computes (low hash * 397) ^ high hash.
        return low.hashCode() * 397 ^ high.hashCode();
    }
}
