/*
 * Maps an RGB color to the index of a close palette entry, using an eight-way tree over the
 * color's bits. The constructor builds the tree once from the palette. findNearest walks the tree
 * along the query's bits to the deepest populated node, then picks among the entries stored there.
 * Alpha bits play no part in either the tree or the distance.
 */
package com.belvovio.editor.internal.imaging;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

import java.util.Iterator;

public class NearestColorIndex {
    private final ColorOctree colorTree;

    public NearestColorIndex(int[] colors) {
        // Rejecting null and empty palettes guarantees the root holds at least one entry, so
        // search always returns a valid index.
        if (colors == null) {
            throw new ArgumentNullException("entries");
        } else if (colors.length == 0) {
            throw new ArgumentOutOfRangeException("entries", "At least one palette entry should be specified.");
        } else {
            this.colorTree = new ColorOctree();
            this.colorTree.build(colors);
        }
    }

    public int findNearest(int color) {
        return this.colorTree.search(color);
    }

    private static class ColorOctree {
        private final ColorOctree.OctreeNode root = new OctreeNode();

        public ColorOctree() {
        }

        /**
         * The loop position i is the key, so results are positions in the array passed in.
         */
        public void build(int[] colors) {
            for(int i = 0; i < colors.length; ++i) {
                this.root.add(colors[i], i, 0);
            }

        }

        // Picks the candidate with the smallest sum of absolute RGB differences
        public int search(int color) {
            int r = color >> 16 & 255;
            int g = color >> 8 & 255;
            int b = color & 255;
            // Candidates are the entries that share the longest bit prefix with the query in all
            // three channels; entries in other branches are not compared.
            Dictionary<Integer, Integer> candidates = this.root.getCandidates(color, 0);
            // 768 exceeds the largest possible distance, 3 × 255 = 765, so the first candidate
            // always replaces it and bestIndex cannot stay -1. The strict less-than keeps the
            // first entry seen on ties.
            int distance = 768;
            int bestIndex = -1;
            Iterator iterator = candidates.iterator();

            try {
                while(iterator.hasNext()) {
                    KeyValuePair<Integer, Integer> candidate = (KeyValuePair)iterator.next();
                    int newDistance = MathHelper.abs(r - ((Integer)candidate.getValue() >> 16 & 255)) + MathHelper.abs(g - ((Integer)candidate.getValue() >> 8 & 255)) + MathHelper.abs(b - ((Integer)candidate.getValue() & 255));
                    if (newDistance < distance) {
                        distance = newDistance;
                        bestIndex = candidate.getKey();
                    }
                }
            } finally {
                // Disposes the iterator only if it implements IDisposable, and does so even when
                // the loop throws.
                if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                    ((IDisposable)iterator).dispose();
                }

            }

            return bestIndex;
        }

        private static class OctreeNode {
            /**
             * Entry k selects bit 7 − k of each channel once masked with 255, working from most
             * significant down; -128 & 255 is 128.
             */
            private static final byte[] BIT_MASKS = new byte[]{-128, 64, 32, 16, 8, 4, 2, 1};
            /**
             * Keyed by palette index, with the ARGB value as the value. Each node holds every
             * entry whose path passes through it, so the root holds the whole palette.
             */
            private final Dictionary<Integer, Integer> colorIndices = new Dictionary();
            private final ColorOctree.OctreeNode[] children = new ColorOctree.OctreeNode[8];

            public OctreeNode() {
            }

            /**
             * Records the entry at this node and at each node below it, down to depth 8, creating
             * children as needed. A node at depth d groups entries whose top d bits match in red,
             * green and blue.
             */
            public void add(int color, int idx, int bitIndex) {
                this.colorIndices.addItem(idx, color);
                if (bitIndex < 8) {
                    int childIndex = childIndex(color, bitIndex);
                    if (this.children[childIndex] == null) {
                        this.children[childIndex] = new OctreeNode();
                    }

                    this.children[childIndex].add(color, idx, bitIndex + 1);
                }
            }

            /**
             * Descends while a child exists on the query's path. A node is created only when an
             * entry passes through it, so any node reached has a non-empty dictionary.
             */
            public Dictionary<Integer, Integer> getCandidates(int color, int bitIndex) {
                Dictionary<Integer, Integer> candidates = this.colorIndices;
                if (bitIndex < 8) {
                    int childIndex = childIndex(color, bitIndex);
                    if (this.children[childIndex] != null) {
                        candidates = this.children[childIndex].getCandidates(color, bitIndex + 1);
                    }
                }

                return candidates;
            }

            /**
             * Red contributes 4, green 2 and blue 1. For 0xFF8000 at bitIndex 0, red 255 and green
             * 128 both have bit 128 set and blue 0 does not, giving child 6. At bitIndex 1 only
             * red has bit 64 set, giving child 4.
             */
            private static int childIndex(int color, int bitIndex) {
                return ((color >> 16 & BIT_MASKS[bitIndex] & 255) == (BIT_MASKS[bitIndex] & 255)?4:0)
                        | ((color >> 8 & BIT_MASKS[bitIndex] & 255) == (BIT_MASKS[bitIndex] & 255)?2:0)
                        | ((color & BIT_MASKS[bitIndex] & 255) == (BIT_MASKS[bitIndex] & 255)?1:0);
            }
        }
    }
}
