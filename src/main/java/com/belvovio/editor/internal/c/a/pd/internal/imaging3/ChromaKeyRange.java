/*
 * Holds an inclusive per-channel range of red, green and blue and tests whether a color falls
 * inside it; alpha is never compared. The range is built either from a center color and a
 * tolerance, clamped to 0..255, or from two given bound colors.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing2.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

public class ChromaKeyRange
{
    private final DrawingColor _low;
    private final DrawingColor _high;

    public DrawingColor getLow() { return _low; }

    public DrawingColor getHigh() { return _high; }

    public ChromaKeyRange(DrawingColor center, int tolerance)
    {
	    // An empty color is rejected the same way as null, both with ArgumentNullException2.
	    if (center == null || center.isEmpty()) throw new ArgumentNullException2("center");
	    // Center (250, 10, 128) with tolerance 20 gives low (230, 0, 108) and high (255, 30, 148).
	    this._low = new DrawingColor(
		    MathUtil.max(center.getRed() - tolerance, 0),
		    MathUtil.max(center.getGreen() - tolerance, 0),
		    MathUtil.max(center.getBlue() - tolerance, 0));
	    this._high = new DrawingColor(
		    MathUtil.min(center.getRed() + tolerance, 255),
		    MathUtil.min(center.getGreen() + tolerance, 255),
		    MathUtil.min(center.getBlue() + tolerance, 255));
    }

    public ChromaKeyRange(DrawingColor low, DrawingColor high)
    {
	    if (low == null || low.isEmpty()) throw new ArgumentNullException2("lowColor");
	    if (high == null || high.isEmpty()) throw new ArgumentNullException2("highColor");
	    // The bounds are stored as given, with no per-channel ordering check. A channel whose low
	    // is above its high matches no color.
	    this._low = low;
	    this._high = high;
    }

    public boolean contains(DrawingColor color)
    {
	    // Both bounds are inclusive, so a color equal to low or high on every channel is
	    // contained.
	    return (color.getRed() >= getLow().getRed()) && (color.getRed() <= getHigh().getRed()) &&
		    (color.getGreen() >= getLow().getGreen()) && (color.getGreen() <= getHigh().getGreen()) &&
		    (color.getBlue() >= getLow().getBlue()) && (color.getBlue() <= getHigh().getBlue());
    }

    @Override
    public int hashCode()
    {
	    // The low hash is multiplied by 397 before the xor, so swapping low and high changes the
	    // hash.
	    return (_low.hashCode() * 397) ^ _high.hashCode();
    }
}
