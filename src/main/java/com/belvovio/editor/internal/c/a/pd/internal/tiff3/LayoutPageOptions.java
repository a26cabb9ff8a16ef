/*
 * Vector rasterization options with an added integer index that starts at 0; the protected copy
 * constructor and memberwiseClone carry it over.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tiff3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.VectorRasterizationOptions;

public class LayoutPageOptions extends VectorRasterizationOptions {
    private int index = 0;

    public LayoutPageOptions() {
    }

    protected LayoutPageOptions(LayoutPageOptions tmp) {
        super(tmp);
        index = tmp.index;
    }

    @Override
    protected Object memberwiseClone() {
        return new LayoutPageOptions(this);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int value) {
        // Any int is stored, negatives included.
        index = value;
    }
}
