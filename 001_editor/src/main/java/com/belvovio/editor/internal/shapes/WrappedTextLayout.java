package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.pdf.content.DrawingGroup;

/**
 * A line layout at unit scale that builds lines by running a ValueEvaluator over the remaining
 * runs. Its emitRecord draws nothing.
 */
class WrappedTextLayout extends LineLayout {

    WrappedTextLayout(GeometryAdjust data, float left, float top) {
        super(data, left, top, 1, defaultScale());

        if (data.getStyle() != null) {
            // Calibri Light at font index 528 gets 144/scale of extra height, for example 72 when
            // scale is 2.
            if ("Calibri Light".equals(data.getStyle().getFont().getName()) && fontIndex == 528)
                height += 12f * 12 / scale;
        }
    }

    private static double[] defaultScale() {
        return new double[]{1., 1.};
    }

    @Override
    protected void layoutLines(double[] values) throws Exception {
        // The loop ends only when the evaluators have consumed every run item. Only the first
        // evaluator gets true, because lines is still empty at that point.
        while (runs.getItems().size() > 0) {
            // The x origin is moved left by the run line height times scale/72.
            ValueEvaluator evaluator = new ValueEvaluator(lines.size() == 0, alignment, left - runs.getLineHeight() * WrappedTextLayout.scale / 72f, top, runs, lineSpacing, values);
            evaluator.run();
            ListUtil.add(lines, evaluator);
        }
    }

    @Override
    protected float measureText(double value, float ratio) {
        return MathUtil.scale(value, ratio);
    }

    @Override
    void emitRecord(DrawingGroup drawing) throws Exception {
    }
}
