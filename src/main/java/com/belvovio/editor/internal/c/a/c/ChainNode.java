/*
 * Singly linked node holding a string, its successor and a visited flag.
 */
package com.belvovio.editor.internal.c.a.c;

class ChainNode {
    String text;
    ChainNode next;
    boolean visited;
    ChainNode(String text, ChainNode next) {
        this.text = text;
        this.next = next;
    }
}
