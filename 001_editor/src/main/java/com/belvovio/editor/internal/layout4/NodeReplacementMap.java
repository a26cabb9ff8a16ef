/*
 * Maps nodes to the start nodes of certain fields. The collector walks a document and adds to
 * nodes the start of every field of type 38 or 39 for which FieldPromptResolver.hasMailMergeSwitch
 * holds. compare then maps its second node to the first, or to whatever the first already maps to.
 * reset clears both collections.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;

import java.util.ArrayList;
import java.util.HashMap;

final class NodeReplacementMap implements NodePairComparer {
    private ArrayList<Node> nodes;
    private HashMap<Node, Node> replacements;

    final void collectReplacements(Document document) {
        ReplacementCollector replacementCollector = new ReplacementCollector(this);
        replacementCollector.visit(document);
    }

    final void reset() {
        this.nodes = null;
        this.replacements = null;
    }

    final Node getReplacement(Node node) {
        if (this.replacements != null && this.replacements.containsKey(node)) {
            return this.replacements.get(node);
        } else {
            // Null when nothing was recorded for the node, including before any compare or after
            // reset.
            return null;
        }
    }

    @Override
    public final void compare(Node node, Node node2) {
        if (this.nodes == null) {
            // No collected field start means compare records nothing.
            return;
        }
        Node node3 = null;
        if (this.replacements != null) {
            node3 = MapUtil.get(this.replacements, node);
        }
        // Example: with A collected, compare(A, B) maps B to A; a later compare(B, C) maps C to A
        // as well, since B already maps to A.
        if (node3 == null) {
            if (this.nodes.contains(node)) {
                node3 = node;
            } else {
                return;
            }
        }
        if (this.replacements == null) {
            this.replacements = new HashMap<Node, Node>();
        }
        this.replacements.put(node2, node3);
    }

    static final class ReplacementCollector extends FieldVisitor {
        private NodeReplacementMap owner;

        ReplacementCollector(NodeReplacementMap nodeReplacementMap) {
            this.owner = nodeReplacementMap;
        }

        @Override
        protected final void onField() {
            if (!this.isCollectable()) {
                return;
            }
            if (this.owner.nodes == null) {
                this.owner.nodes = new ArrayList<Node>();
            }
            ListUtil.add(this.owner.nodes, this.getField().getStart());
        }

        private boolean isCollectable() {
            // Only field types 38 and 39 can qualify; every other type is skipped.
            switch (this.getFieldType()) {
                default: {
                    return false;
                }
                case 38:
                case 39: {
                    return FieldPromptResolver.hasMailMergeSwitch(this.getField());
                }
            }
        }
    }
}
