package com.belvovio.editor.internal.c.a.s.internal.encoding;

/**

 Minimal Huffman tree encoder with an adaptive weight-update strategy.
 */
public class HuffmanTree {
    /**
     * Nodes live in an implicit array: root at 1, children of i at 2i and 2i+1, leaves at
     * symbolCount and above; slot 0 is never a child.
     */
    private static class HuffmanNode {
        public short left;
        public short right;
        public short parent;
        public short symbol;
        public int   weight;
    }

    private final short[]    leaves;
    private final HuffmanNode[] nodes;
    private final int        symbolCount;
    private final BitOutput  writer;
    private final int extraBits;

    /** Creates and initializes the Huffman tree for the given symbol count. */
    public HuffmanTree(BitOutput writer, int symbolCount) {
        this.writer      = writer;
        this.symbolCount = symbolCount;

        // number of bits to represent symbolCount–1
        bitLength(symbolCount - 1);
        // bitLength never returns less than 1, so extraBits is nonzero exactly when symbolCount
        // lies between 257 and 511.
        extraBits = (symbolCount > 256 && symbolCount < 512)
                ? bitLength(symbolCount - 257)
                : 0;

        leaves   = new short[symbolCount];
        int total = 2 * symbolCount;
        nodes = new HuffmanNode[total];
        for (int i = 0; i < total; i++) {
            nodes[i] = new HuffmanNode();
        }

        // build internal nodes
        for (int i = 2; i < total; i++) {
            nodes[i].parent = (short)(i / 2);
            nodes[i].weight = 1;
        }
        for (int i = 1; i < symbolCount; i++) {
            nodes[i].left  = (short)(2 * i);
            nodes[i].right = (short)(2 * i + 1);
        }

        // build leaves
        for (int i = 0; i < symbolCount; i++) {
            // A negative symbol marks internal nodes; codeLength and swapNodes use it to tell
            // leaves apart.
            nodes[i].symbol = -1;  // internal placeholder
            nodes[symbolCount + i].symbol = (short)i;
            nodes[symbolCount + i].left   = -1;
            nodes[symbolCount + i].right  = -1;
            leaves[i] = (short)(symbolCount + i);
        }

        // assign initial weights
        codeLength(1);

        if (extraBits != 0) {
            // boost symbols 256 and 257
            updateWeights(leaves[256]);
            updateWeights(leaves[257]);

            // boost the third- and second-to-last symbols
            for (int j = 0; j < 12; j++) {
                updateWeights(leaves[symbolCount - 3]);
            }
            for (int j = 0; j < 6; j++) {
                updateWeights(leaves[symbolCount - 2]);
            }
        } else {
            // boost every symbol twice
            for (int i = 0; i < 2; i++) {
                for (int j = 0; j < symbolCount; j++) {
                    updateWeights(leaves[j]);
                }
            }
        }
    }

    /** Recursively accumulates weights from leaves up to root. */
    private int codeLength(int index) {
        if (nodes[index].symbol < 0) {
            nodes[index].weight =
                    codeLength(nodes[index].left) +
                            codeLength(nodes[index].right);
        }
        return nodes[index].weight;
    }

    /** Adjusts weight of leaf or internal node and rebalances tree. */
    private void updateWeights(int index) {
        // Before each increment the node moves to the lowest index in its run of equal weights,
        // but never into the root slot.
        while (index != 1) {
            int w = nodes[index].weight;
            // if previous node has same weight, swap to rebalance
            if (nodes[index - 1].weight == w) {
                int swapIdx = index - 1;
                // Stops at the first lower index whose weight differs; slot 0 keeps weight 0,
                // which ends the scan for positive weights.
                do { swapIdx--; } while (nodes[swapIdx].weight == w);
                swapIdx++;
                if (swapIdx > 1) {
                    swapNodes(index, swapIdx);
                    index = swapIdx;
                }
            }
            nodes[index].weight = w + 1;
            index = nodes[index].parent;
        }
        // bump root weight
        nodes[index].weight += 1;
    }

    /** Swaps subtrees of nodes p and q, updating parent/symbol links. */
    private void swapNodes(int p, int q) {
        // record parents
        short parentP = nodes[p].parent;
        short parentQ = nodes[q].parent;

        // swap node structs (carry along children)
        HuffmanNode tmp = nodes[p];
        nodes[p] = nodes[q];
        nodes[q] = tmp;

        // restore parent refs
        nodes[p].parent = parentP;
        nodes[q].parent = parentQ;

        // update child or leaf references for node at p
        short sym_p = nodes[p].symbol;
        if (sym_p < 0) {
            nodes[nodes[p].left ].parent = (short)p;
            nodes[nodes[p].right].parent = (short)p;
        } else {
            leaves[sym_p] = (short)p;
        }

        // same for q
        short sym_q = nodes[q].symbol;
        if (sym_q < 0) {
            nodes[nodes[q].left ].parent = (short)q;
            nodes[nodes[q].right].parent = (short)q;
        } else {
            leaves[sym_q] = (short)q;
        }
    }

    /** Returns depth << 16 (bit length) of the given symbol without writing. */
    public final int getCodeBits(int symbol) {
        int bits = 0;
        for (int n = leaves[symbol];;) {
            bits++;
            n = nodes[n].parent;
            if (n == 1) {
                break;
            }
        }
        // Depth counts edges from leaf to root and is returned in the upper 16 bits, e.g. depth 5
        // gives 327680.
        return bits << 16;
    }

    /** Writes the Huffman code for symbol, then updates weights. */
    public final void writeCode(int symbol)
    {
        int node    = leaves[symbol];
        int startNode = node;  // keep original position

        // A code longer than 50 bits throws ArrayIndexOutOfBoundsException.
        boolean[] bits = new boolean[50];
        int depth = 0;
        int parent;
        do {
            // compute parent index from child index
            parent = nodes[node].parent;
            // A right child emits 1 and a left child 0; bits are gathered from leaf to root and
            // written root first.
            bits[depth++] = (nodes[parent].right == (short)node);
            node = parent;
        } while (node != 1);

        // write out bits in reverse
        do {
            this.writer.writeBit(bits[--depth]);
        } while (depth > 0);

        // now bump weights from our leaf (not from parent!)
        updateWeights(startNode);
    }

    /**
     * Position of the highest set bit counting from 1; 0 and 1 both give 1, and 5 gives 3.
     */
    public static int bitLength(int value)
    {
        int lengthHead = 32;
        while (lengthHead > 1 && (value & (1 << (lengthHead - 1))) == 0) {
            lengthHead--;
        }

        return lengthHead;
    }
}
