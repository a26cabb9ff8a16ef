/*
 * Builds a fixed 20-byte layout record and fills it from one chart element: a frame, legend,
 * title, data labels or display unit label. Each populate method writes a horizontal value at
 * offset 4, a vertical value at offset 8, a width at offset 12 and a height at offset 16, all
 * through ByteConverter2. Several of them first call the chart's calculateLayout when the
 * workbook's current file format extension differs from the extension of the target save format,
 * so coordinates are recomputed before they are read. Moved axis titles, data labels and display
 * unit labels are stored as per-mille offsets of the plot area rather than raw positions.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class ChartLayoutRecord extends RecordBase2 {
    /**
     * The constructor fixes the record type and length. Byte 0 becomes 5 for chart units and 2
     * otherwise, and byte 2 starts at 2, which populateLegend may later change to 1.
     */
    ChartLayoutRecord(boolean isChartUnit) {
        setType(4175);
        setLengthInt(20);
        data = new byte[20];
        if (isChartUnit) {
            data[0] = 5;
        } else {
            data[0] = 2;
        }

        data[2] = 2;
    }

    /**
     * Recalculation happens only when width plus height is zero and the source and target
     * extensions differ; the frame's X, Y, width and height are then copied starting at offsets 4,
     * 8, 12 and 16.
     */
    void populateFrame(ChartFrame frameObject, int fileFormatType) throws Exception {
        if (frameObject.getWidth() + frameObject.getHeight() == 0) {
            // Check whether to update the chart coordinates.
            if ((StringHelper.areEqual(FileFormatUtil.fileFormatToExtension(frameObject.getChart().getWorksheet().getWorkbook().getFileFormat(), ""), FileFormatUtil.saveFormatToExtension(fileFormatType)) == false)) {
                frameObject.getChart().calculateLayout(false, false);
            }
        }
        System.arraycopy(ByteConverter2.getBytes(frameObject.getX()), 0, data, 4, 2);
        System.arraycopy(ByteConverter2.getBytes(frameObject.getY()), 0, data, 8, 4);
        System.arraycopy(ByteConverter2.getBytes(frameObject.getWidth()), 0, data, 12, 4);
        System.arraycopy(ByteConverter2.getBytes(frameObject.getHeight()), 0, data, 16, 4);
    }

    /**
     * Returns the width and height that were written, or {0, 0} when the legend is auto-sized, in
     * which case only X and Y are written and byte 2 keeps its constructor value.
     */
    int[] populateLegend(Legend legend) {
        int[] widthhieght = new int[2];
        System.arraycopy(ByteConverter2.getBytes(legend.getX()), 0, data, 4, 4);
        System.arraycopy(ByteConverter2.getBytes(legend.getY()), 0, data, 8, 4);
        if (!legend.isAutoSized()) {
            // Legend size is read as a share of 4000 of the chart's point size, minus padding:
            // width 2000 on a 400 pt chart gives 200, and padding 10 leaves 190.
            float pctwidth = (legend.getWidth() / 4000f) * legend.getChart().getChartObject().getWidthPt();
            float pctheight = (legend.getHeight() / 4000f) * legend.getChart().getChartObject().getHeightPt();
            widthhieght[0] = (int) (pctwidth - legend.getWidthPadding());
            widthhieght[1] = (int) (pctheight - legend.getHeightPadding());
            // Snaps back to the original size when the new one is close (difference below 5 for
            // width, below 2 for height), so rounding does not drift the saved size; an original
            // width of 193 against a computed 190 differs by 3 and is kept.
            if (legend.getOriginalWidth() != 0 && Math.abs(legend.getOriginalWidth() - widthhieght[0]) < 5) {
                widthhieght[0] = legend.getOriginalWidth();
            }

            if (legend.getOriginalHeight() != 0 && Math.abs(legend.getOriginalHeight() - widthhieght[1]) < 2) {
                widthhieght[1] = legend.getOriginalHeight();
            }

            System.arraycopy(ByteConverter2.getBytes(widthhieght[0]), 0, data, 12, 4);
            System.arraycopy(ByteConverter2.getBytes(widthhieght[1]), 0, data, 16, 4);
            data[2] = 1;
        }
        return widthhieght;
    }

    /**
     * Three cases decide what goes to offsets 4 and 8. A moved frame-type-3 title stores its pixel
     * offset from the default position. A moved frame-type-4 title whose parent is an Axis stores
     * per-mille offsets relative to the plot area. Any other title stores its layout X and Y.
     */
    void populateTitle(Title title, int fileFormatType) throws Exception {
        if (title.getFrameType() == 3 && (title.isXModified() || title.isYModified())) {
            // Check whether to update the chart coordinates.
            if ((StringHelper.areEqual(FileFormatUtil.fileFormatToExtension(title.getChart().getWorksheet().getWorkbook().getFileFormat(), ""), FileFormatUtil.saveFormatToExtension(fileFormatType)) == false)) {
                {
                    title.getChart().calculateLayout(false, false);
                }
            }
            int headChange = title.getX() - title.getDefaultX();
            int vertiChange = title.getY() - title.getDefaultY();
            System.arraycopy(ByteConverter2.getBytes(headChange), 0, data, 4, 4);
            System.arraycopy(ByteConverter2.getBytes(vertiChange), 0, data, 8, 4);
        } else if (title.getFrameType() == 4 && (title.isXModified() || title.isYModified()) && title.parentAxis != null
                && title.parentAxis instanceof Axis) {
            // Check whether to update the chart coordinates.
            if ((StringHelper.areEqual(FileFormatUtil.fileFormatToExtension(title.getChart().getWorksheet().getWorkbook().getFileFormat(), ""), FileFormatUtil.saveFormatToExtension(fileFormatType)) == false)) {
                {
                    title.getChart().calculateLayout(false, false);
                }
            }

            int PixelXChange = title.getX() - title.getDefaultX();
            int PixelYChange = title.getY() - title.getDefaultY();
            Axis axis = (Axis) ((title.parentAxis instanceof Axis) ? title.parentAxis : null);
            // Worked example: a pixel change of 400 on a chart width of 800 gives 400*800/4000 =
            // 80, and a plot width of 2000 gives 2000*800/4000 = 400. The ratio is then
            // 80*1000/400 + 0.5 = 200.5, truncated to 200. The +0.5 rounds positive values, but
            // the cast truncates toward zero, so -2.7 + 0.5 = -2.2 becomes -2.
            float xChange = (PixelXChange * axis.getOwnerChart().getChartObject().getWidth() / 4000f);
            float yChange = (PixelYChange * axis.getOwnerChart().getChartObject().getHeight() / 4000f);
            float plotWidth = (axis.getOwnerChart().getPlotArea().getWidth() * axis.getOwnerChart().getChartObject().getWidth() / 4000f);
            float plotHeight = (axis.getOwnerChart().getPlotArea().getHeight() * axis.getOwnerChart().getChartObject().getHeight() / 4000f);
            int ratioX = (int) (((xChange * 1000 / plotWidth) + 0.5));
            int ratioY = (int) (((yChange * 1000 / plotHeight) + 0.5));
            int headChangeRatio = 0;
            int vertiChangeRatio = 0;
            // Axis position sets sign and orientation: 0 keeps X and negates Y, 1 negates both,
            // and 2 and 3 swap the axes so the vertical ratio becomes the horizontal value, with 3
            // also negating it. Any other position leaves both values at zero.
            if (axis.getAxisPosition() == 0) {
                headChangeRatio = ratioX;
                vertiChangeRatio = -ratioY;
            } else if (axis.getAxisPosition() == 1) {
                headChangeRatio = -ratioX;
                vertiChangeRatio = -ratioY;
            } else if (axis.getAxisPosition() == 3) {
                headChangeRatio = -ratioY;
                vertiChangeRatio = ratioX;
            } else if (axis.getAxisPosition() == 2) {
                headChangeRatio = ratioY;
                vertiChangeRatio = ratioX;
            }

            System.arraycopy(ByteConverter2.getBytes(headChangeRatio), 0, data, 4, 4);
            System.arraycopy(ByteConverter2.getBytes(vertiChangeRatio), 0, data, 8, 4);
        } else {
            System.arraycopy(ByteConverter2.getBytes(title.getLayoutX()), 0, data, 4, 4);
            System.arraycopy(ByteConverter2.getBytes(title.getLayoutY()), 0, data, 8, 4);
        }

        // A zero layout width writes the single bytes 0x19 and 0x17 into the width and height
        // slots instead of real sizes. Otherwise a zero size triggers a layout recalculation, not
        // gated by the format check, before both values are read again.
        if (title.getLayoutWidth() == 0) {
            data[12] = 0x19;
            data[16] = 0x17;
        } else {
            int width = title.getLayoutWidth();
            int height = title.getLayoutHeight();
            if (width == 0 || height == 0) {
                title.getChart().calculateLayout(false, false);
                width = title.getLayoutWidth();
                height = title.getLayoutHeight();
            }

            System.arraycopy(ByteConverter2.getBytes(width), 0, data, 12, 4);
            System.arraycopy(ByteConverter2.getBytes(height), 0, data, 16, 4);
        }
    }

    /**
     * Moved labels store per-mille offsets of the plot area with the same arithmetic as axis
     * titles, measured against the labels' own chart. Unmoved labels store their layout X and Y.
     */
    void populateDataLabels(DataLabels labels, int fileFormatType) throws Exception {
        if (labels.isXModified() || labels.isYModified()) {
            // Check whether to update the chart coordinates.
            if ((StringHelper.areEqual(FileFormatUtil.fileFormatToExtension(labels.getChart().getWorksheet().getWorkbook().getFileFormat(), ""), FileFormatUtil.saveFormatToExtension(fileFormatType)) == false)) {
                {
                    labels.getChart().calculateLayout(false, false);
                }
            }
            int PixelXChange = labels.getX() - labels.getDefaultX();
            int PixelYChange = labels.getY() - labels.getDefaultY();

            float xChange = (PixelXChange * labels.getChart().getChartObject().getWidth() / 4000f);
            float yChange = (PixelYChange * labels.getChart().getChartObject().getHeight() / 4000f);
            float plotWidth = (labels.getChart().getPlotArea().getWidth() * labels.getChart().getChartObject().getWidth() / 4000f);
            float plotHeight = (labels.getChart().getPlotArea().getHeight() * labels.getChart().getChartObject().getHeight() / 4000f);

            int headChangeRatio = (int) ((xChange * 1000 / plotWidth) + 0.5);
            int vertiChangeRatio = (int) ((yChange * 1000 / plotHeight) + 0.5);
            // Label position 6 flips both offsets, so a ratio of 200 is written as -200.
            if (labels.getLabelPosition() == 6)
            {
                headChangeRatio = -headChangeRatio;
                vertiChangeRatio = -vertiChangeRatio;
            }

            System.arraycopy(ByteConverter2.getBytes(headChangeRatio), 0, data, 4, 4);
            System.arraycopy(ByteConverter2.getBytes(vertiChangeRatio), 0, data, 8, 4);
        } else {
            System.arraycopy(ByteConverter2.getBytes(labels.getLayoutX()), 0, data, 4, 4);
            System.arraycopy(ByteConverter2.getBytes(labels.getLayoutY()), 0, data, 8, 4);
        }

        int width = labels.getLayoutWidth();
        int height = labels.getLayoutHeight();
        // A zero width or height is recomputed only when the extensions differ; otherwise the same
        // zero values are read again and written.
        if (width == 0 || height == 0)
        {
            // Check whether to update the chart coordinates.
            if ((StringHelper.areEqual(FileFormatUtil.fileFormatToExtension(labels.getChart().getWorksheet().getWorkbook().getFileFormat(), ""), FileFormatUtil.saveFormatToExtension(fileFormatType)) == false)) {
                {
                    labels.getChart().calculateLayout(false, false);
                }
            }
            width = labels.getLayoutWidth();
            height = labels.getLayoutHeight();
        }

        System.arraycopy(ByteConverter2.getBytes(width), 0, data, 12, 4);
        System.arraycopy(ByteConverter2.getBytes(height), 0, data, 16, 4);
    }



    /**
     * Uses the same scheme as data labels, except that the plot and chart sizes come from the
     * parent axis's owning chart and no sign flip is applied.
     */
    void populateDisplayUnitLabel(DisplayUnitLabel dulLabel, int fileFormatType) throws Exception
    {
        if (dulLabel.isXModified() || dulLabel.isYModified()) {
            // Check whether to update the chart coordinates.
            if ((StringHelper.areEqual(FileFormatUtil.fileFormatToExtension(dulLabel.getChart().getWorksheet().getWorkbook().getFileFormat(), ""), FileFormatUtil.saveFormatToExtension(fileFormatType)) == false)) {
                {
                    dulLabel.getChart().calculateLayout(false, false);
                }
            }
            int PixelXChange = dulLabel.getX() - dulLabel.getDefaultX();
            int PixelYChange = dulLabel.getY() - dulLabel.getDefaultY();
            Axis dulAxis = dulLabel.getParentAxis();

            float xChange = (PixelXChange * dulAxis.getOwnerChart().getChartObject().getWidth() / 4000f);
            float yChange = (PixelYChange * dulAxis.getOwnerChart().getChartObject().getHeight() / 4000f);
            float plotWidth = (dulAxis.getOwnerChart().getPlotArea().getWidth() * dulAxis.getOwnerChart().getChartObject().getWidth() / 4000f);
            float plotHeight = (dulAxis.getOwnerChart().getPlotArea().getHeight() * dulAxis.getOwnerChart().getChartObject().getHeight() / 4000f);

            int headChangeRatio = (int) ((xChange * 1000 / plotWidth) + 0.5);
            int vertiChangeRatio = (int) ((yChange * 1000 / plotHeight) + 0.5);
            System.arraycopy(ByteConverter2.getBytes(headChangeRatio), 0, data, 4, 4);
            System.arraycopy(ByteConverter2.getBytes(vertiChangeRatio), 0, data, 8, 4);
        } else {
            System.arraycopy(ByteConverter2.getBytes(dulLabel.getLayoutX()), 0, data, 4, 4);
            System.arraycopy(ByteConverter2.getBytes(dulLabel.getLayoutY()), 0, data, 8, 4);
        }

        int width = dulLabel.getLayoutWidth();
        int height = dulLabel.getLayoutHeight();
        if (width == 0 || height == 0)
        {
            // Check whether to update the chart coordinates.
            if ((StringHelper.areEqual(FileFormatUtil.fileFormatToExtension(dulLabel.getChart().getWorksheet().getWorkbook().getFileFormat(), ""), FileFormatUtil.saveFormatToExtension(fileFormatType)) == false)) {
                {
                    dulLabel.getChart().calculateLayout(false, false);
                }
            }
            width = dulLabel.getLayoutWidth();
            height = dulLabel.getLayoutHeight();
        }

        System.arraycopy(ByteConverter2.getBytes(dulLabel.getLayoutWidth()), 0, data, 12, 4);
        System.arraycopy(ByteConverter2.getBytes(dulLabel.getLayoutHeight()), 0, data, 16, 4);
    }
}
