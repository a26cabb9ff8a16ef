/*
 * Pairs a base alignment with a list of sub-alignments. Every normal and quad or cubic offset call
 * goes unchanged to the base, while the list is only handed out through getAlignments to callers
 * that see isComposite return true.
 */
package com.belvovio.editor.internal.align;

import com.belvovio.editor.internal.core.graphics.imaging.internal.margin.CurveResult;
import com.belvovio.editor.internal.core.graphics.imaging.internal.margin.FitResult;
import com.belvovio.editor.internal.render.margin.MarginBox;

import java.util.List;

public class CompoundAlignment
implements Alignment {
    private Alignment base;
    private List<Alignment> alignments;

    public CompoundAlignment(Alignment align, List<Alignment> aligns) {
        this.base = align;
        this.alignments = aligns;
    }

    @Override
    public boolean isComposite() {
        return true;
    }

    @Override
    public List<Alignment> getAlignments() {
        // Returns the very list passed to the constructor, so changes made to that list are seen
        // here too.
        return this.alignments;
    }

    @Override
    public boolean isCurved() {
        return false;
    }

    @Override
    public MarginBox computeNormal(float dx, float dy) {
        return this.base.computeNormal(dx, dy);
    }

    @Override
    public MarginBox getNormalAt(float x, float y) {
        return this.base.getNormalAt(x, y);
    }

    @Override
    public FitResult offsetQuad(float[] quad, int offset) {
        return this.base.offsetQuad(quad, offset);
    }

    @Override
    public CurveResult offsetCubic(float[] c, int offset) {
        return this.base.offsetCubic(c, offset);
    }
}
