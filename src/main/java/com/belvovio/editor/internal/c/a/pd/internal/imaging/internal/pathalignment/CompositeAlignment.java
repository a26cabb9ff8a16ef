package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathalignment;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.params.CurveSegmentData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.params.LineSegmentData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.params.MarginBox;

import java.util.List;

/**
 * Represents a wrapper for the alignment with some additional properties like a list of nested compound alignments.
 */
public class CompositeAlignment implements Alignment {
    /**
     * Initializes a new instance of the {@link CompositeAlignment} class.
     *
     * @param baseAlignment The base alignment algorithm implementation.
     * @param compounds     The list of nested compound alignments.
     */
    public CompositeAlignment(Alignment baseAlignment, List<Alignment> compounds) {
        // The compound list is kept by reference, not copied, so later changes made by the caller
        // show through getCompounds.
        _base = baseAlignment;
        _compounds = compounds;
    }

    private Alignment _base;
    private List<Alignment> _compounds;

    /**
     * Gets a value indicating whether the current alignment is represented as the folder for compound alignments.
     * Returns <c>true</c> for the {@link CompositeAlignment}.
     *
     * @return Whether the current alignment is represented as the folder for compound alignments.
     */
    @Override
    public boolean isComposite() {
        return true;
    }

    /**
     * Gets the list of nested compound alignments.
     *
     * @return The list of nested compound alignments.
     */
    @Override
    public List<Alignment> getCompounds() {
        return _compounds;
    }

    /**
     * Gets a value indicating whether the current alignment was mirrored or not.
     *
     * @return Whether the current alignment was mirrored.
     */
    @Override
    public boolean isMirrored() {
        // Always false, even when the base alignment reports itself as mirrored.
        return false;
    }

    /**
     * Every geometry call goes to the base alignment alone; the compound pieces are never
     * consulted here and reach callers only through getCompounds.
     */
    @Override
    public MarginBox computeVector(float dx, float dy) {
        return _base.computeVector(dx, dy);
    }

    @Override
    public MarginBox alignPoint(float x, float y) {
        return _base.alignPoint(x, y);
    }

    @Override
    public LineSegmentData toSegment(float[] coords, int startIndex) {
        return _base.toSegment(coords, startIndex);
    }

    @Override
    public CurveSegmentData toCurve(float[] coords, int startIndex) {
        return _base.toCurve(coords, startIndex);
    }
}
