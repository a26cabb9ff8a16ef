/*
 * Math object of type 18 that accepts every child the base accepts. It also accepts nodes of type
 * 35 whose math object has type 16.
 */
package com.belvovio.editor.internal.layout4;

final class MathObjectMatcher extends MathObject {
    @Override
    final boolean isValidChild(Node node) {
        if (super.isValidChild(node)) {
            return true;
        }
        if (node.getNodeType() == 35) {
            // A node of type 35 is cast to OfficeMath before its math object type is read.
            if (((OfficeMath) node).getMathObject().getMathObjectType() == 16) {
                return true;
            }
        }

        return false;
    }

    @Override
    final int getMathObjectType() {
        return 18;
    }
}
