/*
 * Lays out an R-squared trendline label as three side-by-side text nodes: "R", "2", and the
 * separator followed by the formatted value. The middle piece uses ScaledSizeHelper instead of
 * ShapeAdapter. onStateChanged builds, measures and sizes the nodes. onPositionChanged then places
 * each node right after the previous one and marks every child dirty.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class RSquaredTrendlineLabel extends ShapeNode {
    private List<TextBase> labels = new List<>();
    private TrendlineSeriesBase source;

    RSquaredTrendlineLabel(TrendlineSeriesBase source) {
        this.source = source;
    }

    /**
     * Each call appends three more labels and children to the existing list. Indexes 0 to 2 always
     * refer to the first three labels added.
     */
    @Override
    protected void onStateChanged(SizeF2 size) {
        // The text list holds "R", "2" and the value text, in that order, and the node types below
        // follow that order.
        List<String> text = this.buildLabelTexts();
        this.labels.addItem(new ShapeAdapter(this.source, text.get_Item(0)));
        this.labels.addItem(new ScaledSizeHelper(this.source, text.get_Item(1)));
        this.labels.addItem(new ShapeAdapter(this.source, text.get_Item(2)));
        this.addChild(this.labels.get_Item(0));
        this.addChild(this.labels.get_Item(1));
        this.addChild(this.labels.get_Item(2));
        this.labels.get_Item(0).applyState(size);
        this.labels.get_Item(1).applyState(size);
        this.labels.get_Item(2).applyState(size);
        // The height ignores the middle piece, so only the first and third labels set it. The
        // width is the sum of all three.
        this.setHeight(MathHelper.max(this.labels.get_Item(0).getHeight(), this.labels.get_Item(2).getHeight()));
        this.setWidth(this.labels.get_Item(0).getWidth() + this.labels.get_Item(1).getWidth() + this.labels.get_Item(2).getWidth());
    }

    @Override
    protected void onSizeChanged(SizeF2 value) {
    }

    @Override
    protected void onPositionChanged(SizeF2 position) {
        // For example, with widths 10, 6 and 40, the offsets become 0 (unchanged), 10 and 16.
        this.labels.get_Item(1).setOffsetX(this.labels.get_Item(0).getWidth());
        this.labels.get_Item(2).setOffsetX(this.labels.get_Item(1).getOffsetX() + this.labels.get_Item(1).getWidth());
        ShapeNode[] children = this.getChildren();

        for (ShapeNode node : children) {
            node.markDirty();
        }

    }

    private List<String> buildLabelTexts() {
        List<String> res = new List<>();
        if (this.source.getTrendlineOwner().getTrendlineOptions().getDisplayRSquaredValue()) {
            res.addItem(StringHelper.concat("", "R"));
            res.addItem("2");
            boolean num = true;
            // The default "0.0000" is used when the format code is empty or "General". Only that
            // case sets num, so trailing-zero trimming applies only to the default format.
            String fmt = "0.0000";
            if (!"".equals(this.source.getTrendlineOwner().getTrendlineOptions().getNumberFormat().getFormat().getFormatCode()) && !"General".equals(this.source.getTrendlineOwner().getTrendlineOptions().getNumberFormat().getFormat().getFormatCode())) {
                num = false;
                fmt = this.source.getTrendlineOwner().getTrendlineOptions().getNumberFormat().getFormat().getFormatCode();
            }

            String separator = " = ";
            String value = DoubleUtils.toStringWithFormat(this.source.getRSquaredValue(), fmt);
            if (num) {
                // When the formatted value parses to zero, a string containing 'E' has only its
                // mantissa trimmed before the exponent parts are put back. A zero without 'E' is
                // left exactly as formatted.
                if (DoubleUtils.parse(value) == 0.0D) {
                    String[] splitResult = StringHelper.split(value, 'E');
                    if (splitResult.length > 1) {
                        value = StringHelper.concat(new String[]{TrendlineLabelBox.trimTrailingZeros(splitResult[0]), "E"});

                        for(int i = 1; i < splitResult.length; ++i) {
                            value = StringHelper.concat(value, splitResult[i]);
                        }
                    }
                } else {
                    value = TrendlineLabelBox.trimTrailingZeros(value);
                }
            }

            // The third text always starts with " = " before the value.
            res.addItem(StringHelper.concat(separator, value));
        }

        return res;
    }
}
