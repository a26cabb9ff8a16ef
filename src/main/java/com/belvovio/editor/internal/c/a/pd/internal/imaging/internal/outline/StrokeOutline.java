package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.outline;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroking.StrokeAreas;

import java.util.ArrayList;
import java.util.List;

/**
 * The stroke outline of a path: one {@link StrokeAreas} per figure, in figure order.
 */
public class StrokeOutline {
    private final List<StrokeAreas> segments = new ArrayList<StrokeAreas>();

    public void add(StrokeAreas segment) {
        segments.add(segment);
    }

    /** The live list of the figures' outlines. */
    public List<StrokeAreas> getSegments() {
        return segments;
    }
}
