/*
 * Classifies ARGB pixels against a key RGB color with a per-channel tolerance. The constructor
 * splits the key into channels and precomputes clamped low and high bounds for each, and
 * tryConvertColor writes the pixel's alpha into the receiver, then reports whether red, green and
 * blue each fall within their bounds. The base processor receives the background color, not the
 * key, and this filter never uses indexed mode.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;

/**
 * This is a filter that sets a fourth alpha component to zero for all colors that are within an RGB tolerance from
 * specified RGB color.
 */
public class TolerantColorKeyMask extends RasterImageProcessor {
    /**
     * Treated as unsigned 0..255 everywhere via & 0xFF; zero means only exact channel matches
     * pass.
     */
    private final byte tolerance;
    private final byte redLow;
    private final byte redValue;
    private final byte redHigh;
    private final byte greenLow;
    private final byte greenValue;
    private final byte greenHigh;
    private final byte blueLow;
    private final byte blueValue;
    private final byte blueHigh;

    /**
     * Initializes a new instance of the {@link TolerantColorKeyMask} class.
     *
     * @param key         The key.
     * @param tolerance   The tolerance.
     * @param bgColor     The Background color.
     * @param image       The image.
     * @param transparent if this ColorKeyMask will be used to make transparent alpha.
     */
    public TolerantColorKeyMask(int key, byte tolerance, int bgColor, RasterImage4 image, boolean transparent) {
        // The base class receives bgColor, not key; the key is only split into the channel fields
        // below.
        super(bgColor, image, transparent);
        this.tolerance = tolerance;
        redValue = (byte) ((key >> 16) & 0xFF);
        greenValue = (byte) ((key >> 8) & 0xFF);
        blueValue = (byte) (key & 0xFF);
        // Bounds are the key channel plus or minus tolerance, clamped to 0..255: red 250 with
        // tolerance 10 gives 240..255, since 260 clamps to 255.
        if ((this.tolerance & 0xFF) != 0) {
            redLow = (byte) ExtendedMath.max(0, ((redValue & 0xFF) - (this.tolerance & 0xFF)));
            redHigh = (byte) ExtendedMath.min(0xFF, ((redValue & 0xFF) + (this.tolerance & 0xFF)));
            greenLow = (byte) ExtendedMath.max(0, ((greenValue & 0xFF) - (this.tolerance & 0xFF)));
            greenHigh = (byte) ExtendedMath.min(0xFF, ((greenValue & 0xFF) + (this.tolerance & 0xFF)));
            blueLow = (byte) ExtendedMath.max(0, ((blueValue & 0xFF) - (this.tolerance & 0xFF)));
            blueHigh = (byte) ExtendedMath.min(0xFF, ((blueValue & 0xFF) + (this.tolerance & 0xFF)));
        } else {
            // Zero tolerance collapses each range to the key value itself.
            redLow = redValue;
            redHigh = redValue;
            greenLow = greenValue;
            greenHigh = greenValue;
            blueLow = blueValue;
            blueHigh = blueValue;
        }
    }

    @Override
    protected boolean isIndexedMode() {
        return false;
    }

    @Override
    protected void processIndexedRegion(Rectangle2 rect) {
        throw new NotImplementedException();
    }

    @Override
    protected final boolean tryConvertColor(int getArgb, byte[] receiver) {
        // The alpha byte is written to receiver[0] before any check, so it is set even when the
        // method returns false.
        receiver[0] = (byte) ((getArgb >> 24) & 0xFF);
        byte red = (byte) ((getArgb >> 16) & 0xFF);
        // An exact channel match skips the range test; a mismatch fails at once when tolerance is
        // zero.
        if ((red & 0xFF) != (redValue & 0xFF)) {
            if ((tolerance & 0xFF) == 0) {
                return false;
            }
            if (((red & 0xFF) < (redLow & 0xFF)) || ((red & 0xFF) > (redHigh & 0xFF))) {
                return false;
            }
        }

        byte green = (byte) ((getArgb >> 8) & 0xFF);
        if ((green & 0xFF) != (greenValue & 0xFF)) {
            if ((tolerance & 0xFF) == 0) {
                return false;
            }
            if (((green & 0xFF) < (greenLow & 0xFF)) || ((green & 0xFF) > (greenHigh & 0xFF))) {
                return false;
            }
        }

        byte blue = (byte) (getArgb & 0xFF);
        if ((blue & 0xFF) != (blueValue & 0xFF)) {
            if ((tolerance & 0xFF) == 0) {
                return false;
            }
            // Blue is the last channel, so its range test is the result: key 0xFF8040 with
            // tolerance 16 accepts pixel 0xFFF08848, because 240, 136 and 72 fall in 239..255,
            // 112..144 and 48..80.
            return !((blue & 0xFF) < (blueLow & 0xFF)) && !((blue & 0xFF) > (blueHigh & 0xFF));
        }
        return true;
    }
}
