/*
 * A layout box holding an ordered list of text segments and a line spacing value, with shallow and
 * deep copy variants.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.document;

import java.util.ArrayList;
import java.util.List;

public class PclParagraph extends PclLayoutBox {
    private float lineSpacing;
    List<PclSegment> segments;

    public PclParagraph() {
        segments = new ArrayList<>();
    }

    /**
     * Copies the line spacing and calls clone on each segment, while deepCopy below calls deepCopy
     * on each. Neither copies the inherited bounds or filled flag, which stay at their defaults.
     */
    @Override
    public Object clone() {
        PclParagraph result = new PclParagraph();
        result.lineSpacing = this.lineSpacing;
        for (PclSegment seg : segments) {
            result.segments.add((PclSegment) seg.clone());
        }
        return result;
    }

    @Override
    public Object deepCopy() {
        PclParagraph result = new PclParagraph();
        result.lineSpacing = this.lineSpacing;
        for (PclSegment seg : segments) {
            result.segments.add((PclSegment) seg.deepCopy());
        }
        return result;
    }

    public float getLineSpacing() {
        return lineSpacing;
    }

    public void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public List<PclSegment> getSegments() {
        return segments;
    }

    public void setSegments(List<PclSegment> segments) {
        this.segments = segments;
    }
}
