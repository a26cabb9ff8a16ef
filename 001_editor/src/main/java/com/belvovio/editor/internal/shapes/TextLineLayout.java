/*
 * Lays out and positions text segments. layoutLines builds FontTextLayout segments until the
 * source has no pending runs. measureLines sums their widths, tracks the largest offsetY, and
 * trims segments that overflow when clipping is on. layoutRotated then shifts segments along the
 * line, walking from the last one, and sets each segment's height (and in two modes its margin) by
 * alignment. Widths are converted from device units to points with width / dpi * 72.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.support.internal.ListUtil;

class TextLineLayout extends TextLineLayout2 {
    TextLineLayout(final GeometryAdjust adjust, final float left, final float availableWidth, final float availableHeight, final double[] values) {
        super(adjust, left, availableWidth, availableHeight, values);
    }
    
    @Override
    protected void layoutLines(final double[] values) throws Exception {
        // The loop ends only once the layouts drain getPendingRuns. The first argument is true
        // only for the first segment built.
        while (this.source.getPendingRuns().size() > 0) {
            // The indent is scaled by dpi/72 before it is subtracted from x. For example, an
            // indent of 18 at dpi 96 subtracts 24.
            final FontTextLayout fontTextLayout = new FontTextLayout(this.segments.size() == 0, this.wrap, this.x - this.source.getIndent() * TextLineLayout.dpi / 72.0f, this.width, this.source, this.options, values);
            fontTextLayout.performLayout();
            ListUtil.add(this.segments, fontTextLayout);
        }
    }
    
    @Override
    protected void measureLines() {
        // At dpi 96, a width of 192 becomes 144 points.
        final float maxWidth = this.width / TextLineLayout.dpi * 72.0f;
        int i = 0;
        while (i < this.segments.size()) {
            final TextMeasurer2 textMeasurer2 = (TextMeasurer2)this.segments.get(i);
            // offset is raised before the clip test, so a segment that is later removed can still
            // have raised it.
            if (this.offset < textMeasurer2.offsetY) {
                this.offset = textMeasurer2.offsetY;
            }
            this.usedWidth += textMeasurer2.width;
            // With clipping on, the first segment is kept even if it overflows. A later segment
            // that overflows is removed with all the segments after it, and its width is taken
            // back out. For example, with a limit of 100 and widths 60 and 50, the second segment
            // makes the sum 110, so it is dropped and usedWidth returns to 60.
            if (this.source.clip && this.usedWidth > maxWidth) {
                if (i == 0) {
                    ++i;
                    break;
                }
                this.usedWidth -= textMeasurer2.width;
                break;
            }
            else {
                ++i;
            }
        }
        // ListUtil.removeRange takes a start index and a count, so everything from i to the end is
        // removed.
        if (this.source.clip && i < this.segments.size()) {
            ListUtil.removeRange(this.segments, i, this.segments.size() - i);
        }
    }
    
    @Override
    protected float scaleValue(final double value, final float factor) {
        return MathUtil.scale(value, factor);
    }
    
    @Override
    protected void layoutRotated(final GeometryAdjust adjust) {
        float spacing;
        float startShift = spacing = 0.0f;
        final float zero = 0.0f;
        // The inset is added before any alignment case reads offset.
        this.offset += adjust.getInset();
        // Mode 807 spreads the leftover width. With lineWidth 100, usedWidth 70 and 4 segments,
        // spacing is (100-70-2)/3, about 9.33. With a single segment, the start shift is
        // (100-70-2)/2 = 14. usedWidth then becomes the full line width.
        if (this.mode == 807) {
            final float lineWidth = this.width / TextLineLayout.dpi * 72.0f;
            if (this.segments.size() > 1) {
                spacing = (lineWidth - this.usedWidth - 2.0f) / (this.segments.size() - 1);
            }
            else if (this.segments.size() == 1) {
                startShift += (lineWidth - this.usedWidth - 2.0f) / 2.0f;
            }
            this.usedWidth = lineWidth;
        }
        float shift = startShift;
        // The walk runs from the last segment to the first. Each segment moves left by the running
        // shift, which then grows by that segment's width plus spacing.
        for (int i = this.segments.size() - 1; i >= 0; --i) {
            final TextMeasurer2 textMeasurer2 = (TextMeasurer2)this.segments.get(i);
            textMeasurer2.offsetX -= shift;
            shift += textMeasurer2.width + spacing;
            switch (this.alignment) {
                case 257: {
                    textMeasurer2.height = adjust.getInset();
                    break;
                }
                case 1286:
                case 1802: {
                    // Half of the gap between offset and the segment's own offsetY, which centers
                    // the segment.
                    textMeasurer2.height = (this.offset - textMeasurer2.offsetY) / 2.0f;
                    break;
                }
                case 259: {
                    if (this.flush) {
                        textMeasurer2.height = zero;
                        break;
                    }
                    textMeasurer2.height = this.offset - textMeasurer2.offsetY - adjust.getInset();
                    break;
                }
                case 807: {
                    textMeasurer2.height = 1.0f;
                    // offset is reassigned from x in points on every pass, so in this case it no
                    // longer holds the largest offsetY.
                    this.offset = this.x / TextLineLayout.dpi * 72.0f;
                    if (textMeasurer2.entries.size() >= 2) {
                        // The remaining space is split across the gaps between entries; for 3
                        // entries it is divided by 2. A negative result is clamped to zero.
                        textMeasurer2.margin = (this.offset - 2.0f - textMeasurer2.offsetY) / (textMeasurer2.entries.size() - 1);
                    }
                    else if (textMeasurer2.entries.size() == 1) {
                        textMeasurer2.height = (this.offset - textMeasurer2.offsetY) / 2.0f;
                    }
                    if (textMeasurer2.margin < 0.0f) {
                        textMeasurer2.margin = zero;
                        break;
                    }
                    break;
                }
                case 1821: {
                    textMeasurer2.height = 1.0f;
                    this.offset = this.x / TextLineLayout.dpi * 72.0f;
                    // A segment whose bold flag is set keeps its existing margin.
                    if (textMeasurer2.entries.size() >= 2 && !textMeasurer2.bold) {
                        textMeasurer2.margin = (this.offset - 2.0f - textMeasurer2.offsetY) / (textMeasurer2.entries.size() - 1);
                    }
                    // Only the segment at the last index, which is handled first, has a
                    // non-negative margin reset to zero.
                    if (!(textMeasurer2.margin < 0.0f) && i == this.segments.size() - 1) {
                        textMeasurer2.margin = zero;
                        break;
                    }
                    break;
                }
            }
        }
    }
    
    @Override
    protected void layoutVertical(final GeometryAdjust geometryAdjust) {
    }
}
