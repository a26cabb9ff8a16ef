/*
 * Builds a cap from a brush's own stroke path, which serves as the template path. Sizing adapts to
 * thin strokes. computeScale halves the scale when the original width times the scale falls below
 * the minimum width. createContext sets state.compact when twice the scaled width does, and for
 * non-negative original widths compact mode makes canApplyArc refuse the arc. handleLineTo uses
 * the segment length to decide how much of the line to keep, and may rotate the brush's stroke
 * path to the segment angle.
 */
package com.belvovio.editor.internal.geometry.path;

import com.belvovio.editor.internal.c.a.e.internal.drawing.GraphicsPath2;
import com.belvovio.editor.internal.c.a.e.internal.drawing.Matrix2;
import com.belvovio.editor.internal.c.a.e.internal.drawing.PathBrush;
import com.belvovio.editor.internal.core.graphics.engine.internal.geometry.GeometryUtil;
import com.belvovio.editor.internal.c.a.e.internal.path.PathItem;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;
import com.belvovio.editor.internal.geompath.StrokeSettings;

/**
 * Processes the user-defined custom stroke paths.
 */
public class PathCap extends ArcPathProcessor<CompactState> {
    /**
     * Initializes a new instance of the {@link PathCap} class.
     *
     * @param settings The source stroke settings.
     * @param brush    The brush with the custom stroke.
     */
    public PathCap(StrokeSettings settings, PathBrush brush) {
        super(settings, brush);
    }

    @Override
    protected CompactState createState() {
        return new CompactState();
    }

    @Override
    protected CompactState createContext() {
        // Example: a scaled width of 0.4 and a minimum width of 1 give 0.8 < 1, so the compact
        // flag is set.
        CompactState state = (CompactState) super.createContext();

        if (2 * scaledWidth() < settings.getMinimumWidth()) {
            state.compact = true;
        }

        return state;
    }

    @Override
    protected GraphicsPath2 createTemplatePath() {
        return brush.getStrokePath();
    }

    @Override
    protected float computeScale() {
        float scale = super.computeScale();

        // A negative original width skips this check. Example: scale 1, original width 0.5 and
        // minimum 1 give 0.5 < 1, so the scale becomes 0.5.
        if (settings.getOriginalWidth() >= 0 && scale * settings.getOriginalWidth() < settings.getMinimumWidth()) {
            scale /= 2;
        }

        return scale;
    }

    @Override
    protected boolean canApplyArc(CompactState state) {
        if (state.compact && settings.getOriginalWidth() >= 0) {
            return false;
        }

        return true;
    }

    @Override
    protected void handleLineTo(CompactState state) {
        float x = state.parameters[0];
        float y = state.parameters[1];
        float endX = state.endX;
        float endY = state.endY;

        double lx = GeometryUtil.distance(state.startX, state.startY, x, y);

        // In compact mode the whole segment is kept and done is set. The exception is a negative
        // original width with a segment shorter than state.y, where nothing is appended.
        if (state.compact) {
            if (!(settings.getOriginalWidth() < 0 && lx < state.y)) {
                state.segments.append(PathItem.lineTo(x, y));
                state.done = true;
            }
        } else if (lx < brush.getMiterLimit() * metrics.getWidth()) {
            // too short for the custom cap
        } else if (lx == state.y) {
            // Reached only when the segment is at least miterLimit times the width. A segment
            // exactly as long as state.y replaces everything gathered so far with one line, and
            // only when state.reversed is set.
            if (state.reversed) {
                state.segments.clear();
                state.segments.append(PathItem.lineTo(x, y));
                state.done = true;
            }
        } else if (lx > state.y) {
            if (!state.reversed) {
                state.segments.append(PathItem.lineTo(x, y));
                state.done = true;

                if (!(state.startX == endX && state.startY == endY)) {
                    // The angle is computed only when the tracked end differs from the start
                    // point.
                    float angle = computeArcAngle(state, endX, endY, x, y);

                    if (angle != 0) {
                        Matrix2 matrix = new Matrix2();
                        // The angle is converted from radians to degrees for rotate2. The rotation
                        // is applied to the path returned by getStrokePath, and savedBrush records
                        // the brush whose path was rotated.
                        matrix.rotate2((float) Math.toDegrees(angle));
                        brush.getStrokePath().transform(matrix);

                        state.savedBrush = brush;
                    }
                }
            } else {
                // On the reversed pass the segments gathered so far are dropped and replaced by a
                // line to a point offset by (0, state.x), then a line to the segment end. The
                // offset point is skipped when it lies within 0.01 of the current end.
                FloatPoint offsetPoint = computeOffsetPoint(state, x, y, new FloatPoint(0, state.x));
                state.segments.clear();

                if (!GeometryUtil.nearlyEqual(offsetPoint, new FloatPoint(state.endX, state.endY), 0.01f)) {
                    state.segments.append(PathItem.lineTo(offsetPoint.getX(), offsetPoint.getY()));
                }

                state.segments.append(PathItem.lineTo(x, y));
                state.done = true;
            }
        }

        // Non-compact segments shorter than state.y, or below the miter threshold, reach here with
        // nothing appended, but the end point still advances.
        setEndPoint(state, x, y);
    }
}
