package com.belvovio.editor.internal.graphicsstate;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.graphics3.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.graphics3.Path2;
import com.belvovio.editor.internal.c.a.s.internal.graphics3.Segment;

/**
 * Each list starts empty and non-null. The setters store the given reference as it is, with no
 * copy and no null check.
 */
public class PathLists {
    /**
     * Gets or sets the paths.
     *
     * @return The paths.
     */
    public final List<Path2> getPaths() {
        return paths;
    }

    /**
     * Gets or sets the paths.
     *
     * @param value The paths.
     */
    public final void setPaths(List<Path2> value) {
        paths = value;
    }

    /**
     * Gets or sets the paths.
     */
    private List<Path2> paths;

    /**
     * Gets or sets the segments.
     *
     * @return The segments.
     */
    public final List<Segment> getSegments() {
        return segments;
    }

    /**
     * Gets or sets the segments.
     *
     * @param value The segments.
     */
    public final void setSegments(List<Segment> value) {
        segments = value;
    }

    /**
     * Gets or sets the segments.
     */
    private List<Segment> segments;

    /**
     * Gets or sets the shapes.
     *
     * @return The shapes.
     */
    public final List<GraphicsPath2> getShapes() {
        return shapes;
    }

    /**
     * Gets or sets the shapes.
     *
     * @param value The shapes.
     */
    public final void setShapes(List<GraphicsPath2> value) {
        shapes = value;
    }

    /**
     * Gets or sets the shapes.
     */
    private List<GraphicsPath2> shapes;

    /**
     * Built through the setters, so a subclass overriding nothing still gets three separate empty
     * lists.
     */
    public PathLists() {
        setPaths(new List<Path2>());
        setSegments(new List<Segment>());
        setShapes(new List<GraphicsPath2>());
    }
}
