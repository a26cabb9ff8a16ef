/*
 * Maps a 32-bit color to the position of a close palette entry. The constructor files every entry
 * into an eight-level tree whose branches follow the red, green and blue bits from most to least
 * significant. A lookup walks the query's path as far as nodes exist. Among the entries stored at
 * the deepest node reached, it picks the one with the smallest summed RGB difference. Alpha bits
 * are ignored throughout.
 */
package com.belvovio.editor.internal.c.a.i.internal.resample;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.internal.util.TypeChecks;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;

import java.util.Iterator;

public class ColorIndexMapper {
    
    private final ColorTree tree;
    
    /**
     * Rejecting an empty array guarantees the root holds at least one entry, so every lookup has a
     * candidate.
     */
    public ColorIndexMapper(int[] entries) {
        if (entries == null) {
            throw new ArgumentNullException("entries");
        }
        if (entries.length == 0) {
            throw new ArgumentOutOfRangeException("entries", "At least one palette entry should be specified.");
        }
        
        this.tree = new ColorTree();
        this.tree.insertEntries(entries);
    }
    
    public int mapToIndex(int color) {
        return this.tree.findNearest(color);
    }
    
    private static class ColorTree {
        
        private final ColorTreeNode root;
        
        public ColorTree() {
            this.root = new ColorTreeNode();
        }
        
        /**
         * Entries are keyed by array position, so duplicate colors remain separate keys.
         */
        public void insertEntries(int[] array) {
            for (int index = 0; index < array.length; index++) {
                this.root.insert(array[index], index, 0);
            }
        }
        
        public int findNearest(int value) {
            int r = (value >> 16) & 0xff;
            int g = (value >> 8) & 0xff;
            int b = value & 0xff;
            // The result is the entry set of the deepest node on the query's path, meaning the
            // entries that share the longest run of leading R, G and B bits with it. It is never
            // empty because a node exists only after an insert passes through it.
            Dictionary<Integer, Integer> nearestEntries = this.root.collect(value, 0);
            // 768 exceeds the largest possible distance, 3 * 255 = 765, so the first entry
            // examined always replaces -1. For example, query (10,20,30) against (12,18,30) gives
            // 2 + 2 + 0 = 4.
            int minDistance = 256 * 3;
            int result = -1;
            Iterator iterator = nearestEntries.iterator();
            try {
                while (iterator.hasNext()) {
                    KeyValuePair entry = (KeyValuePair) iterator.next();
                    int distance =
                        MathUtils.abs(r - ((((Integer) entry.getValue()).intValue() >> 16) & 0xff)) +
                            MathUtils.abs(g - ((((Integer) entry.getValue()).intValue() >> 8) & 0xff)) +
                            MathUtils.abs(b - (((Integer) entry.getValue()).intValue() & 0xff));
                    // Strict comparison keeps the first of several equally distant entries in
                    // iteration order.
                    if (distance < minDistance) {
                        minDistance = distance;
                        result = (Integer) entry.getKey();
                    }
                }
            } finally {
                if (TypeChecks.isInstance(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
            return result;
        }
        
        private static class ColorTreeNode {
            
            /**
             * Selects one bit per channel, from the most significant at depth 0 to the least
             * significant at depth 7.
             */
            private static final byte[] bitMasks = new byte[] {
                (byte) 0x80,
                (byte) 0x40,
                (byte) 0x20,
                (byte) 0x10,
                (byte) 0x08,
                (byte) 0x04,
                (byte) 0x02,
                (byte) 0x01
            };
            
            /**
             * Every entry whose path passes through this node, keyed by palette index with the
             * color as the value.
             */
            private final Dictionary<Integer, Integer> entries;
            private final ColorTreeNode[] children;
            
            public ColorTreeNode() {
                this.entries = new Dictionary<Integer, Integer>();
                this.children = new ColorTreeNode[8];
            }
            
            /**
             * The entry is added before descending, so every node from the root to the depth-8
             * leaf lists it.
             */
            public void insert(int value, int key, int depth) {
                this.entries.addItem(key, value);
                if (depth < 8) {
                    int index = quadrantOf(value, depth);
                    if (this.children[index] == null) {
                        this.children[index] = new ColorTreeNode();
                    }
                    this.children[index].insert(value, key, depth + 1);
                }
            }
            
            /**
             * Descends while a child exists for the query's bits, then returns the entries of the
             * last node reached.
             */
            public Dictionary<Integer, Integer> collect(int value, int depth) {
                Dictionary<Integer, Integer> found = this.entries;
                if (depth < 8) {
                    int index = quadrantOf(value, depth);
                    if (this.children[index] != null) {
                        found = this.children[index].collect(value, depth + 1);
                    }
                }
                return found;
            }
            
            // Child index built from the red, green and blue bits at the given depth.
            private static int quadrantOf(int value, int depth) {
                // The & 0xff turns the signed byte 0x80 into 128 before the comparison. For
                // example, 0xFF8000 gives 4 + 2 + 0 = 6 at depth 0, and 4 + 0 + 0 = 4 at depth 1
                // (mask 0x40).
                return (((((value >> 16) & (bitMasks[depth] & 0xff)) == (bitMasks[depth] & 0xff)) ? 1 : 0) * 4 +
                    ((((value >> 8) & (bitMasks[depth] & 0xff)) == (bitMasks[depth] & 0xff)) ? 1 : 0) * 2 +
                    (((value & (bitMasks[depth] & 0xff)) == (bitMasks[depth] & 0xff)) ? 1 : 0));
            }
        }
    }
}
