package com.belvovio.editor.internal.layout4;

/**
 * Callback applied per node with a CloneContext. isLastChildren tells whether node is the last
 * child of parent.
 */
interface NodeProcessor {
    Node processNode(Node parent, Node node, boolean isLastChildren, CloneContext context) throws Exception;
}
