package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

/**
 * Helper class - groups items by a character key.
 */
class CharacterGroup {

    char key;
    /**
     * Items are kept in insertion order, with duplicates.
     */
    ArrayList items = new ArrayList();

    CharacterGroup(char ch) {
        this.key = ch;
    }

    void addItem(PivotValueBase item) {
        items.add(item);
    }
}
