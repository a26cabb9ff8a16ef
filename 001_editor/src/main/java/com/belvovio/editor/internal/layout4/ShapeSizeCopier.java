package com.belvovio.editor.internal.layout4;

/**
 * Copies the width and height of the first shape in the given nodes
 * to the first shape in a document range.
 */
final class ShapeSizeCopier implements NodeAction {

    private Iterable<Node> shape;

    ShapeSizeCopier(Iterable<Node> shapeNodes) {
        this.shape = shapeNodes;
    }

    @Override
    public final void apply(DocumentRange range) {
        Shape source = findShape(shape);
        Shape target = findShape(range);

        if (source != null && target != null) {
            target.setWidthOnly(source.getWidth());
            target.setHeightOnly(source.getHeight());
        }
    }

    // <summary>
    // Finds the first shape among the specified nodes.
    // </summary>
    private static Shape findShape(Iterable<Node> container) {
        for (Node child : container) {
            // 18 is the node type of a shape
            if (child.getNodeType() == 18) {
                return (Shape) child;
            }
        }
        return null;
    }

}
