/*
 * An alignment may be composite, listing other alignments, and may be mirrored; it maps a
 * direction (dx, dy) or a point to a MarginBox, and coordinates taken from an array at an offset
 * to line or curve segment data.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathalignment;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.params.CurveSegmentData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.params.LineSegmentData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.params.MarginBox;

import java.util.List;

/**
 * Offsets path segments by vectors computed from their directions.
 */
public interface Alignment {
    boolean isComposite();

    List<Alignment> getCompounds();

    boolean isMirrored();

    MarginBox computeVector(float dx, float dy);

    MarginBox alignPoint(float x, float y);

    LineSegmentData toSegment(float[] coords, int offset);

    CurveSegmentData toCurve(float[] coords, int offset);
}
