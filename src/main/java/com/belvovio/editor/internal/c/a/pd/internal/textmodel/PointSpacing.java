package com.belvovio.editor.internal.c.a.pd.internal.textmodel;

import com.belvovio.editor.internal.c.a.pd.internal.values.Hundredths;

/**
 * Spacing as an absolute size, in hundredths of a point (spcPts). It starts at 0.
 */
public class PointSpacing extends Spacing {
    private Hundredths value = new Hundredths();

    public Hundredths getValue() {
        return this.value;
    }

    public void setValue(Hundredths value) {
        this.value = value;
    }
}
