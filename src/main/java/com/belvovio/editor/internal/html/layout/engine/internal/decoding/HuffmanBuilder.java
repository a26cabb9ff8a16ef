/*
 * Builds lookup tables for decoding prefix codes from a list of per-symbol code lengths. Codes of
 * up to max_bits bits go in a root table indexed by bit-reversed keys. Longer codes go in
 * subtables placed after the root table, each linked from a root slot. Each entry packs a bit
 * length in the high 16 bits and a symbol in the low 16 bits.
 */
package com.belvovio.editor.internal.html.layout.engine.internal.decoding;

final class HuffmanBuilder
{
    static final int BLOCK_SIZE = 1080;

    /**
     * This is the longest code length handled. ccount and offset have MAX_BITS+1 slots, so lengths
     * 0 to 15 index them directly.
     */
    private static final int MAX_BITS = 15;

    /*
        Helper function to increment a reversed index:

        number of bits = 3
        incrementing reversed index looks like this:
        000 -> 100 -> 010 -> 110 -> 001 -> 101 -> 011 -> 111

        In reverse (aka standard binary counting):
        000 -> 001 -> 010 -> 011 -> 100 -> 101 -> 110 -> 111
    */
    private static int incrementReversed(int index, int bits)
    {
        int lowest_bit = (1 << (bits - 1));

        while ((index & lowest_bit) != 0)
            lowest_bit >>= 1;

        // Example with bits=3 and index 100: lowest_bit starts at 4, which is set, so it moves to
        // 2, which is clear; the result is (4 & 1) + 2 = 010. For the all-ones key, lowest_bit
        // ends at 0 and the key comes back unchanged.
        return (index & (lowest_bit-1)) + lowest_bit;

    }

    // writes value into every increment-th slot below the end position, counting down to pos
    private static void fillTable(int[] table, int pos, int increment, int truncate, int value)
    {
        int end = truncate;

        // The loop writes at least once. For example, truncate 8 with increment 2 writes at pos+6,
        // 4, 2 and 0.
        do
        {
            end -= increment;
            table[pos + end] = value;
        }
        while (end > 0);

    }

    private static int findCodeLength(int[] codeLengthCount, int len, int huffman_root_bits)
    {
        int bits_to_next = 1 << (len - huffman_root_bits);

        while (len < MAX_BITS)
        {
            // The loop starts with the free slots of a subtable of width len minus root bits and
            // subtracts the codes of each longer length, doubling what remains. Example: root 8,
            // len 9, ccount[9]=1, ccount[10]=2 gives 2-1=1, then 2-2=0 at len 10, which returns 2.
            int remaining_bits = bits_to_next - codeLengthCount[len];

            if (remaining_bits <= 0)
                break;

            bits_to_next = remaining_bits << 1;
            ++len;
        }

        return len - huffman_root_bits;
    }

    static void buildTable(int[] table, int table_offset, int max_bits, int[] code_lengths, int ncodes)
    {
        int[] ccount = new int [MAX_BITS+1];
        int[] offset = new int[MAX_BITS+1];
        int[] sorted = new int [ncodes];

        int i;
        int n;
        int len;
        int symbol;
        int key;
        int step;
        int sub_limit;
        int key_step;

        for (i=0; i<ncodes; ++i)
            ++ccount[code_lengths[i]];

        offset[1] = 0;
        for (len=1; len<MAX_BITS; ++len)
            offset[len + 1] = offset[len] + ccount[len];

        // Placing symbols advances offset[len], so offset[MAX_BITS] ends as the count of symbols
        // with non-zero length, which the single-symbol check reads. Symbols end up sorted by
        // length, then by value.
        for (symbol=0; symbol<ncodes; ++symbol)
            if (code_lengths[symbol] != 0)
                sorted[offset[code_lengths[symbol]]++] = symbol;

        step = 1 << max_bits;
        sub_limit = step;

        if (offset[MAX_BITS] == 1) //single symbol alphabet
        {
            // Every root slot maps to the one symbol with length 0 in its high bits, so no bits
            // are consumed.
            for (n=0; n<sub_limit; ++n)
                table[table_offset + n] = sorted[0];

            return;
        }

        key = 0;
        symbol = 0;
        len = 1;
        key_step = 1<<1;

        // initial fill of tree with codes which do not need subtrees
        while (len <= max_bits)
        {
            for (; ccount[len]>0; --ccount[len])
            {
                // A code of len bits matches every root slot whose low len bits equal its reversed
                // key. This writes every 2^len-th slot; for example, with max_bits 3, len 1 and
                // key 0, it writes slots 6, 4, 2 and 0.
                fillTable(table, table_offset + key, key_step, step, (len << 16) | sorted[symbol++]);
                key = incrementReversed(key, len); //next key
            }
            ++len;
            key_step <<= 1;
        }

        int mask = step - 1;
        int table_pos = table_offset;
        int huffman_root_bits = max_bits;
        int subtree_offset = -1;

        // key_step restarts at 2 because, inside a subtable, the stride is 2^(len minus root
        // bits).
        for (len = huffman_root_bits + 1, key_step = 1 << 1; len <= MAX_BITS;)
        {
            //nested subtree-based tables (for codes longer than max_bits bits)
            for (; ccount[len]>0; --ccount[len])
            {
                // A new subtable starts whenever the low root bits of the key change.
                if ((key & mask) != subtree_offset) //create new subtree
                {
                    // step is the size of the last table filled, so the first subtable starts
                    // right after the root table.
                    table_pos += step;

                    // bit width of the new subtree
                    n = findCodeLength(ccount, len, huffman_root_bits);
                    step = 1<<n;
                    sub_limit += step;
                    subtree_offset = key & mask;

                    // The root slot gets a link: the total width in its high bits, and the
                    // distance from this slot to the subtable start in its low bits.
                    table[table_offset + subtree_offset] = (n + huffman_root_bits) << 16 | (table_pos - table_offset - (key & mask));
                }

                // The key bits beyond the root pick the slot inside the subtable, and only the
                // remaining length is stored.
                fillTable(table, table_pos + (key >> huffman_root_bits), key_step, step, ((len - huffman_root_bits) << 16) | sorted[symbol++]);
                key = incrementReversed(key, len);
            }
            ++len;
            key_step <<= 1;
        }
    }
}
