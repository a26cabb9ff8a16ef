/*
 * Pairs a name with an index; the name goes through StringUtils.requireNotEmpty before it is
 * stored, and no setters exist.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringUtils;

final class NameIndexPair {
    private String name;
    private int index;

    NameIndexPair(String name, int index) {
        StringUtils.requireNotEmpty(name);
        this.name = name;
        this.index = index;
    }

    final String getName() {
        return this.name;
    }

    final int getIndex() {
        return this.index;
    }
}
