package com.belvovio.editor.internal.layout4;

class LinkedRangeItem extends FieldNode2 {
    LinkedRangeItem(MarkdownInline owner, int position) {
        super(owner, position);
    }

    @Override
    final boolean accepts(DelimiterNode delimiter) {
        return false;
    }

    @Override
    final int getType() {
        return 7;
    }

    /**
     * True only when the previous node is a non-end linked delimiter of type 8 whose position
     * minus one equals this index, e.g. position 5 with index 4.
     */
    final boolean isLinkedEnd() {
        if (getPrevious() == null) {
            return false;
        } else {
            DelimiterNode delimiter;
            if (!getPrevious().isEnd()) {
                // Any previous node that is not an end is cast to DelimiterNode; another type
                // would throw ClassCastException.
                delimiter = (DelimiterNode) getPrevious();
            } else {
                return false;
            }

            if (delimiter.getType() == 8 && delimiter.isLinked()) {
                return (delimiter.getPosition() - 1) == getIndex();
            } else {
                return false;
            }
        }
    }

    /**
     * Same test as isLinkedEnd, but for a linked delimiter of type 6.
     */
    final boolean isLinkedStart() {
        if (getPrevious() == null) {
            return false;
        } else {
            DelimiterNode delimiter;
            if (!getPrevious().isEnd()) {
                delimiter = (DelimiterNode) getPrevious();
            } else {
                return false;
            }

            if (delimiter.getType() == 6 && delimiter.isLinked()) {
                return (delimiter.getPosition() - 1) == getIndex();
            } else {
                return false;
            }
        }
    }

    /**
     * Looks two nodes ahead for a linked delimiter of type 7 whose index plus 2 equals this index,
     * e.g. 3 and 5.
     */
    final boolean isStartAfterPair() {
        if (getNext() == null) {
            return false;
        } else {
            DelimiterNode delimiter;
            if (!getNext().isEnd()) {
                if (getNext().getNext() == null) {
                    return false;
                }

                delimiter = (DelimiterNode) getNext().getNext();
            } else {
                return false;
            }

            if (delimiter.getType() == 7 && delimiter.isLinked()) {
                return (delimiter.getIndex() + 2) == getIndex();
            } else {
                return false;
            }
        }
    }

    @Override
    protected final boolean canAdvance() {
        if (!isEnd()) {
            return true;
        } else {
            return false;
        }
    }
}
