package com.belvovio.editor.internal.c.a.i.ff.psd.resources;

import com.belvovio.editor.internal.c.a.i.ay;
import com.belvovio.editor.internal.c.a.i.ff.psd.e;
import com.belvovio.editor.internal.c.a.i.t.dH.bu;

/**
 * Transparent Index ID: 0x0417. <br>
 * Transparent color index.
 *
 */
public final class TransparencyIndexResource extends e {
    /**
     * This must stay equal to the value getMinimalVersion returns, because the two are separate
     * literals.
     */
    public static final int MINIMAL_VERSION = 6;
    private short transparencyIndex;

    public TransparencyIndexResource() {
        setID((short) 0x0417);
    }

    @Override
    public int getDataSize() {
        // Two bytes hold one short index, matching the single value saveData writes.
        return 2;
    }

    @Override
    public int getMinimalVersion() {
        return 6;
    }

    /**
     * Gets transparent color index.
     *
     * @return The transparent color index.
     */
    public short getTransparencyIndex() {
        return this.transparencyIndex;
    }

    /**
     * Sets transparent color index.
     *
     * @param value The transparent color index.
     */
    public void setTransparencyIndex(short value) {
        this.transparencyIndex = value;
    }

    protected void saveData(ay streamContainer) {
        streamContainer.write(bu.a(getTransparencyIndex()));
    }
}
