package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.pd.internal.opentype.AdaptiveHuffmanTree;

class TreePathCoder {
    private BitWriter stream;
    private AdaptiveHuffmanTree table;

    public TreePathCoder(BitWriter stream, int size) {
        this.stream = stream;
        table = new AdaptiveHuffmanTree(size);
    }

    // Depth of the code's leaf below the root node, shifted into the high half.
    public int measureCode(int code) {
        int ret = 0;
        short idx = table.leaves[code];
        do {
            ret++;
            // The walk ends at node 1, the root. A leaf directly under the root still counts 1
            // because the do-while counts before testing.
            idx = table.nodes[idx].parent;
        } while (idx != 1);

        // Example: depth 3 gives 3 << 16 = 196608.
        return ret << 16;
    }

    // Collects the branch bits from leaf to root, then writes them root first.
    public void emitCode(int code) {
        short id = table.leaves[code];
        short current = id;
        // The buffer limits a code to 50 branch bits.
        boolean[] bits = new boolean[50];
        int count = 0;
        do {
            short parent = table.nodes[id].parent;
            // The bit is true when this node is the one stored in the parent's right field.
            bits[count++] = table.nodes[parent].right == id;
            id = parent;
        } while (id != 1);

        do {
            stream.writeFlag(bits[--count]);
        } while (count > 0);

        // The table is updated only after the bits are written, so the emitted code reflects the
        // tree before this symbol.
        table.update(current);
    }
}
