package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.offset;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.output.CurveState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.output.PathStrokeEmitter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.params.MarginBox;

/**
 * Works out the left and right offset edge points of one stroke piece at the current segment (the join
 * between the previous direction and direction) and stores them in the piece's state.
 */
public interface OffsetSource {
    void trace(PathStrokeEmitter emitter, CurveState state, PointF2 direction, MarginBox margin, boolean reversed);
}
