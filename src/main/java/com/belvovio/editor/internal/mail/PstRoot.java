/*
 * A mutable holder for a node's position, size, length, offset and depth, plus links to the
 * previous and next ChainLink. Its accessors store and return values without checks.
 */
package com.belvovio.editor.internal.mail;

class PstRoot {
    /**
     * Write-only here: sourceOffset and targetOffset have setters but no getters, and both start
     * at -1 until set.
     */
    private long sourceOffset;
    private long targetOffset;

    private long position;
    private long size;
    private long length;
    private long offset;
    private ChainLink previousNode;
    private ChainLink nextNode;
    private int depth;

    public final int getDepth() {
        return depth;
    }

    public final void setDepth(int value) {
        depth = value;
    }

    public final void setSourceOffset(long value) {
        sourceOffset = value;
    }

    public final ChainLink getPreviousNode() {
        return previousNode;
    }

    public final void setPreviousNode(ChainLink value) {
        previousNode = value;
    }

    public final ChainLink getNextNode() {
        return nextNode;
    }

    public final void setNextNode(ChainLink value) {
        nextNode = value;
    }

    public final long getLength() {
        return length;
    }

    public final void setLength(long value) {
        length = value;
    }

    public final long getPosition() {
        return position;
    }

    public final void setPosition(long value) {
        position = value;
    }

    public final void setTargetOffset(long value) {
        targetOffset = value;
    }

    public final long getOffset() {
        return offset;
    }

    public final void setOffset(long value) {
        offset = value;
    }

    public final long getSize() {
        return size;
    }

    public final void setSize(long value) {
        size = value;
    }

    /**
     * The remaining fields keep Java defaults of 0 and null until their setters are called.
     */
    public PstRoot() {
        sourceOffset = -1;
        targetOffset = -1;
    }
}
