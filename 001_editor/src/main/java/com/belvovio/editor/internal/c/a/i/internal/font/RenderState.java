/*
 * Holds the mutable state for rendering one path: a PsStack, an integer-to-integer map, a
 * four-entry matrix array, three Vector2D values and two segment states are created by the
 * constructor. load then points all five layer fields at one Layer built from the path's source
 * outline. The fields are package-visible with no accessors, so other classes in this package read
 * and write them directly.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

class RenderState {
    int depth = 0;
    PsStack stack;
    int level;
    boolean dirty = false;
    Dictionary<Integer, Integer> indexMap;
    Layer currentLayer;
    Layer sourceLayer;
    double lineWidth;
    Vector2D startTransform;
    Vector2D endTransform;
    double[] matrixValues;
    SegmentState startState;
    SegmentState endState;
    double extentY;
    double extentX;
    boolean active;
    int cursor;
    int limit;
    int scaleFactor;
    Vector2D baseTransform;
    Layer previousLayer;
    Layer nextLayer;
    Layer lastLayer;
    int segmentCount;
    int pendingIndex;

    public RenderState() {
        stack = new PsStack();
        indexMap = new Dictionary<>();
        matrixValues = new double[4];
        for (int i = 0; i < 4; i++)
        {
            matrixValues[i] = 0f;
        }
        startTransform = new Vector2D();
        startTransform.normalize(1.0, 0.0);
        endTransform = new Vector2D();
        endTransform.normalize(1.0, 0.0);
        baseTransform = new Vector2D();
        baseTransform.normalize(1.0, 0.0);
        startState = new DefaultSegmentState();
        endState = new DefaultSegmentState();
        extentX = 0;
        extentY = 0;
        active = true;
        // The segment count, level and scale factor start at 1, not 0.
        segmentCount = 1;
        level = 1;
        scaleFactor = 1;
    }

    public void load(PathObject path)
    {
        // The cast throws ClassCastException when the path's source is not a GlyphOutline.
        sourceLayer = new Layer((GlyphOutline)path.getSource());
        // All five layer fields refer to the same Layer object, so a change made through one is
        // seen through the others until a field is reassigned.
        currentLayer = sourceLayer;
        previousLayer = sourceLayer;
        nextLayer = sourceLayer;
        lastLayer = sourceLayer;
    }
}
