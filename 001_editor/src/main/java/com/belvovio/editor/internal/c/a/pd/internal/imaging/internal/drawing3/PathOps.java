/*
 * Updates the clip held in a PathState by combining it with a new path, region or rectangle. Each
 * setStyle overload maps drawStyle 0 to 5 onto replace, intersect, union, xor, exclude and
 * complement, and any other value leaves the state untouched. The state can hold its clip as a
 * PathShape through setClip or as a Region2 through setPath. Replacing keeps a path or rectangle
 * operand as a shape and a region operand as a region, while the combining modes work on regions
 * and store their result with setPath. translate shifts whichever form is present and tries the
 * shape clip first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PathConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PathState;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Region2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;

public final class PathOps {
    private PathOps() {
    }

    // Combines the path with the state's current clip; drawStyle selects the combine mode.
    public static void setStyle(PathState graphicsState, int drawStyle, PathShape path) {
        // r is the left operand: a fresh empty Region2 when the state has neither a region nor a
        // clip, otherwise the state's getPath result; after combining it is written back with
        // setPath.
        Region2 r;
        switch (drawStyle) {
            // Modes 5, 4 and 3 start from an empty region when nothing is set, so they still yield
            // a region built from the path alone.
            case 5:
                if (graphicsState.isPathNull() && graphicsState.isClipNull()) {
                    r = new Region2();
                } else {
                    r = graphicsState.getPath();
                }
                // PathConverter turns the PathShape into a Region2 so it can be combined with r.
                r.complement(PathConverter.toRegion(path));
                graphicsState.setPath(r);
                break;
            case 4:
                if (graphicsState.isPathNull() && graphicsState.isClipNull()) {
                    r = new Region2();
                } else {
                    r = graphicsState.getPath();
                }
                r.exclude(PathConverter.toRegion(path));
                graphicsState.setPath(r);
                break;
            case 3:
                if (graphicsState.isPathNull() && graphicsState.isClipNull()) {
                    r = new Region2();
                } else {
                    r = graphicsState.getPath();
                }
                r.xor(PathConverter.toRegion(path));
                graphicsState.setPath(r);
                break;
            case 2:
                // The test passes when either a region or a clip exists; with nothing set, union
                // does nothing and the state stays without a clip.
                if (!graphicsState.isPathNull() || !graphicsState.isClipNull()) {
                    r = graphicsState.getPath();
                    r.union(PathConverter.toRegion(path));
                    graphicsState.setPath(r);
                }
                break;
            case 1:
                // With no prior clip the intersection is the path itself, so it is stored
                // unconverted as the shape clip; otherwise the existing region is narrowed.
                if (graphicsState.isPathNull() && graphicsState.isClipNull()) {
                    graphicsState.setClip(path);
                } else {
                    r = graphicsState.getPath();
                    r.intersect(PathConverter.toRegion(path));
                    graphicsState.setPath(r);
                }
                break;
            case 0:
                // Mode 0 replaces any existing clip with the path.
                graphicsState.setClip(path);
                break;
        }
    }

    // Combines the region with the state's current clip; drawStyle selects the combine mode.
    public static void setStyle(PathState graphicsState, int drawStyle, Region2 region) {
        Region2 r;
        switch (drawStyle) {
            case 5:
                if (graphicsState.isPathNull() && graphicsState.isClipNull()) {
                    r = new Region2();
                } else {
                    r = graphicsState.getPath();
                }
                // Both operands must be non-null; a null region leaves the state unchanged for
                // this mode.
                if (r != null && region != null) {
                    r.complement(region);
                    graphicsState.setPath(r);
                }
                break;
            case 4:
                if (graphicsState.isPathNull() && graphicsState.isClipNull()) {
                    r = new Region2();
                } else {
                    r = graphicsState.getPath();
                }
                if (r != null && region != null) {
                    r.exclude(region);
                    graphicsState.setPath(r);
                }
                break;
            case 3:
                if (graphicsState.isPathNull() && graphicsState.isClipNull()) {
                    r = new Region2();
                } else {
                    r = graphicsState.getPath();
                }
                if (r != null && region != null) {
                    r.xor(region);
                    graphicsState.setPath(r);
                }
                break;
            case 2:
                // Union needs an existing clip or region and a non-null region, and a null getPath
                // result also skips the write-back.
                if ((!graphicsState.isPathNull() || !graphicsState.isClipNull()) && region != null) {
                    r = graphicsState.getPath();
                    if (r != null) {
                        r.union(region);
                        graphicsState.setPath(r);
                    }
                }
                break;
            case 1:
                if (graphicsState.isPathNull() && graphicsState.isClipNull()) {
                    // With nothing set the region becomes the clip as given, even when it is null.
                    graphicsState.setPath(region);
                } else {
                    if (region != null) {
                        r = graphicsState.getPath();
                        if (r != null) {
                            r.intersect(region);
                            graphicsState.setPath(r);
                        }
                    }
                }
                break;
            case 0:
                // Mode 0 stores the region directly, so a null region is stored as null.
                graphicsState.setPath(region);
                break;
        }
    }

    // Combines the rectangle with the state's current clip; drawStyle selects the combine mode.
    public static void setStyle(PathState graphicsState, int drawStyle, RectangleF2 rect) {
        Region2 r;
        switch (drawStyle) {
            case 5:
                if (graphicsState.isPathNull() && graphicsState.isClipNull()) {
                    r = new Region2();
                } else {
                    r = graphicsState.getPath();
                }
                // setPath runs after this check, so a null r is written back as null.
                if (r != null) {
                    r.complement(rect);
                }
                graphicsState.setPath(r);
                break;
            case 4:
                if (graphicsState.isPathNull() && graphicsState.isClipNull()) {
                    r = new Region2();
                } else {
                    r = graphicsState.getPath();
                }
                if (r != null) {
                    r.exclude(rect);
                }
                graphicsState.setPath(r);
                break;
            case 3:
                if (graphicsState.isPathNull() && graphicsState.isClipNull()) {
                    r = new Region2();
                } else {
                    r = graphicsState.getPath();
                }
                r.xor(rect);
                graphicsState.setPath(r);
                break;
            case 2:
                if (!graphicsState.isPathNull() || !graphicsState.isClipNull()) {
                    r = graphicsState.getPath();
                    r.union(rect);
                    graphicsState.setPath(r);
                }
                break;
            case 1:
                if (graphicsState.isPathNull() && graphicsState.isClipNull()) {
                    // The rectangle becomes the single figure of a new PathShape so it can be
                    // stored as a shape clip, as the path overload does.
                    PathShape path = new PathShape();
                    path.addChild(PathFigure.fromRectangle(rect));
                    graphicsState.setClip(path);
                } else {
                    r = graphicsState.getPath();
                    r.intersect(rect);
                    graphicsState.setPath(r);
                }
                break;
            case 0:
                PathShape path = new PathShape();
                path.addChild(PathFigure.fromRectangle(rect));
                graphicsState.setClip(path);
                break;
        }
    }

    /**
     * Shifts the stored clip by (dx, dy). A shape clip is translated with a fresh Matrix2 and
     * stored again; only when no shape clip exists is the region form moved.
     */
    public static void translate(PathState drawAttributes, float dx, float dy) {
        if (!drawAttributes.isClipNull()) {
            PathShape clip = drawAttributes.getClip();
            // Diagnostics.check is given the condition that the clip has no transform of its own
            // before the translation is applied.
            Diagnostics.check(clip.getTransform() == null);
            Matrix2 matrix = new Matrix2();
            matrix.translate(dx, dy);
            clip.applyTransform(matrix);
            drawAttributes.setClip(clip);
        } else {
            if (!drawAttributes.isPathNull()) {
                // For the region form, dx and dy are scaled only by the diagonal entries M11 and
                // M22 of the combined transform; the off-diagonal entries are not used. For
                // example dx = 10 with M11 = 2 moves the region by 20.
                Matrix2 totalTransform = drawAttributes.getCombinedTransform();
                dx = dx * totalTransform.getM11();
                dy = dy * totalTransform.getM22();
                Region2 path = drawAttributes.getPath();
                // A null region is written back as null.
                if (path != null) {
                    path.translate(dx, dy);
                }
                drawAttributes.setPath(path);
            }
        }
    }
}
