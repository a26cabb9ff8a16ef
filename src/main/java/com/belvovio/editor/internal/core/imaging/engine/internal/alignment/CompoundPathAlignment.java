/*
 * Pairs one inner alignment with a list of child alignments: every normal and offset query is
 * answered by the inner one, and the children are only exposed through getChildren to callers that
 * check isComposite.
 */
package com.belvovio.editor.internal.core.imaging.engine.internal.alignment;

import com.belvovio.editor.internal.geometry.MarginOffsets;
import com.belvovio.editor.internal.geometry.SegmentData;
import com.belvovio.editor.internal.geometry.SegmentInfo;

import java.util.List;

public class CompoundPathAlignment implements PathAlignment {
    private PathAlignment inner;
    private List<PathAlignment> children;

    /**
     * Stores the given list itself, so later changes to it show through getChildren.
     */
    public CompoundPathAlignment(PathAlignment inner, List<PathAlignment> children) {
        this.inner = inner;
        this.children = children;
    }

    public boolean isComposite() {
        return true;
    }

    public List<PathAlignment> getChildren() {
        return children;
    }

    public boolean isClosed() {
        return false;
    }

    public MarginOffsets getNormal(float f, float f2) {
        return inner.getNormal(f, f2);
    }

    public MarginOffsets getReverseNormal(float f, float f2) {
        return inner.getReverseNormal(f, f2);
    }

    public SegmentInfo offsetQuad(float[] fArr, int i) {
        return inner.offsetQuad(fArr, i);
    }

    public SegmentData offsetCubic(float[] fArr, int i) {
        return inner.offsetCubic(fArr, i);
    }
}
