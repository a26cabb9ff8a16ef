package com.belvovio.editor.internal.c.a.i.ff.psd.resources;

import com.belvovio.editor.internal.c.a.i.ay;
import com.belvovio.editor.internal.c.a.i.ff.psd.e;
import com.belvovio.editor.internal.c.a.i.t.fT.t;

/**
 * Unicode Alpha Names ID: 0x0415.
 *
 */
public final class UnicodeAlphaNamesResource extends e {
    private String alphaNames;

    public UnicodeAlphaNamesResource() {
        setID((short) 0x0415);
    }

    @Override
    public int getDataSize() {
        // Sizing and saving both go through t with the same string. The declared size therefore
        // matches the bytes written as long as alphaNames does not change in between.
        return t.b(getAlphaNames());
    }

    @Override
    public int getMinimalVersion() {
        return 5;
    }

    /**
     * Gets the unicode alpha names.
     *
     * @return The alpha names.
     */
    public String getAlphaNames() {
        return this.alphaNames;
    }

    /**
     * Sets the unicode alpha names.
     *
     * @param value The alpha names.
     */
    public void setAlphaNames(String value) {
        this.alphaNames = value;
    }

    protected void saveData(ay streamContainer) {
        t.c(streamContainer, getAlphaNames());
    }
}
