/*
 * Copies the view scale and the variable-scale flag between a scale record and the common slide
 * view properties, in both directions.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.internal.records.ViewScaleRecord;

class ViewScaleCopier
{
    /**
     * A null record leaves the properties untouched. Only the X numerator is read as the scale,
     * and the denominator is ignored.
     */
    static void applyViewScale(final ViewScaleRecord viewScaleRecord, final ICommonSlideViewProperties commonSlideViewProperties) {
        if (viewScaleRecord == null) {
            return;
        }
        commonSlideViewProperties.setVariableScale(viewScaleRecord.isVariableScale());
        commonSlideViewProperties.setScale(viewScaleRecord.getScaling().getX().getNumerator());
    }

    /**
     * Writes the scale to both axes as a numerator over 100, raising numerators below 10 to 10.
     * For example, scale 5 is stored as 10/100 and scale 80 as 80/100. The record must be
     * non-null.
     */
    static void saveViewScale(final ICommonSlideViewProperties commonSlideViewProperties, final ViewScaleRecord viewScaleRecord) {
        viewScaleRecord.getScaling().getX().setNumerator(commonSlideViewProperties.getScale());
        viewScaleRecord.getScaling().getY().setNumerator(commonSlideViewProperties.getScale());
        if (viewScaleRecord.getScaling().getX().getNumerator() < 10) {
            viewScaleRecord.getScaling().getX().setNumerator(10);
        }
        if (viewScaleRecord.getScaling().getY().getNumerator() < 10) {
            viewScaleRecord.getScaling().getY().setNumerator(10);
        }
        viewScaleRecord.getScaling().getX().setDenominator(100);
        viewScaleRecord.getScaling().getY().setDenominator(100);
        viewScaleRecord.setVariableScale(commonSlideViewProperties.getVariableScale());
    }
}
