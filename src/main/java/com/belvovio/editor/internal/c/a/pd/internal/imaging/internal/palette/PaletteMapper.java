/*
 * Maps an arbitrary color to the index of a close palette entry using an eight-level tree over the
 * RGB bits. The constructor inserts the entries once each, in array order, into ColorTree, and
 * each insert records the entry at every node along its path, so a node knows all entries sharing
 * its bit prefix. nearestIndex descends as far as the query's bits lead and then searches only
 * that node's entries by summed channel difference.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;

import java.util.Iterator;

/**
 * The palette mapper.
 */
public class PaletteMapper {

    private final ColorTree tree;

    public PaletteMapper(int[] entries) {
        if (entries == null)
            throw new ArgumentNullException("entries");
        if (entries.length == 0)
            throw new ArgumentOutOfRangeException("entries", "At least one palette entry should be specified.");
        this.tree = new ColorTree();
        tree.addAll(entries);
    }

    public int nearestIndex(int argb) {
        return tree.findNearest(argb);
    }

    // Tree class for fast calculation of the nearest color index
    private static class ColorTree {
        private final TreeNode root;

        private static class TreeNode {

            /**
             * Level n tests bit 7 - n of each channel, from the most significant bit down, so
             * reaching depth 8 means all 24 RGB bits matched.
             */
            private static final byte[] masks = {(byte) 0x80, 0x40, 0x20, 0x10, 0x08, 0x04, 0x02, 0x01};
            /**
             * Maps palette index to ARGB for every entry whose path passes through this node; keys
             * are indices, so two entries with the same color are both kept.
             */
            private final Dictionary2<Integer, Integer> indices;
            private final TreeNode[] children;

            public TreeNode() {
                indices = new Dictionary2<Integer, Integer>();
                children = new TreeNode[8];
            }

            public void insert(int argb, int index, int byteIndex) {
                // Recording before descending means the root holds every entry and a depth-8 node
                // holds exactly the entries with identical RGB.
                indices.addItem(index, argb);
                if (byteIndex < 8) {
                    int i = childIndex(argb, byteIndex);
                    if (children[i] == null)
                        children[i] = new TreeNode();
                    children[i].insert(argb, index, byteIndex + 1);
                }
            }

            public Dictionary2<Integer, Integer> findBucket(int argb, int byteIndex) {
                Dictionary2<Integer, Integer> result = indices;
                // Stops at the first missing child and returns the deepest node that shares the
                // query's leading bits; since the root holds all entries and at least one is
                // required, the bucket is never empty.
                if (byteIndex < 8) {
                    int i = childIndex(argb, byteIndex);
                    if (children[i] != null)
                        result = children[i].findBucket(argb, byteIndex + 1);
                }
                return result;
            }

            // Child slot built from the red, green and blue bits selected by the mask of this level
            private static int childIndex(int argb, int byteIndex) {
                // Example: 0xFF80C000 at level 0 (mask 0x80) has the bit set in red 0x80 and green
                // 0xC0 but not blue, giving 4 | 2 = 6; at level 1 (mask 0x40) only green is set,
                // giving 2.
                return ((((argb >> 16) & 0xFF) & (masks[byteIndex] & 0xFF)) == (masks[byteIndex] & 0xFF) ? 4 : 0)
                        | ((((argb >> 8) & 0xFF) & (masks[byteIndex] & 0xFF)) == (masks[byteIndex] & 0xFF) ? 2 : 0)
                        | (((argb & 0xFF) & (masks[byteIndex] & 0xFF)) == (masks[byteIndex] & 0xFF) ? 1 : 0);
            }
        }

        public ColorTree() {
            root = new TreeNode();
        }

        public void addAll(int[] argb) {
            for (int i = 0; i < argb.length; ++i)
                root.insert(argb[i], i, 0);
        }

        public int findNearest(int color) {
            int r = (color >> 16) & 0xFF;
            int g = (color >> 8) & 0xFF;
            int b = color & 0xFF;
            Dictionary2<Integer, Integer> leaf = root.findBucket(color, 0);
            int minIndex = -1;
            // 768 exceeds the largest possible sum 3 * 255 = 765, so the first record always
            // replaces it and -1 is not returned for a non-empty bucket.
            int minWeight = 256 * 3;
            Iterator iterator = leaf.iterator();
            try {
                while (iterator.hasNext()) {
                    KeyValuePair<Integer, Integer> record = (KeyValuePair<Integer, Integer>) iterator.next();
                    int weight = ExtendedMath.abs(r - ((record.getValue() >> 16) & 0xFF)) +
                            ExtendedMath.abs(g - ((record.getValue() >> 8) & 0xFF)) +
                            ExtendedMath.abs(b - (record.getValue() & 0xFF));
                    // Strict comparison keeps the first entry in iteration order when two
                    // distances tie.
                    if (weight < minWeight) {
                        minWeight = weight;
                        minIndex = record.getKey();
                    }
                }
            } finally {
                // Disposal sits in finally so the iterator is released even if the loop throws.
                if (TypeHelper.is(iterator, Disposable.class))
                    ((Disposable) iterator).dispose();
            }
            return minIndex;
        }
    }

}
