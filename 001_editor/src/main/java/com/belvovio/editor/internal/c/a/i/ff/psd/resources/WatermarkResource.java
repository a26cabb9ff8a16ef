package com.belvovio.editor.internal.c.a.i.ff.psd.resources;

import com.belvovio.editor.internal.c.a.i.ay;
import com.belvovio.editor.internal.c.a.i.ff.psd.e;

/**
 * Watermark ID: 0x0410. <br>
 * 1: if image has watermark.
 *
 */
public final class WatermarkResource extends e {
    private boolean watermark;

    public WatermarkResource() {
        setID((short) 0x0410);
    }

    @Override
    public int getDataSize() {
        // One byte, matching the single 1 or 0 that saveData writes for the flag.
        return 1;
    }

    @Override
    public int getMinimalVersion() {
        return 5;
    }

    /**
     * Gets a value indicating whether the image has a watermark.
     *
     * @return if image has watermark?
     */
    public boolean isWatermark() {
        return this.watermark;
    }

    /**
     * Sets a value indicating whether the image has a watermark.
     *
     * @param value if image has watermark?
     */
    public void setWatermark(boolean value) {
        this.watermark = value;
    }

    protected void saveData(ay streamContainer) {
        streamContainer.writeByte(isWatermark() ? (byte) 1 : (byte) 0);
    }
}
