/*
 * Abstract test over nodes: a subclass decides whether a node matches and whether it can be
 * skipped.
 */
package com.belvovio.editor.internal.layout4;

abstract class NodeMatcher2 {

    abstract boolean matchesNode(Node node) throws Exception;

    abstract boolean isSkippable();
}
