/*
 * Static predicates that test whether a graph node has a non-identity transform or a clip with at
 * least one child, and whether a path shape has a pen or a brush.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc;

public final class ContentChecks {
    private ContentChecks() {
    }

    public static boolean hasFillOrStroke(GraphNode node) {
        return hasFill(node) || hasStroke(node);
    }

    public static boolean hasFill(GraphNode node) {
        // A null transform and an identity transform both give false.
        return (node.getTransform() != null) && !node.getTransform().isIdentity();
    }

    /**
     * A clip path without figures counts as no clip.
     */
    public static boolean hasStroke(GraphNode node) {
        return (node.getClip() != null) && (node.getClip().getChildCount() != 0);
    }

    public static boolean hasContent(PathShape shape) {
        return (shape.getPen() != null) || (shape.getBrush() != null);
    }
}
