/*
 * Pairs an int value with a CharSpan node in mutable package-visible fields.
 */
package com.belvovio.editor.internal.imaging.util;

class NodeEntry {
    int value;
    CharSpan node;

    public NodeEntry(int value, CharSpan node) {
        this.value = value;
        this.node = node;
    }
}
