/*
 * Converts a chart's style number to and from two stored bytes: the choice byte holds style plus
 * 101 and the fallback byte holds style plus 1. Reading treats the byte as unsigned and removes
 * the same offset, using the choice only when the namespace is known and a choice exists. With no
 * alternate style the chart gets style 1.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.AlternateContentStyle;
import com.belvovio.editor.internal.imaging.util.KnownNamespaces;

class ChartStyleConverter {
    public static void readChartStyle(IChart chart, AlternateContentStyle alternateStyle) {
        if (alternateStyle == null) {
            // Uses default style.
            chart.setStyle(1);
        } else if (KnownNamespaces.isKnownNamespace("http://schemas.microsoft.com/office/drawing/2007/8/2/chart") && alternateStyle.getChoiceStyle() != null) {
            chart.setStyle((alternateStyle.getChoiceStyle().getValue() & 0xFF) - 1 - 100);
        } else {
            chart.setStyle((alternateStyle.getFallbackStyle().getValue() & 0xFF) - 1);
        }
    }

    public static void writeChartStyle(IChart chart, AlternateContentStyle alternateStyle) {
        // Example: style 5 is written as choice 106 and fallback 6, and either one reads back as
        // 5.
        alternateStyle.addChoiceStyle().setValue((byte) (((byte) chart.getStyle() & 0xFF) + 1 + 100));
        alternateStyle.addFallbackStyle().setValue((byte) (((byte) chart.getStyle() & 0xFF) + 1));
    }
}
