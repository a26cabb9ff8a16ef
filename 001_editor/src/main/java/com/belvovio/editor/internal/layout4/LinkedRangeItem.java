/*
 * Node with type code 7 that never matches a delimiter and can close only while unlinked. Its
 * checks test whether a paired delimiter sits right before it (type 6 or 8) or two nodes after it
 * (type 7).
 */
package com.belvovio.editor.internal.layout4;

class LinkedRangeItem extends FieldNode2 {
    LinkedRangeItem(MarkdownInline owner, int position) {
        super(owner, position);
    }

    @Override
    final boolean matches(DelimiterNode delimiter) {
        return false;
    }

    @Override
    final int getType() {
        return 7;
    }

    /**
     * True only when the previous node is an unlinked, paired delimiter of type 8 positioned right
     * after this node's end. For example, a delimiter at position 10 and an end of 9 give true.
     */
    final boolean isLinkedEnd() {
        if (getPrevious() == null) {
            return false;
        } else {
            DelimiterNode delimiter;
            if (!getPrevious().isLinked()) {
                // A linked previous node ends the check with false. Only an unlinked one is cast
                // to DelimiterNode.
                delimiter = (DelimiterNode) getPrevious();
            } else {
                return false;
            }

            if (delimiter.getType() == 8 && delimiter.isPaired()) {
                return (delimiter.getPosition() - 1) == getEnd();
            } else {
                return false;
            }
        }
    }

    /**
     * Same test as isLinkedEnd, but it requires the previous delimiter to be of type 6.
     */
    final boolean isLinkedStart() {
        if (getPrevious() == null) {
            return false;
        } else {
            DelimiterNode delimiter;
            if (!getPrevious().isLinked()) {
                delimiter = (DelimiterNode) getPrevious();
            } else {
                return false;
            }

            if (delimiter.getType() == 6 && delimiter.isPaired()) {
                return (delimiter.getPosition() - 1) == getEnd();
            } else {
                return false;
            }
        }
    }

    /**
     * The next node must be unlinked, and the node after it must be a paired type 7 delimiter
     * whose position plus 2 equals this node's position. For example, 4 + 2 = 6 matches a node at
     * position 6.
     */
    final boolean isStartAfterPair() {
        if (getNext() == null) {
            return false;
        } else {
            DelimiterNode delimiter;
            if (!getNext().isLinked()) {
                if (getNext().getNext() == null) {
                    return false;
                }

                delimiter = (DelimiterNode) getNext().getNext();
            } else {
                return false;
            }

            if (delimiter.getType() == 7 && delimiter.isPaired()) {
                return (delimiter.getPosition() + 2) == getPosition();
            } else {
                return false;
            }
        }
    }

    @Override
    protected final boolean canClose() {
        if (!isLinked()) {
            return true;
        } else {
            return false;
        }
    }
}
