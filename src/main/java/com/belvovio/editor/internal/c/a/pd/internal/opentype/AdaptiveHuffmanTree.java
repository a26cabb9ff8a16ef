package com.belvovio.editor.internal.c.a.pd.internal.opentype;

/**
 * Adaptive Huffman tree stored heap-style. Node i has children 2i and 2i+1, the root is at index
 * 1, and index 0 is unused. update expects weights not to increase as the index grows.
 */
public class AdaptiveHuffmanTree {

    public static final int ROOT_INDEX = 1;
    public Node[] nodes; // leaves + inner_nodes
    public short[] leaves;
    private int size;

    /**
     * Returns the number of significant bits of n (at least 1).
     */
    public static int bitLength(int n) {
        int bitSize = 32;
        while (bitSize > 1 && (n & (1 << (bitSize - 1))) == 0) {
            bitSize--;
        }
        return bitSize;
    }

    public AdaptiveHuffmanTree(int alphabetLength) {
        size = alphabetLength;

        // Alphabets of 257..511 symbols get a special initial weighting.
        int neededExtraBits = (alphabetLength > 256 && alphabetLength < 512)
                ? bitLength(alphabetLength - 257)
                : 0;

        leaves = new short[alphabetLength];
        // Index 0 is unused, indexes 1..n-1 are inner nodes and n..2n-1 are leaves, so n symbols
        // need 2n slots.
        int nodesLength = 2 * alphabetLength;
        nodes = new Node[nodesLength];

        for (int i = 0; i < nodesLength; ++i) {
            nodes[i] = new Node();
        }
        // Every node below the root gets parent i / 2 and weight 1
        for (int i = 2; i < nodesLength; ++i) {
            nodes[i].parent = (short) (i / 2);
            nodes[i].weight = 1;
        }

        // Inner nodes 1..n-1 have children 2i and 2i+1
        for (int i = 1; i < alphabetLength; ++i) {
            nodes[i].left = (short) (2 * i);
            nodes[i].right = (short) (2 * i + 1);
        }

        // Nodes n..2n-1 are the leaves; leaves[s] maps symbol s to its node
        for (int i = 0; i < alphabetLength; ++i) {
            nodes[i].symbol = -1;
            nodes[alphabetLength + i].symbol = (short) i;
            nodes[alphabetLength + i].left = -1;
            nodes[alphabetLength + i].right = -1;
            leaves[i] = (short) (alphabetLength + i);
        }

        // Inner weights are summed up from the leaves, so the root starts at weight n.
        computeWeight(ROOT_INDEX);

        // Set up the initial frequencies: a few specific symbols are boosted
        // for 257..511 symbols, otherwise every symbol is updated twice.
        if (neededExtraBits != 0) {
            // neededExtraBits is nonzero exactly for alphabets of 257..511 symbols, because
            // bitLength never returns 0. Leaves 256, 257, n-3 and n-2 all exist in that range.
            update(leaves[256]);
            update(leaves[257]);

            for (int i = 0; i < 12; ++i) {
                update(leaves[alphabetLength - 3]);
            }
            for (int i = 0; i < 6; ++i) {
                update(leaves[alphabetLength - 2]);
            }
        } else {
            // After two passes every leaf has weight 3.
            for (int i = 0; i < 2; ++i) {
                for (int j = 0; j < alphabetLength; ++j) {
                    update(leaves[j]);
                }
            }
        }
    }

    /**
     * Takes a node index, normally leaves[symbol], not a symbol. Each step first moves the node to
     * the front of its equal-weight run, so raising its weight keeps weights ordered, then climbs
     * from its new position.
     */
    public void update(int node) {
        for (; node != ROOT_INDEX; node = nodes[node].parent) {
            int inc = nodes[node].weight;
            int prev = node - 1;

            // Find the first node of the run of nodes sharing this weight.
            if (nodes[prev].weight == inc) {
                do {
                    --prev;
                } while (nodes[prev].weight == inc);

                ++prev;

                // Node 0 keeps weight 0, which stops the scan. An ancestor always outweighs the
                // node, so the run never contains an ancestor, and the root is never swapped.
                if (prev > ROOT_INDEX) {
                    // Move this node to the front of that run.
                    swapNodes(node, prev);
                    node = prev;
                }
            }

            ++inc;
            nodes[node].weight = inc;
        }
        // Finally, increment the weight of the root
        ++nodes[node].weight;
    }

    // Calculates the weight of an inner node recursively
    private int computeWeight(int node) {
        // Inner nodes carry symbol -1. Here and in swapNodes, that is what tells them apart from
        // leaves.
        if (nodes[node].symbol < 0) {
            // If the node is an inner node, calculate the weight
            // of its children and set the node weight accordingly
            nodes[node].weight = computeWeight(nodes[node].left) + computeWeight(nodes[node].right);
        }
        return nodes[node].weight;
    }

    private void swapNodes(int i, int j) {

        // -----------
        // Keep the parent of each position
        // -----------
        short iparent = nodes[i].parent;
        short jparent = nodes[j].parent;

        // SWAP nodes[i], nodes[j]
        Node tmp = nodes[i].copy();
        nodes[j].copyTo(nodes[i]);
        tmp.copyTo(nodes[j]);
        
        nodes[i].parent = iparent;
        nodes[j].parent = jparent;

        // -----------
        // Adjust data
        // -----------
        // If symbol is >= 0 then it is actually a leaf otherwise an inner node
        // If it is a leaf, then we update leaves[symbol] to let it point to a
        // "proper" position
        // If it is an inner node, then we update the childrens' parents as well.
        short isymbol, jsymbol;
        
        isymbol = nodes[i].symbol;
        if (isymbol < 0) {
            nodes[nodes[i].left].parent = (short) i;
            nodes[nodes[i].right].parent = (short) i;
        } else { // leaf
            leaves[isymbol] = (short) i;
        }

        jsymbol = nodes[j].symbol;
        if (jsymbol < 0) {
            nodes[nodes[j].left].parent = (short) j;
            nodes[nodes[j].right].parent = (short) j;
        } else { // leaf
            leaves[jsymbol] = (short) j;
        }

    }

    /**
     * In a leaf, left and right are -1. In an inner node, symbol is -1. copy() duplicates all five
     * fields, parent included.
     */
    public static class Node  extends com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper{
        public short parent;
        public short left;
        public short right;
        public short symbol;
        public int weight;

        public Node() {
        }
 
        public void copyTo(Node nparam) {
            nparam.parent = this.parent;
            nparam.left = this.left;
            nparam.right = this.right;
            nparam.symbol = this.symbol;
            nparam.weight = this.weight;
        }

        public Node copy() {
            Node np = new Node();
            this.copyTo(np);
            return np;
        }

        @Override
        public Object clone() {
            return this.copy();
        }

        private boolean equalsNode(AdaptiveHuffmanTree.Node other) {
            return (other.parent == this.parent)
                    && (other.left == this.left)
                    && (other.right == this.right)
                    && (other.symbol == this.symbol)
                    && (other.weight == this.weight);
        }

        // override java Object.equals
        @Override
        public boolean equals(Object obj) {
            assert obj != null;
            if (com.belvovio.editor.internal.dotnet.System2.ObjectHelper.referenceEquals(null, obj)) {
                return false;
            }
            if (com.belvovio.editor.internal.dotnet.System2.ObjectHelper.referenceEquals(this, obj)) {
                return true;
            }
            if (!(obj instanceof AdaptiveHuffmanTree.Node)) {
                return false;
            }
            return equalsNode((AdaptiveHuffmanTree.Node) obj);
        }

        /**
         * Compare two nodes data
         *
         * @param x1 node1
         * @param x2 node2
         * @return true if equals otherwise false
         */
        public static boolean sameNode(AdaptiveHuffmanTree.Node x1, AdaptiveHuffmanTree.Node x2) {
            // A null x1 throws NullPointerException.
            return x1.equals(x2);
        }

        @Override
        public Object Clone() {
            return this.copy();
        }

        @Override
        public void CloneTo(Object obj) {
            this.copyTo((Node) obj);
        }
    }

}
