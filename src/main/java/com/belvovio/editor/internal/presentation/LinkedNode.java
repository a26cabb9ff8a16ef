/*
 * Mutable singly linked node carrying an index, text span, depth and flags.
 */
package com.belvovio.editor.internal.presentation;

class LinkedNode {
    int index;
    int start;
    int length;
    int depth;
    String text;
    LinkedNode next;
    int flags;
}
