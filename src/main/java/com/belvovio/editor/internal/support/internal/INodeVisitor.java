package com.belvovio.editor.internal.support.internal;

/**
 * Walks the segments of a path (Path2.accept): the path is announced first, then each segment, then
 * the path's end. A segment hook returning false stops the walk before the end is announced.
 */
public interface INodeVisitor {
    boolean visit(Path2 path) throws Exception;

    boolean end(Path2 path) throws Exception;

    boolean visit(Geometry segment) throws Exception;

    boolean visit(CurveCommand segment) throws Exception;
}
