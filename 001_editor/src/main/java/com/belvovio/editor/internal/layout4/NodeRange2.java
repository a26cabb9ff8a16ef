/*
 * Mutable holder for start and end nodes with offsets, plus two strings.
 */
package com.belvovio.editor.internal.layout4;

final class NodeRange2
{
    Node startNode;
    int startOffset;
    Node endNode;
    int endOffset;
    String beforeText;
    String afterText;
}
