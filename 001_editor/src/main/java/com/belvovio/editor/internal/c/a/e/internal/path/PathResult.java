/*
 * Holds the outcome of a path conversion: the path plus optional brushes for the two ends and
 * several reference points. It has no logic, and every field stays null until its setter is
 * called. The curved route of PathConverter sets only the path, so readers must handle null for
 * the other fields.
 */
package com.belvovio.editor.internal.c.a.e.internal.path;

import com.belvovio.editor.internal.c.a.e.internal.drawing.PathBrush;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;

public class PathResult {

    private PathData path;
    private PathBrush startShape;
    private PathBrush endShape;
    private FloatPoint center;
    private FloatPoint startPoint;
    private FloatPoint endPoint;
    private FloatPoint controlPoint;

    public PathData getPath() { return path; }

    public void setPath(PathData path) { this.path = path; }

    public FloatPoint getCenter() {
        return center;
    }

    public void setCenter(FloatPoint center) {
        this.center = center;
    }

    public FloatPoint getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(FloatPoint startPoint) {
        this.startPoint = startPoint;
    }

    public FloatPoint getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(FloatPoint endPoint) {
        this.endPoint = endPoint;
    }

    public FloatPoint getControlPoint() {
        return controlPoint;
    }

    public void setControlPoint(FloatPoint controlPoint) {
        this.controlPoint = controlPoint;
    }

    public PathBrush getStartShape() {
        return startShape;
    }

    public void setStartShape(PathBrush startShape) {
        this.startShape = startShape;
    }

    public PathBrush getEndShape() {
        return endShape;
    }

    public void setEndShape(PathBrush endShape) {
        this.endShape = endShape;
    }
}
