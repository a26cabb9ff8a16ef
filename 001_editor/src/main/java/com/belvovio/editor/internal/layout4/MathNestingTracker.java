/*
 * Runs a three-state machine over paired start and end visits of office math nodes: outside any
 * type 20 node, inside one, and inside a type 8 child of it. For each type 20 node it counts the
 * type 8 children that open directly inside it, records that count as the node's depth in
 * mathStack and keeps the largest in maxDepth. When a type 19 node ends, its properties are
 * resized to maxDepth and every recorded node is padded to that depth. Starts and ends must arrive
 * in document order for the counts to hold.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.PositionMap;

final class MathNestingTracker {
    private int state = 0;
    private int depth;
    private int nestedCount;
    private int maxDepth;
    private boolean addPlaceholders;
    private PositionMap<OfficeMath> mathStack;
    private DocumentBase document;

    MathNestingTracker(boolean flag, DocumentBase document) {
        this.document = document;
        addPlaceholders = true;
        if (addPlaceholders) {
            mathStack = new PositionMap<OfficeMath>();
        }
    }

    /**
     * True only for type 20 and type 8, the two kinds the state machine counts.
     */
    static boolean isNestableType(OfficeMath math) {
        int mathObjectType;
        if ((mathObjectType = math.getMathObject().getMathObjectType()) != 20 && mathObjectType != 8) {
            return false;
        }
        return true;
    }

    final int visitOfficeMathStart(OfficeMath math) {
        switch (state) {
            case 0:
                if (math.getMathObject().getMathObjectType() == 20) {
                    state = 1;
                    depth = 0;
                    break;
                }
                break;
            case 1:
                if (math.getMathObject().getMathObjectType() == 8) {
                    // Depth grows once per type 8 child that opens directly inside the type 20
                    // node; nestedCount then tracks deeper type 8 nodes so only the matching end
                    // returns to state 1. Example: a type 20 node with two sibling type 8
                    // children, the first holding one more, ends with depth 2.
                    ++depth;
                    nestedCount = 1;
                    state = 2;
                    break;
                }
                break;
            case 2:
                if (math.getMathObject().getMathObjectType() == 8) {
                    ++nestedCount;
                    break;
                }
                break;
            default:
                throw new IllegalStateException("Please report exception");
        }
        return 0;
    }

    final int visitOfficeMathEnd(OfficeMath math) {
        switch (state) {
            case 0:
                if (math.getMathObject().getMathObjectType() == 19) {
                    ((MathControlObject) math.getMathObject()).getProperties().resize(maxDepth);
                    if (addPlaceholders) {
                        padMathChildren();
                    }
                }
                break;
            case 1:
                if (math.getMathObject().getMathObjectType() == 20) {
                    state = 0;
                    if (maxDepth < depth) {
                        maxDepth = depth;
                    }
                    if (addPlaceholders) {
                        mathStack.add(math, depth);
                    }
                }
                break;
            case 2:
                if (math.getMathObject().getMathObjectType() == 8) {
                    --nestedCount;
                    if (nestedCount == 0) {
                        state = 1;
                    }
                }
                break;
            default:
                throw new IllegalStateException("Please report exception");
        }
        return 0;
    }

    // Prepends empty math objects so every recorded node reaches the maximum depth.
    private void padMathChildren() {
        PositionMap.Cursor cursor = mathStack.cursor();
        while (cursor.moveNext()) {
            OfficeMath math = (OfficeMath) cursor.current();
            // Example: with maxDepth 3, a node recorded at depth 1 gets 2 new type 8 children at
            // its front.
            int missing = maxDepth - cursor.getDepth();
            for (int k = 0; k < missing; k++) {
                math.getMathObject().getMathObjectType();
                math.prependChild(new OfficeMath(document, new NodeTypeFilter2(8)));
            }
        }
    }
}
