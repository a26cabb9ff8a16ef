/*
 * Derives paragraph indents from the list indent metrics of a paragraph; fromParagraph is the only
 * way to create one. The left indent is copied. The text indent is the left indent minus the label
 * start and label width, clamped at zero, while the unclamped value is kept as the raw indent. The
 * right indent is the tab stop minus the left indent, and it is flagged when it is not a valid
 * number.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.NumberUtil;

final class IndentMetrics
{
    private double leftIndent;
    private double rightIndent;
    private boolean rightIndentInvalid;
    private boolean textIndentSet;
    private double textIndent;
    private double rawIndent;

    private IndentMetrics()
    {
    }

    final double getLeftIndent()
    {
        return this.leftIndent;
    }

    private void setLeftIndent(double value)
    {
        this.leftIndent = value;
        NumberUtil.isValidNumber(this.leftIndent);
    }

    public final double getRawIndent()
    {
        return this.rawIndent;
    }

    final double getTextIndent()
    {
        return this.textIndent;
    }

    private void setTextIndent(double value)
    {
        this.textIndent = value;
        // fromParagraph always calls this, so every instance reports its text indent as set.
        this.textIndentSet = true;
    }

    final boolean isTextIndentSet()
    {
        return this.textIndentSet;
    }

    final double getRightIndent()
    {
        return this.rightIndent;
    }

    private void setRightIndent(double value)
    {
        this.rightIndent = value;
        // The flag is kept alongside the value so callers can test validity without checking the
        // number again.
        this.rightIndentInvalid = !NumberUtil.isValidNumber(this.rightIndent);
    }

    final boolean isRightIndentInvalid()
    {
        return this.rightIndentInvalid;
    }

    static IndentMetrics fromParagraph(Paragraph paragraph)
    {
        ListIndentMetrics metrics = ListIndentMetrics.ofParagraph(paragraph);
        IndentMetrics result = new IndentMetrics();
        result.setLeftIndent(metrics.getLeftIndent());
        // For example, left 720, label start 360 and width 200 give 160; with width 500 the result
        // is -140, which is stored as raw while the text indent becomes 0.
        double indent = metrics.getLeftIndent() - metrics.getLabelStart() - metrics.getLabelWidth();
        result.rawIndent = indent;
        result.setTextIndent(indent > 0.0 ? indent : 0.0);
        // For example, tab stop 1080 and left indent 720 give a right indent of 360.
        result.setRightIndent(metrics.getTabStop() - metrics.getLeftIndent());
        return result;
    }
}
