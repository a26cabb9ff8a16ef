package com.belvovio.editor.internal.cmap;

/**
 * Represents node in list.
 */
final class ListNode
{
    /**
     * Start marker.
     */
    Marker start;

    /**
     * End marker.
     */
    Marker end;

    /**
     * Node position.
     */
    long position;

    /**
     * Next node.
     */
    ListNode next;
}
