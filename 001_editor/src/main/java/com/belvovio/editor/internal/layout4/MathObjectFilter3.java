package com.belvovio.editor.internal.layout4;

final class MathObjectFilter3 extends MathObject {

    /**
     * Accepts anything the base filter accepts, plus type-35 nodes whose math object type is 25.
     */
    @Override
    final boolean isValidChild(Node node) {
        // Try the base type first.
        if (super.isValidChild(node))
            return true;

        // Nodes other than type 35 are rejected before the OfficeMath cast.
        if (node.getNodeType() != 35)
            return false;

        // Matching node type and sub-type.
        return (((OfficeMath) node).getMathObject().getMathObjectType() == 25);
    }

    /**
     * Gets the type of the filter.
     *
     * @property
     */
    @Override
    final int getMathObjectType() {
        return 29;
    }
}
