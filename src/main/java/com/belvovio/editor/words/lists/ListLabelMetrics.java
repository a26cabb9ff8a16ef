package com.belvovio.editor.words.lists;

/// <summary>
/// List label metrics in points (pt).
/// </summary>
public final class ListLabelMetrics
{
    // Start position of text label from the paragraph's left integer border (pt)
    private final float labelStart;
        
    // Width of text label (pt)
    private final float labelWidth;

    // End position of text label from the paragraph's left integer border (pt)
    private final float labelEnd;

    // Start position of paragraph's text after the text label from the paragraph's left integer border (pt)
    private final float textStart;

    // Margin (indent) of the text in the paragraph from the paragraph's left integer border (pt)
    private final float marginLeft;

    // The left padding of the paragraph for the label drawing (pt)
    private final float paddingLeft;

    // Start position of text label from the head of manual tab (pt)
    private final float relativeLabelStart;

    // The left padding should be simulated by the manual tab of this length (pt)
    private final float paddingSimulationLength;

    /**
     * Used only as the ordinal prefix in toString.
     */
    private final byte index;


    /**
     * Values are stored as given, without validation. Note that index comes before
     * paddingSimulationLength in the parameter order, unlike the field order.
     */
    public ListLabelMetrics(float labelStart, float labelWidth, float labelEnd, float textStart, float marginLeft, float paddingLeft, float relativeLabelStart, byte index, float paddingSimulationLength) {
        this.labelStart = labelStart;
        this.labelWidth = labelWidth;
        this.labelEnd = labelEnd;
        this.textStart = textStart;
        this.marginLeft = marginLeft;
        this.paddingLeft = paddingLeft;
        this.relativeLabelStart = relativeLabelStart;
        this.index = index;
        this.paddingSimulationLength = paddingSimulationLength;
    }

    public float getMarginLeft() {
        return marginLeft;
    }

    /**
     * Gap from the end of the label to the start of the text. For example, textStart 36 and
     * labelEnd 30 give 6pt. The result is negative when the text starts before the label ends.
     */
    public float getDistanceBetweenLabelAndText() {
        return textStart - labelEnd;
    }

    public float getPaddingLeft() {
        return paddingLeft;
    }

    public float getRelativeLabelStart() {
        return relativeLabelStart;
    }

    public float getPaddingSimulationLength() {
        return paddingSimulationLength;
    }

    @Override
    public String toString() {
        // Floats go through %s, so they print in Java's default float form (for example 18.0). The
        // index goes through %d.
        return String.format(
                "%d. LabelStart: %spt; LabelWidth: %spt; LabelEnd: %spt; " +
                        "TextStart: %spt; DistanceBetweenLabelAndText: %spt; " +
                        "MarginLeft: %spt; PaddingLeft: %spt; RelativeLabelStart: %spt; " +
                        "PaddingSimulationLength: %spt",
                index, labelStart, labelWidth, labelEnd, textStart, getDistanceBetweenLabelAndText(),
                marginLeft, paddingLeft, relativeLabelStart, paddingSimulationLength);
    }
}
