/*
 * Encodes symbols with an adaptive Huffman tree, writes each symbol's code bits through a
 * BitWriter, then updates the tree.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

class AdaptiveBitModel {
    
    private BitWriter writer;
    private AdaptiveHuffmanTree tree;

    public AdaptiveBitModel(BitWriter writer, int length) {
        this.writer = writer;
        tree = new AdaptiveHuffmanTree(length);
    }

    public int bitCost(int symbol) {
        short node = tree.leaves[symbol];
        int cost = 0;
        do {
            cost++;
            node = tree.nodes[node].parent;
        } while (node != AdaptiveHuffmanTree.ROOT_INDEX);

        // The cost is the leaf's depth shifted left 16 bits, so depth 3 gives 196608.
        return cost << 16;
    }

    public void writeSymbol(int symbol) {
        short start = tree.leaves[symbol];
        short node = start;
        boolean[] code = new boolean[50];

        int bit = 0;
        do {
            short parent = tree.nodes[node].parent;
            code[bit++] = tree.nodes[parent].right == node;
            node = parent;
        } while (node != AdaptiveHuffmanTree.ROOT_INDEX);

        // Bits were gathered from leaf to root, so they are written back in reverse, root first.
        do {
            writer.writeBit(code[--bit]);
        } while (bit > 0);

        tree.update(start);
    }

}
