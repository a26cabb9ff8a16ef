/*
 * Carries a color-adjustment object for a state record; the parent-record constructor is the only
 * way to build it, and the field stays null until set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfColorAdjustment;

/**
 * EMR_SETCOLORADJUSTMENT record type
 */
public final class EmfSetColorAdjustment extends EmfStateRecordType {
    private EmfColorAdjustment colorAdjustment;

    public EmfSetColorAdjustment(EmfRecord parentRecord) {
        super(parentRecord);
    }

    public EmfColorAdjustment getColorAdjustment() {
        return colorAdjustment;
    }

    /**
     * Stores the reference as given, with no copy, so later changes to the passed object show
     * through this record; null is accepted.
     */
    public void setColorAdjustment(EmfColorAdjustment value) {
        colorAdjustment = value;
    }
}
