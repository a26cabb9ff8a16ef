package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.Name;

/**
 * Pairs a name with an index; the index stays 0 until assigned.
 */
class NamedEntry {
    /**
     * Name item
     */
    Name name;
    int index;

    /**
     * Create new named entry
     */
    NamedEntry(Name name) {
        this.name = name;
    }

}
