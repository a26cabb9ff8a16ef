package com.belvovio.editor.internal.c.a.s.internal.geometry2;

/**
 * The outline being built while a path is stroked, as the join routers see it: the shared scratch
 * workspace, whether the stroked subpath is closed, and the segments a router appends to one side
 * of the outline (on the reverse side when the last argument is true).
 */
public interface CurvePath {
    CurveWorkspace getWorkspace();

    boolean isClosed();

    void addPoint(PathBuildContext context, float x, float y, boolean reverse);

    void addQuad(PathBuildContext context, float cx, float cy, float x, float y, boolean reverse);

    void addCurve(PathBuildContext context, float c1x, float c1y, float c2x, float c2y, float x, float y, boolean reverse);
}
