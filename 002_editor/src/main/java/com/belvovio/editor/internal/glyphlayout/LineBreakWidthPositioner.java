/*
 * Supplies a width for each character of the decoded string when the width array is shorter
 * because line breaks have no entry. The constructor rebuilds the array with zero widths at each
 * carriage return or line feed, and getWidths prefers that array. computePosition divides each
 * width by the font matrix X scale so the base class can scale it back.
 */
package com.belvovio.editor.internal.glyphlayout;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.core.rendering.imaging.internal.transforms.MatrixScale;
import com.belvovio.editor.internal.core.rendering.imaging.internal.execution.ExecutionContext;
import com.belvovio.editor.internal.core.rendering.imaging.internal.objects.ArrayObject;
import com.belvovio.editor.internal.core.rendering.imaging.internal.objects.GlyphMetrics;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses custom widths that replace \n and \r with zero.
 */
public class LineBreakWidthPositioner extends WidthTableBase {
    /**
     * Null when the given widths already cover the string; getWidths then falls back to them.
     */
    private ArrayObject customWidths;

    public LineBreakWidthPositioner(ExecutionContext context) {
        super(context);

        String text = this.getResolvedFontName();
        // The getWidths override still sees customWidths as null here, so this reads the array
        // from the base class.
        ArrayObject widths = this.getWidths();
        if (text.length() <= widths.size()) {
            return;
        }

        List<Object> newWidths = new ArrayList<>(text.length());
        int incr = text.length() - widths.size();
        int lineBreakCount = 0;
        float zero = 0.0f;
        for (int i = 0; i < text.length(); ++i) {
            char ch = text.charAt(i);
            if (LineBreakWidthPositioner.isLineBreak(ch)) {
                newWidths.add(zero);
                ++lineBreakCount;
                continue;
            }

            // Non-break characters take the widths in order, shifted back by the breaks seen so
            // far. For example, text "ab\nc" with widths [5, 6, 7] becomes [5, 6, 0, 7].
            newWidths.add(widths.getFloat(i - lineBreakCount));
        }

        // The number of missing entries must equal the number of line breaks; otherwise the
        // arguments are rejected.
        if (incr != lineBreakCount) {
            throw new ArgumentOutOfRangeException("xshow");
        }

        this.customWidths = new ArrayObject(newWidths);
    }

    @Override
    protected ArrayObject getWidths() {
        ArrayObject widths = this.customWidths;
        if (widths == null) {
            widths = super.getWidths();
        }

        return widths;
    }

    @Override
    protected SizeF2 computePosition(int charIndex, GlyphMetrics metrics) {
        SizeF2 size = new SizeF2();
        Matrix2 matrix = this.matrix;
        float dPrevXScale = MatrixScale.getScaleX(matrix);
        float adv = this.getWidths().getFloat(charIndex) * (1.0f / dPrevXScale);
        // For example, width 6 with X scale 0.012 gives 500. It goes to width when the scale
        // equals M11, otherwise to height.
        if (dPrevXScale == matrix.getM11()) {
            size.setWidth(adv);
        } else {
            size.setHeight(adv);
        }

        return size;
    }

    private static boolean isLineBreak(int ch) {
        return ch == 10 || ch == 13;
    }

    private void buildCustomWidths() {
        String text = this.getResolvedFontName();
        ArrayObject widths = this.getWidths();
        if (text.length() <= widths.size()) {
            return;
        }

        List<Object> newWidths = new ArrayList<>(text.length());
        int incr = text.length() - widths.size();
        int lineBreakCount = 0;
        float zero = 0.0f;
        for (int i = 0; i < text.length(); ++i) {
            char ch = text.charAt(i);
            if (LineBreakWidthPositioner.isLineBreak(ch)) {
                newWidths.add(zero);
                ++lineBreakCount;
                continue;
            }

            newWidths.add(widths.getFloat(i - lineBreakCount));
        }

        if (incr != lineBreakCount) {
            throw new ArgumentOutOfRangeException("xshow");
        }

        this.customWidths = new ArrayObject(newWidths);
    }
}
