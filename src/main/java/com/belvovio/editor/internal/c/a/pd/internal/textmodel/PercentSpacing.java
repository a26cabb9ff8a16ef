package com.belvovio.editor.internal.c.a.pd.internal.textmodel;

import com.belvovio.editor.internal.c.a.pd.internal.values.FixedPoint;

/**
 * Spacing as a percentage of the line, in thousandths of a percent (spcPct). It starts at 100%,
 * the value DrawingML gives a missing val.
 */
public class PercentSpacing extends Spacing {
    private FixedPoint value = FixedPoint.fromValue(1.0);

    public FixedPoint getValue() {
        return this.value;
    }

    public void setValue(FixedPoint value) {
        this.value = value;
    }
}
