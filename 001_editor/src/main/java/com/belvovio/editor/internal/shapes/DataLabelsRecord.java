/*
 * Sets data-label visibility bits in the first byte of a two-byte record body, some of them only
 * for particular chart types.
 */
package com.belvovio.editor.internal.shapes;

class DataLabelsRecord extends RecordBase2 {
    DataLabelsRecord() {
        setType(0x100C);
        setLengthInt(2);
        data = new byte[2];
    }

    void writeDataLabels(DataLabels labels) {
        if (labels.getShowValue())
            data[0] |= 0x1;
        // Bit 0x2 needs a bar-type chart, and 0x4 is set only inside that case, when category
        // names are also shown.
        if (labels.getShowPercentage() && ChartTypeHelper.isBarType(labels.getChartType())) {
            data[0] |= 0x2;
            if (labels.getShowCategoryName())
                data[0] |= 0x4;
        }

        if (labels.getShowCategoryName())
            data[0] |= 0x10;
        if (labels.getShowSeriesName() && ChartTypeHelper.isAreaChartType(labels.getChart().getType()))
            data[0] |= 0x10;
        if (labels.getShowBubbleSize() && ChartTypeHelper.isPieGroupType(labels.getChartType()))
            data[0] |= 0x20;
    }
}
