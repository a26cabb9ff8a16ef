package com.belvovio.editor.internal.layout4;

/**
 * Math object that, besides what its base accepts, also accepts office math nodes of math object type 14.
 */
final class MathObjectFilter4 extends MathObject {
    /**
     * Find out if this node can have another node inserted into it.
     */
    @Override
    final boolean isValidChild(Node child) {
        // Everything the base accepts stays accepted; the check below only widens acceptance.
        if (super.isValidChild(child)) {
            return true;
        }
        // node type 35 is an office math node
        if (child.getNodeType() == 35) {
            // The cast relies on the type 35 check above. Office math of any other object type is
            // refused.
            if (((OfficeMath) child).getMathObject().getMathObjectType() == 14) {
                return true;
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * Returns math object type 13 always.
     */
    @Override
    final int getMathObjectType() {
        return 13;
    }
}
