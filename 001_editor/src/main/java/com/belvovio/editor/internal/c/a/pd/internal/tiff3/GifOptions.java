/*
 * Holds GIF encoding settings for color tables, transparency and animation, plus XMP data kept in
 * the inherited xmpData field. Two setters check ranges and throw ArgumentOutOfRangeException; the
 * others store what they are given. The copy constructor, also used by memberwiseClone, assigns
 * fields directly, so a copy takes the source's values without rerunning those checks.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tiff3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpPacket;

public class GifOptions extends ImageOptionsBase2 {
    private boolean globalColorTable = true;
    private byte pixelAspectRatio;
    private byte backgroundColorIndex;
    private boolean sorted;
    private byte colorResolution;
    private boolean transparent;
    private boolean animated = true;
    private int delay;
    /**
     * The default comes from GifConstants.DEFAULT_LOOPS, not from setLoops, so it never passes
     * through the 0 to 65535 check.
     */
    private int loops = com.belvovio.editor.internal.c.a.pd.internal.gif.GifConstants.DEFAULT_LOOPS;

    public GifOptions() {
    }

    public GifOptions(GifOptions options) {
        super(options);

        globalColorTable = options.globalColorTable;
        pixelAspectRatio = options.pixelAspectRatio;
        backgroundColorIndex = options.backgroundColorIndex;
        sorted = options.sorted;
        colorResolution = options.colorResolution;
        // xmpData is the inherited field, and the copy refers to the same XmpPacket object as
        // options.
        xmpData = options.xmpData;
        animated = options.animated;
        transparent = options.transparent;
        delay = options.delay;
        loops = options.loops;
    }

    @Override
    public XmpPacket getXmpData() {
        return xmpData;
    }

    @Override
    public void setXmpData(XmpPacket value) {
        xmpData = value;
    }

    public boolean isGlobalColorTable() {
        return globalColorTable;
    }

    public void setGlobalColorTable(boolean value) {
        globalColorTable = value;
    }

    public final int getLoops() {
        return loops;
    }

    public final void setLoops(int value) {
        // Accepts 0 through 65535 inclusive, the range of an unsigned 16-bit value. For example,
        // 65536 or -1 throws and leaves the previous count in place.
        if (value < 0 || value > 65535) {
            throw new ArgumentOutOfRangeException("Loops must be provided in range 0 .. 65535");
        }

        loops = value;
    }

    public byte getColorResolution() {
        return colorResolution;
    }

    public void setColorResolution(byte value) {
        // Masks with 0xFF so the byte is read as unsigned. (byte)7 passes, while (byte)8 and
        // (byte)-1, read as 255, both throw.
        if ((value & 0xFF) > 7) {
            throw new ArgumentOutOfRangeException("value", "The maximal value for color resolution is 7.");
        }

        colorResolution = value;
    }

    public boolean isSorted() {
        return sorted;
    }

    public void setSorted(boolean value) {
        sorted = value;
    }

    public byte getBackgroundColorIndex() {
        return backgroundColorIndex;
    }

    public void setBackgroundColorIndex(byte value) {
        backgroundColorIndex = value;
    }

    public byte getPixelAspectRatio() {
        return pixelAspectRatio;
    }

    public void setPixelAspectRatio(byte value) {
        pixelAspectRatio = value;
    }

    public boolean isTransparent() {
        return transparent;
    }

    public void setTransparent(boolean value) {
        transparent = value;
    }

    public boolean isAnimated() {
        return animated;
    }

    public void setAnimated(boolean value) {
        animated = value;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int value) {
        delay = value;
    }

    @Override
    protected Object memberwiseClone() {
        return new GifOptions(this);
    }
}
