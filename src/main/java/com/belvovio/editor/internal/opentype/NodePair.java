/*
 * Pairs a path with the result of its copy(): getSecond returns the given path and getFirst the
 * copy.
 */
package com.belvovio.editor.internal.opentype;

class NodePair {
    private BezierPath first;
    private BezierPath second;

    public NodePair(BezierPath nodeList) {
        second = nodeList;
        first = nodeList.copy();
    }

    public final BezierPath getFirst() {
        return first;
    }

    public final BezierPath getSecond() {
        return second;
    }
}
