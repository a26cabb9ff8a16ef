/*
 * Replaces each source path with one made of two-point segments, each joining a point to a copy
 * shifted by the negated offset, while keeping the stroke, fill and fill mode. The result holds
 * exactly one path per input path, in the same order.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CharacterProperties;
import com.belvovio.editor.internal.support.internal.ColorList;
import com.belvovio.editor.internal.support.internal.ColorSource;
import com.belvovio.editor.internal.support.internal.FillResult;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.Matrix2;
import com.belvovio.editor.internal.support.internal.Path3;

import java.util.ArrayList;

final class PathMirrorFilter extends PathProcessor {
    // Turns every point of the source paths into a two-point segment that joins
    // a copy of the point with a further copy shifted by the negated offset.
    @Override
    public final Path3[] mirrorPaths(Path3[] paths, float offset, CharacterProperties properties, FillResult fillResult, int capacity) {
        ArrayList result = new ArrayList<>(capacity);

        Path3[] mirrored = new Path3[paths.length];
        for(int pathIndex = 0; pathIndex < paths.length; ++pathIndex) {
            Path3 source = paths[pathIndex];
            // Each point of every figure becomes its own segment, so a source path with figures of
            // 3 and 2 points yields a target with 5 segments.
            Path3 target = new Path3(new Matrix2(), 8, source.getStroke(), source.getFill(), source.getFillMode());
            for(int figureIndex = 0; figureIndex < source.getCount(); ++figureIndex) {
                ColorList figure = source.get(figureIndex);
                for(int pointIndex = 0; pointIndex < figure.getCount(); ++pointIndex) {
                    // Deep clones keep the source paths unchanged when the end point is shifted.
                    ColorSource start = (ColorSource)figure.get(pointIndex).deepClone();
                    ColorSource end = (ColorSource)start.deepClone();
                    // With offset 2, a point is joined to a copy shifted by -2.
                    end.shift(-offset);
                    ColorList segment = new ColorList();
                    segment.add(start);
                    segment.add(end);
                    target.add(segment);
                }
            }
            mirrored[pathIndex] = target;
        }
        ListUtil.addAll(result, mirrored);

        // An empty input array gives an empty result.
        return (Path3[])result.toArray(new Path3[0]);
    }
}
