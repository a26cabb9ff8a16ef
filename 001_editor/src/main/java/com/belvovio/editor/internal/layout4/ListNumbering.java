/*
 * Numbering node whose items are strings. A non-null item at a valid position becomes a label;
 * anything else becomes a fixed border from index to index plus one. Its numeric value is its
 * index plus one.
 */
package com.belvovio.editor.internal.layout4;

final class ListNumbering extends ItemNode {

    ListNumbering(int index) {
        super(index, 3);
    }

    @Override
    final ComparableValue getItemAt(final int i) {
        if (i >= 0 && i < this.getItems().size() && this.getItems().get(i) != null) {
            return new LabelMarker(this.getIndex(), (String) this.getItems().get(i));
        }
        return new RtfFixedBorder(this.getIndex(), this.getIndex() + 1);
    }

    final String getItemFromEnd(final int i) {
        if (i < this.getItems().size()) {
            // i counts back from the end, so 0 gives the last item.
            return (String) this.getItems().get(this.getItems().size() - i - 1);
        }
        return null;
    }

    @Override
    final double getValue() {
        return this.getIndex() + 1;
    }
}
