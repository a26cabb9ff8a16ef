package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.output;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.Intersections.PathRenderOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathalignment.Alignment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.offset.OffsetSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.params.MarginBox;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.path.Path2;

/**
 * The stroking state of one alignment/offsetter pair of a PathStrokeEmitter: the left and right edge
 * paths built so far, the offsets of the current and previous segment, the sides the alignment puts
 * the edges on, and the join points the offsetter worked out for the current segment.
 */
public class CurveState {
    public final Alignment segmenter;

    public final OffsetSource drawer;

    public final Path2 leftPath = new Path2();

    public final Path2 rightPath = new Path2();

    public final MarginBox margin = new MarginBox();

    public final MarginBox prevMargin = new MarginBox();

    public PathRenderOptions leftSide = null;

    public PathRenderOptions rightSide = null;

    public PointF2 leftStart = null;

    public PointF2 leftEnd = null;

    public PointF2 rightStart = null;

    public PointF2 rightEnd = null;

    public CurveState(Alignment segmenter, OffsetSource drawer) {
        this.segmenter = segmenter;
        this.drawer = drawer;
    }
}
