/*
 * Image options with a bit depth of 32, an offset of 0 and a resolution of 96 by 96 by default.
 * The copy constructor and memberwiseClone carry the depth and offset over.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tiff3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ResolutionSetting;

public class RasterOptions extends ImageOptionsBase2 {
    private long offset = 0;
    private int bitDepth = 32;

    public RasterOptions() {
        setResolutionSettings(new ResolutionSetting(96.0, 96.0));
    }

    public RasterOptions(RasterOptions tmp) {
        super(tmp);
        offset = tmp.offset;
        bitDepth = tmp.bitDepth;
    }

    public int getBitDepth() {
        return bitDepth;
    }

    public void setBitDepth(int value) {
        // Stores any value, including zero or negative ones, without a range check.
        bitDepth = value;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long value) {
        offset = value;
    }

    @Override
    protected Object memberwiseClone() {
        return new RasterOptions(this);
    }
}
