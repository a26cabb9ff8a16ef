/*
 * Matches shape nodes that hold an image; the base type check runs first, so the Shape cast only
 * sees shape nodes.
 */
package com.belvovio.editor.internal.layout4;

final class ImageShapeMatcher extends NodeTypeFilter {
    public ImageShapeMatcher() {
        // shape node type
        super(18);
    }

    @Override
    final boolean matchesNode(Node node) throws Exception {
        if (!super.matchesNode(node)) {
            return false;
        }

        return ((Shape)node).hasImage();
    }
}
