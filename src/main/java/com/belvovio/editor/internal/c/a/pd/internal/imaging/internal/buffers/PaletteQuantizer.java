/*
 * Maps an ARGB color to the index of the nearest entry in a fixed palette. The constructor checks
 * the palette once and picks a strategy. If any entry is not fully opaque, it uses a 16-way tree
 * branching on alpha, red, green and blue bits; otherwise, an 8-way tree on red, green and blue.
 * Every tree node stores all entries whose leading bits match the path to it. A query walks down
 * its own bits as far as nodes exist, then chooses among the entries at that node by the sum of
 * absolute channel differences.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.IntIntDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.textio.IntList;

public class PaletteQuantizer {
    private final Quantizer quantizer;

    public PaletteQuantizer(int[] entries) {
        if (entries == null) {
            throw new ArgumentNullException("entries");
        }

        if (entries.length == 0) {
            throw new ArgumentOutOfRangeException("entries", "At least one palette entry should be specified.");
        }

        boolean hasAlpha = false;
        for (int argb : entries) {
            // Any entry whose alpha byte is below 0xFF switches the whole palette to the
            // alpha-aware tree.
            if ((argb & 0xFF000000) != 0xFF000000) {
                hasAlpha = true;
                break;
            }
        }

        this.quantizer = hasAlpha ? new AlphaQuantizer() : new RgbQuantizer();
        // The tree is fully built before the constructor returns, so lookup never sees a partial
        // one.
        this.quantizer.build(entries);
    }

    public int lookup(int argb) {
        // Returns a position in the constructor's entries array. Because the palette is non-empty,
        // the result is always a real index and never -1.
        return this.quantizer.nearest(argb);
    }

    private static class AlphaQuantizer implements Quantizer {
        private final AlphaNode tree = new AlphaQuantizer.AlphaNode();

        public AlphaQuantizer() {
        }

        public final void build(int[] entries) {
            // Keys are array positions, so duplicate colors are kept as separate entries under
            // different indices.
            for (int index = 0; index < entries.length; index++)
                this.tree.insert(entries[index], index, 0);
        }

        public final int nearest(int argb) {
            int a = (argb >> 24) & 0xff;
            int r = (argb >> 16) & 0xff;
            int g = (argb >> 8) & 0xff;
            int b = argb & 0xff;
            IntIntDictionary temp;
            IntList nearest;
            int bestIndex;
            int minDelta;

            // The entries at the deepest node matching the query's bits. This is never empty,
            // since each node is created by inserting at least one entry.
            temp = this.tree.candidates(argb, 0);

            // A fully transparent query returns the first fully transparent candidate, ignoring
            // RGB. If none exists at this node, it falls through to the RGB distance below.
            if (a == 0) {
                for (IntIntDictionary.IntIntEntry it : temp) {
                    if (((it.getValue() >> 24) & 0xff) == 0) {
                        return it.getKey();
                    }
                }
            }

            nearest = new IntList(temp.getCount());
            // 1024 exceeds the largest possible distance 3·255 = 765, so the first candidate
            // always sets bestIndex.
            minDelta = 1024;

            bestIndex = -1;
            for (IntIntDictionary.IntIntEntry entry : temp) {
                // Example: query RGB (10,20,30) against entry (12,15,30) gives 2 + 5 + 0 = 7.
                int delta = (int) (
                        ExtendedMath.abs(r - ((entry.getValue() >> 16) & 0xff)) +
                                ExtendedMath.abs(g - ((entry.getValue() >> 8) & 0xff)) +
                                ExtendedMath.abs(b - (entry.getValue() & 0xff))
                );

                if (delta < minDelta) {
                    minDelta = delta;
                    bestIndex = entry.getKey();
                    // A strictly smaller distance restarts the tie list; an equal one adds to it.
                    nearest.clear();
                    nearest.add(entry.getKey());
                } else if (delta == minDelta) {
                    nearest.add(entry.getKey());
                }
            }

            int nearestCount = nearest.getCount();
            // Ties on RGB distance are broken by the smallest alpha difference. Under strict
            // less-than, the earliest tied candidate wins a further tie.
            if (nearestCount > 1) {
                minDelta = 1024;
                for (int index = 0; index < nearestCount; index++) {
                    int candidateIndex = nearest.getItem(index);
                    // temp is keyed by palette index, so get returns that entry's ARGB.
                    int a0 = (temp.get(candidateIndex) >> 24) & 0xff;
                    int delta = (int) (ExtendedMath.abs(a - a0));

                    if (delta < minDelta) {
                        minDelta = delta;
                        bestIndex = candidateIndex;
                    }
                }
            }

            return bestIndex;
        }

        private static class AlphaNode {
            /**
             * Selects one bit per depth, starting at the most significant bit (0x80) at depth 0
             * and ending at 0x01 at depth 7.
             */
            private static final byte[] masks = new byte[]
                    {
                            (byte) 0x80,
                            (byte) 0x40,
                            (byte) 0x20,
                            (byte) 0x10,
                            (byte) 0x08,
                            (byte) 0x04,
                            (byte) 0x02,
                            (byte) 0x01
                    };

            private final IntIntDictionary entries;
            /**
             * One child per combination of the four channel bits at this depth.
             */
            private final AlphaNode[] children = new AlphaNode[16];

            public AlphaNode() {
                this.entries = new IntIntDictionary();
            }

            public final void insert(int argb, int index, int depth) {
                // Each node on the path stores the entry, so the root holds the whole palette and
                // deeper nodes hold ever narrower subsets.
                this.entries.add(index, argb);

                // Nodes at depth 8 get no children, because all eight bits of each channel have
                // been used by then.
                if (depth < 8) {
                    int k = AlphaNode.childIndex(argb, depth);
                    if (this.children[k] == null) {
                        this.children[k] = new AlphaNode();
                    }

                    this.children[k].insert(argb, index, depth + 1);
                }
            }

            public final IntIntDictionary candidates(int argb, int depth) {
                // Stops at the deepest node that exists along the query's path. Its entries share
                // every leading bit the query has down to that depth.
                IntIntDictionary result = this.entries;

                if (depth < 8) {
                    int k = AlphaNode.childIndex(argb, depth);
                    if (this.children[k] != null) {
                        result = this.children[k].candidates(argb, depth + 1);
                    }
                }

                return result;
            }

            /**
             * Example: 0xFF800000 at depth 0 tests bit 0x80. Alpha 0xFF sets 8, red 0x80 sets 4,
             * and green and blue set nothing, giving child 12. Masking with at most 0xFF makes
             * sign extension from the shift irrelevant.
             */
            private static int childIndex(int argb, int depth) {
                //@formatter:off
                return
                        (((argb >> 24) & (masks[depth] & 0xff)) == (masks[depth] & 0xff) ? 8 : 0) |
                                (((argb >> 16) & (masks[depth] & 0xff)) == (masks[depth] & 0xff) ? 4 : 0) |
                                (((argb >> 8) & (masks[depth] & 0xff)) == (masks[depth] & 0xff) ? 2 : 0) |
                                (((argb >> 00) & (masks[depth] & 0xff)) == (masks[depth] & 0xff) ? 1 : 0);
                //@formatter:on
            }
        }
    }

    private static class RgbQuantizer implements Quantizer {
        private final RgbQuantizer.RgbNode root = new RgbQuantizer.RgbNode();

        public RgbQuantizer() {
        }

        public void build(int[] entries) {
            for (int index = 0; index < entries.length; index++)
                this.root.insert(entries[index], index, 0);
        }

        public int nearest(int argb) {
            int r = (argb >> 16) & 0xFF;
            int g = (argb >> 8) & 0xFF;
            int b = argb & 0xFF;
            int a = (argb >> 24) & 0xFF;

            // With an opaque palette, a fully transparent query is treated as opaque black.
            if (a == 0) {
                r = 0;
                g = 0;
                b = 0;
                argb = (0xFF << 24);
            } else if (a < 255) {
                // Partially transparent queries have each channel passed through scaleChannel with
                // the alpha. The color is then rebuilt as opaque before the tree walk and distance
                // use it.
                r = PremultiplyRemovingFilter.scaleChannel(r, a);
                g = PremultiplyRemovingFilter.scaleChannel(g, a);
                b = PremultiplyRemovingFilter.scaleChannel(b, a);
                argb = (0xFF << 24) | (r << 16) | (g << 8) | b;
            }

            IntIntDictionary.IntIntEntry entry;
            IntIntDictionary candidates = this.root.candidates(argb, 0);

            // The 1024 start again exceeds the maximum 765, and strict less-than keeps the first
            // candidate among equal distances.
            int minDist = 1024;
            int minIndex = -1;
            for (IntIntDictionary.IntIntEntry intIntEntry : candidates) {
                entry = intIntEntry;
                int argb2 = entry.getValue();
                int dist = (int) (ExtendedMath.abs(r - ((argb2 >> 16) & 0xFF)) +
                        ExtendedMath.abs(g - ((argb2 >> 8) & 0xFF)) +
                        ExtendedMath.abs(b - (argb2 & 0xFF)));
                if (dist < minDist) {
                    minDist = dist;
                    minIndex = entry.getKey();
                }
            }

            return minIndex;
        }

        private static class RgbNode {
            /**
             * Per-depth bit masks, from the most significant bit at depth 0 down to the least
             * significant at depth 7.
             */
            private static final int[] BITS = new int[]
                    {
                            0x80,
                            0x40,
                            0x20,
                            0x10,
                            0x08,
                            0x04,
                            0x02,
                            0x01
                    };

            private final IntIntDictionary entries;
            /**
             * One child per combination of the red, green and blue bits at this depth.
             */
            private final RgbQuantizer.RgbNode[] children = new RgbQuantizer.RgbNode[8];

            public RgbNode() {
                this.entries = new IntIntDictionary();
            }

            public void insert(int argb, int index, int depth) {
                // As in the alpha tree, every node on the insertion path records the entry.
                this.entries.add(index, argb);

                if (depth < 8) {
                    int k = childIndex(argb, depth);
                    if (this.children[k] == null) {
                        this.children[k] = new RgbQuantizer.RgbNode();
                    }
                    this.children[k].insert(argb, index, depth + 1);
                }
            }

            public IntIntDictionary candidates(int argb, int depth) {
                // Falls back to this node's entries when the query's branch was never created.
                IntIntDictionary result = this.entries;
                if (depth < 8) {
                    int k = RgbNode.childIndex(argb, depth);
                    if (this.children[k] != null) {
                        result = this.children[k].candidates(argb, depth + 1);
                    }
                }
                return result;
            }

            /**
             * Alpha is ignored. Example: 0xFF00FF80 at depth 0 gives red 0, green 2 and blue 1, so
             * child 3.
             */
            private static int childIndex(int argb, int depth) {
                //@formatter:off
                return (((argb >> 16) & BITS[depth]) == BITS[depth] ? 4 : 0) |
                        (((argb >> 8) & BITS[depth]) == BITS[depth] ? 2 : 0) |
                        (((argb >> 0) & BITS[depth]) == BITS[depth] ? 1 : 0);
                //@formatter:on
            }
        }
    }

    /**
     * Strategy contract: build is called once with the palette, then nearest returns a palette
     * index for each query.
     */
    private interface Quantizer {
        void build(int[] entries);

        int nearest(int argb);
    }
}
