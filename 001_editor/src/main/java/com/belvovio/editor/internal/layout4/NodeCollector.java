package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Visitor that gathers nodes of chosen type codes while comparing, then processes them in
 * gathering order when a range is visited. The list is created at the first match and is never
 * cleared, so a later visitRange processes earlier nodes again.
 */
abstract class NodeCollector implements FieldVisitor4 {
    private ArrayList<Node> nodes;
    private int[] nodeTypes;

    protected NodeCollector(int... nodeTypes) {
        this.nodeTypes = nodeTypes;
    }

    @Override
    public final void compare(Node compareEnd, Node currentNode) {
        // Matching uses compareEnd's type, but the node stored is currentNode; an empty type list
        // never matches.
        if (com.belvovio.editor.internal.support.internal.ArrayUtil2.indexOf(this.nodeTypes, compareEnd.getNodeType(), 0, this.nodeTypes.length) != -1) {
            this.collectNode(compareEnd, currentNode);
        }
    }

    @Override
    public final void visitRange(DocumentRange docNode, DocumentRange compareEnd) throws Exception {
        // With nothing gathered, both processNode and finish are skipped.
        if (!this.hasNodes()) {
            return;
        }

        Iterator iterator = this.nodes.iterator();

        while(iterator.hasNext()) {
            Node currentNode = (Node)iterator.next();
            this.processNode(currentNode);
        }

        this.finish();
    }

    protected abstract void processNode(Node node) throws Exception;

    /**
     * Overrides that don't call this leave the list unset, and visitRange then does nothing.
     */
    protected void collectNode(Node compareEnd, Node currentNode) {
        if (!this.hasNodes()) {
            this.nodes = new ArrayList();
        }

        com.belvovio.editor.internal.support.internal.ListUtil.add(this.nodes, currentNode);
    }

    protected void finish() throws Exception {
    }

    private boolean hasNodes() {
        return this.nodes != null;
    }
}
