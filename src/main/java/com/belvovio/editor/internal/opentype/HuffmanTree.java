/*
 * Keeps an adaptive Huffman-style tree in a flat array. Slot 1 is the root, and slots 1 to n-1 are
 * internal nodes with children 2i and 2i+1. Slots n to 2n-1 start as the leaves for symbols 0 to
 * n-1, and leafIndex tracks where each symbol's leaf currently sits. updateWeight raises a leaf
 * and its ancestors by one, first using swapNodes to move each node ahead of its run of equal
 * weight. This keeps weights from rising as the index grows.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

class HuffmanTree {

    /**
     * Nodes compare equal when all five fields match; copy and both clone forms build a new node
     * with the same field values.
     */
    public static class Node2 extends PropertyBase {

        public short parent;
        public short left;
        public short right;
        /**
         * Internal nodes keep symbol -1; leaves hold their symbol and -1 in left and right.
         */
        public short symbol;
        public int weight;

        public void copyTo(Node2 n) {
            n.parent = parent;
            n.left = left;
            n.right = right;
            n.symbol = symbol;
            n.weight = weight;
        }

        public Node2 copy() {
            Node2 n = new Node2();
            copyTo(n);
            return n;
        }
        @Override public Object clone() { return copy(); }

        private boolean matches(Node2 n) {
            return n.parent == parent
                    && n.left == left
                    && n.right == right
                    && n.symbol == symbol
                    && n.weight == weight;
        }
        @Override public boolean equals(Object o) {
            if (ObjectHelper.areSame(null, o))
                return false;
            if (ObjectHelper.areSame(this, o))
                return true;
            if (!(o instanceof Node2))
                return false;
            return matches((Node2)o);
        }
        @Override public Object Clone() { return copy(); }
        @Override public void CloneTo(Object e) { copyTo((Node2)e); }
    }

    public Node2[] nodes;
    public short[] leafIndex;
    private int size;

    /**
     * Returns the 1-based position of the highest set bit, never less than 1: highestBit(5) is 3,
     * and highestBit(0) is 1.
     */
    public static int highestBit(int i) {
        int ibit;
        for (ibit = 32; ibit > 1 && (i & (1 << (ibit - 1))) == 0; ibit--);
        return ibit;
    }

    public HuffmanTree(int nodeCount) {
        this.size = nodeCount;
        // Non-zero exactly when nodeCount is 257 to 511, since highestBit never returns less than
        // 1.
        int extraBits = (nodeCount > 256 && nodeCount < 512) ? highestBit(nodeCount - 257) : 0;
        leafIndex = new short[nodeCount];
        int elementCount = 2 * nodeCount;
        nodes = (Node2[])ArrayHelper2.toJavaArray(ArrayHelper2.createArray(TypeHelper.getTypeInfo(Node2.class), elementCount));
        for (int i = 0; i < elementCount; i++) {
            nodes[i] = new Node2();
        }

        // Slot 0 gets no parent and keeps weight 0. Since every weight here is at least 1, slot 0
        // stops the backward scan in updateWeight.
        for (int i = 2; i < elementCount; i++) {
            nodes[i].parent = (short)(i / 2);
            nodes[i].weight = 1;
        }

        for (int i = 1; i < nodeCount; i++) {
            // Child indices are shorts, which is enough for up to 16384 symbols, whose highest
            // slot is 32767.
            nodes[i].left = (short)(2 * i);
            nodes[i].right = (short)(2 * i + 1);
        }

        for (int i = 0; i < nodeCount; i++) {
            nodes[i].symbol = -1;
            nodes[nodeCount + i].symbol = (short)i;
            nodes[nodeCount + i].left = -1;
            nodes[nodeCount + i].right = -1;
            leafIndex[i] = (short)(nodeCount + i);
        }

        computeWeight(1);
        if (extraBits != 0) {
            // For 257 to 511 symbols, only symbols 256 and 257 and the third- and second-to-last
            // symbols get extra counts (1, 1, 12 and 6). Otherwise every symbol gets two.
            updateWeight(leafIndex[256]);
            updateWeight(leafIndex[257]);
            for (int i = 0; i < 12; i++) {
                updateWeight(leafIndex[nodeCount - 3]);
            }

            for (int i = 0; i < 6; i++) {
                updateWeight(leafIndex[nodeCount - 2]);
            }

        }else {
            for (int i = 0; i < 2; i++) {
                for (int i2 = 0; i2 < nodeCount; i2++) {
                    updateWeight(leafIndex[i2]);
                }
            }
        }
    }

    public final void updateWeight(int nodeIndex) {
        while (nodeIndex != 1) {
            int wt = nodes[nodeIndex].weight;
            // Example: a node at slot 7 with weight 3, where slots 5 and 6 also weigh 3 and slot 4
            // weighs 4, is swapped into slot 5. It then becomes 4, and the walk moves on to slot
            // 5's parent.
            if (nodes[nodeIndex - 1].weight == wt) {
                // move the node ahead of all nodes with the same weight
                int ii = nodeIndex - 1;
                do {
                    ii--;
                } while (nodes[ii].weight == wt);
                ii++;
                // Keeps the root in slot 1 and slot 0 out of any swap.
                if (ii > 1) {
                    swapNodes(nodeIndex, ii);
                    nodeIndex = ii;
                }
            }

            wt++;
            nodes[nodeIndex].weight = wt;
            nodeIndex = nodes[nodeIndex].parent;
        }

        // The root is reached last and incremented here, outside the loop.
        nodes[nodeIndex].weight++;
    }

    private int computeWeight(int a) {
        // Leaves keep the weight they already carry; internal nodes become the sum of their two
        // children.
        if (nodes[a].symbol < 0) {
            nodes[a].weight = computeWeight(nodes[a].left) + computeWeight(nodes[a].right);
        }

        return nodes[a].weight;
    }

    private void swapNodes(int a, int b) {
        // Each slot keeps its own parent link while the contents swap, so the two subtrees trade
        // places. Their children, or the leafIndex entries, are then pointed at the new slots.
        short terminalA = nodes[a].parent;
        short terminalB = nodes[b].parent;
        Node2 tmp = nodes[a].copy();
        nodes[b].copyTo(nodes[a]);
        tmp.copyTo(nodes[b]);
        nodes[a].parent = terminalA;
        nodes[b].parent = terminalB;
        if (nodes[a].symbol < 0) {
            nodes[nodes[a].left].parent = (short)a;
            nodes[nodes[a].right].parent = (short)a;
        } else {
            leafIndex[nodes[a].symbol] = (short)a;
        }

        if (nodes[b].symbol < 0) {
            nodes[nodes[b].left].parent = (short)b;
            nodes[nodes[b].right].parent = (short)b;
        } else {
            leafIndex[nodes[b].symbol] = (short)b;
        }
    }
}
