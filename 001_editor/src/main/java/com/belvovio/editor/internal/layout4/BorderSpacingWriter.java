/*
 * Writes fo:padding and fo:margin attributes for the top, bottom, left and right sides of the
 * current block style. Each value comes from the inherited side width, a stored top or bottom
 * distance, and the side's border distance and line width. Integer.MIN_VALUE marks a width or
 * distance as unset. The setters must run before writeSides, because writeSidePadding reads the
 * distances, the border-distance mode and the forced top and bottom flags. Borders, double-border
 * widths and the shadow are written by the shared OdtExportVisitor.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class BorderSpacingWriter extends BorderSides {

    private static final KeywordTable sideNames = new KeywordTable("top", "bottom");

    private OdtExportVisitor writer;
    private int topDistance = Integer.MIN_VALUE;
    private int bottomDistance = Integer.MIN_VALUE;
    String parentStyle;
    private int borderDistanceFrom;
    String nextStyle;
    String styleName4;
    String styleId;
    private boolean hasTopBorder;
    private boolean hasBottomBorder;

    BorderSpacingWriter(OdtExportVisitor writer) {
        this.writer = writer;
    }

    final void writeSides() {
        writeSidePadding("top");
        writeSidePadding("bottom");
        writeSidePadding("left");
        writeSidePadding("right");
        this.writer.writeShadow(this.getBlockStyle());
    }

    private void writeSidePadding(String side) {
        int columnWidth = this.getWidthForSide(side);
        int distance = this.sideDistance(side);
        boolean forceDistance = ("top".equals(side) && this.hasTopBorder)
            || ("bottom".equals(side) && this.hasBottomBorder);
        int padding = 0;
        // Falls back to 1440 when the side width is unset. A worked case with a border: width 300,
        // distance 100, raw distance 60 and line width 20 give useDistance false and a margin of
        // 300 - 80 = 220, or 180 for a double line.
        int margin = columnWidth != Integer.MIN_VALUE ? columnWidth : 1440;
        Border border = this.getBlockStyle().getBorderBySide(side);
        if (border != null) {
            // An unset width is Integer.MIN_VALUE, which is at most any distance, so in that case
            // the stored distance is used.
            boolean useDistance = forceDistance || columnWidth <= distance;
            if (useDistance) {
                margin = distance;
            }

            padding = MapUtil.toInt((double) border.getRawDistance());
            int lineWidth = MapUtil.toInt(border.getLineWidth());
            // A negative margin, such as an unset distance taken above, becomes padding minus line
            // width.
            if (margin < 0) {
                margin = padding - lineWidth;
            }
            else {
                margin -= padding + lineWidth;
                if ("double".equals(EnumConverter.toXmlName(border.getLineStyle())) && !useDistance) {
                    margin -= lineWidth << 1;
                }
            }

            // Padding and margin trade places for this distance mode
            if (this.borderDistanceFrom == 1) {
                int swap = margin;
                margin = padding;
                padding = swap;
            }
        }
        else if (forceDistance && distance != Integer.MIN_VALUE) {
            margin = distance;
        }

        // Only padding is clamped to zero; the margin may stay negative.
        if (padding < 0) {
            padding = 0;
        }
        OdfXmlWriter xmlWriter = this.writer.getXmlWriter();
        xmlWriter.writeAttribute(StringFormatter.format("fo:padding-{0}", side),
            this.writer.formatMeasurement(padding));
        if (CellBorders.isVisibleBorder(border)) {
            this.writer.writeBorder(this.getBlockStyle(), side);
        }

        xmlWriter.writeAttribute(StringFormatter.format("fo:margin-{0}", side),
            this.writer.formatMeasurement(margin));
        this.writer.writeDoubleBorderWidth(this.getBlockStyle(), side);
    }

    private int sideDistance(String side) {
        // Only top and bottom are in sideNames, so left and right return the unset value.
        switch (sideNames.indexOf(side)) {
            case 0:
                return this.topDistance;

            case 1:
                return this.bottomDistance;

            default:
                return Integer.MIN_VALUE;
        }
    }

    final void setTopDistance(int value) {
        this.topDistance = value;
    }

    final void setBottomDistance(int value) {
        this.bottomDistance = value;
    }

    final void setBorderDistanceFrom(int value) {
        this.borderDistanceFrom = value;
    }

    final void enableTopBorder(boolean value) {
        this.hasTopBorder = true;
    }

    final void enableBottomBorder(boolean value) {
        this.hasBottomBorder = true;
    }
}
