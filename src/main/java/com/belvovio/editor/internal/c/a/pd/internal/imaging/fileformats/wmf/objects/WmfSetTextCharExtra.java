package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;

public class WmfSetTextCharExtra
    extends WmfObject {
    /**
     * Extra spacing kept as a raw int. Negative values are stored unchanged.
     */
    private int charExtra;

    /**
     * Gets the char extra.
     *
     * @return The char extra.
     */
    public int getCharExtra() {
        return this.charExtra;
    }

    /**
     * Sets the char extra.
     *
     * @param value The char extra.
     */
    public void setCharExtra(int value) {
        this.charExtra = value;
    }
}
