package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.collections.IntList;
import com.belvovio.editor.internal.c.a.i.internal.collections.CdrIndexMap;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

public class PaletteMapper {
    private final PaletteStrategy strategy;
    public ColorIndexMapper mapper;

    public PaletteMapper(int[] entries) {
        if (entries == null) {
            throw new ArgumentNullException("entries");
        }
        if (entries.length == 0) {
            throw new ArgumentOutOfRangeException("entries", "At least one palette entry should be specified.");
        }

        boolean alpha = false;
        for (int i : entries) {
            // -16777216 is 0xFF000000, so any entry with alpha below 255 selects the octree, which
            // also branches on alpha.
            if ((i & 0xFF000000) != -16777216) {
                alpha = true;
                break;
            }
        }

        strategy = alpha ? new OctreeStrategy() : new ListStrategy();
        mapper = (index) -> strategy.lookup(index);
        strategy.build(entries);
    }

    public int map(int color) {
        return strategy.lookup(color);
    }

    private interface PaletteStrategy {
        void build(int[] entries);

        int lookup(int color);
    }

    private static class OctreeStrategy implements PaletteStrategy {
        private final OctreeNode root;

        public OctreeStrategy() {
            root = new OctreeNode();
        }

        @Override
        public final void build(int[] entries) {
            for (int i = 0; i < entries.length; ++i) {
                root.insert(entries[i], i, 0);
            }
        }

        @Override
        public final int lookup(int color) {
            final int alpha = (color >> 24) & 0xFF;
            final int R = (color >> 16) & 0xFF;
            final int G = (color >> 8) & 0xFF;
            final int B = color & 0xFF;
            // find follows the color's bit path as deep as any entry shares it. Candidates are the
            // entries sharing the longest high-bit prefix, which need not include the nearest
            // color.
            CdrIndexMap candidates = root.find(color, 0);
            // A fully transparent input returns any fully transparent candidate, whatever its RGB.
            if (alpha == 0) {
                for (CdrIndexMap.Entry entry : candidates) {
                    if (((entry.getValue() >> 24) & 0xFF) == 0) {
                        return entry.getKey();
                    }
                }
            }

            // The distance is the sum of absolute RGB differences; for example, differences of 3,
            // 0 and 4 give 7. Ties are kept and decided by alpha below.
            int delta = Integer.MAX_VALUE;
            int result = -1;
            IntList indices = new IntList(candidates.size());
            for (CdrIndexMap.Entry entry : candidates) {
                final int dA = MathUtils.abs(R - ((entry.getValue() >> 16) & 0xFF)) + MathUtils.abs(G - ((entry.getValue() >> 8) & 0xFF)) + MathUtils.abs(B - (entry.getValue() & 0xFF));
                if (dA < delta) {
                    delta = dA;
                    result = entry.getKey();
                    indices.clear();
                    indices.add(entry.getKey());
                } else if (dA == delta) {
                    indices.add(entry.getKey());
                }
            }

            final int size = indices.size();
            // Among equally close candidates, the first with the smallest alpha difference wins.
            if (size > 1) {
                int d = Integer.MAX_VALUE;
                for (int i = 0; i < size; ++i) {
                    int z = indices.get(i);
                    final int dA = MathUtils.abs(alpha - ((candidates.get(z) >> 24) & 0xFF));
                    if (dA < d) {
                        d = dA;
                        result = z;
                    }
                }
            }

            // The root bucket holds every entry and the constructor requires at least one, so
            // candidates are never empty and -1 is never returned.
            return result;
        }

        private static class OctreeNode {
            /**
             * -128 is the byte form of 0x80; every use masks it with 0xFF.
             */
            private static final byte[] BIT_MASKS = new byte[]{-128, 64, 32, 16, 8, 4, 2, 1};
            private final CdrIndexMap bucket;
            private final OctreeNode[] children;

            public OctreeNode() {
                bucket = new CdrIndexMap();
                children = new OctreeNode[16];
            }

            public final void insert(int color, int index, int level) {
                bucket.put(index, color);
                // Each entry is stored in the bucket of every node on its path, root plus 8
                // levels. Level-8 nodes hold only entries with the same color.
                if (level < 8) {
                    final int i = childIndex(color, level);
                    if (children[i] == null) {
                        children[i] = new OctreeNode();
                    }

                    children[i].insert(color, index, level + 1);
                }
            }

            public final CdrIndexMap find(int color, int level) {
                CdrIndexMap result = bucket;
                if (level < 8) {
                    final int i = childIndex(color, level);
                    if (children[i] != null) {
                        result = children[i].find(color, level + 1);
                    }
                }

                return result;
            }

            private static int childIndex(int color, int level) {
                // Each level takes one bit per channel, most significant first: alpha 8, red 4,
                // green 2, blue 1. For 0xFF800000 at level 0 the index is 8|4 = 12.
                return (((color >> 24) & (BIT_MASKS[level] & 0xFF)) == (BIT_MASKS[level] & 0xFF) ? 8 : 0)
                        | (((color >> 16) & (BIT_MASKS[level] & 0xFF)) == (BIT_MASKS[level] & 0xFF) ? 4 : 0)
                        | (((color >> 8) & (BIT_MASKS[level] & 0xFF)) == (BIT_MASKS[level] & 0xFF) ? 2 : 0)
                        | ((color & (BIT_MASKS[level] & 0xFF)) == (BIT_MASKS[level] & 0xFF) ? 1 : 0);
            }
        }
    }

    private static class ListStrategy implements PaletteStrategy {
        private final ListNode root;

        public ListStrategy() {
            root = new ListNode();
        }

        @Override
        public void build(int[] entries) {
            for (int i = 0; i < entries.length; ++i) {
                root.insert(entries[i], i, 0);
            }
        }

        @Override
        public int lookup(int color) {
            int R = (color >> 16) & 0xFF;
            int G = (color >> 8) & 0xFF;
            int B = color & 0xFF;
            final int alpha = (color >> 24) & 0xFF;
            // Transparent input is treated as opaque black. Partial alpha runs the channels
            // through multiplyChannel and rebuilds an opaque color, so the tree walk uses the
            // adjusted channels.
            if (alpha == 0) {
                R = 0;
                G = 0;
                B = 0;
                color = 0xFF000000;
            } else if (alpha < 255) {
                R = UnpremultiplyLoader.multiplyChannel(R, alpha);
                G = UnpremultiplyLoader.multiplyChannel(G, alpha);
                B = UnpremultiplyLoader.multiplyChannel(B, alpha);
                color = 0xFF000000 | R << 16 | G << 8 | B;
            }

            CdrIndexMap candidates = root.find(color, 0);
            int delta = Integer.MAX_VALUE;
            int result = -1;
            for (CdrIndexMap.Entry entry : candidates) {
                final int value = entry.getValue();
                final int dA = MathUtils.abs(R - ((value >> 16) & 0xFF)) + MathUtils.abs(G - ((value >> 8) & 0xFF)) + MathUtils.abs(B - (value & 0xFF));
                // The strict comparison keeps the first of equally close candidates in the map's
                // iteration order.
                if (dA < delta) {
                    delta = dA;
                    result = entry.getKey();
                }
            }

            return result;
        }

        private static class ListNode {
            private static final int[] MASKS = new int[]{128, 64, 32, 16, 8, 4, 2, 1};
            private final CdrIndexMap bucket;
            private final ListNode[] children;

            public ListNode() {
                bucket = new CdrIndexMap();
                children = new ListNode[8];
            }

            public void insert(int color, int index, int level) {
                bucket.put(index, color);
                if (level < 8) {
                    // There are 3 index bits, red 4, green 2 and blue 1; alpha plays no part
                    // because this strategy is chosen only when all entries are opaque.
                    final int i = (((color >> 16) & (MASKS[level] & 0xFF)) == (MASKS[level] & 0xFF) ? 4 : 0) | (((color >> 8) & (MASKS[level] & 0xFF)) == (MASKS[level] & 0xFF) ? 2 : 0) | ((color & (MASKS[level] & 0xFF)) == (MASKS[level] & 0xFF) ? 1 : 0);
                    if (children[i] == null) {
                        children[i] = new ListNode();
                    }

                    children[i].insert(color, index, level + 1);
                }
            }

            public CdrIndexMap find(int color, int level) {
                CdrIndexMap result = bucket;
                if (level < 8) {
                   int i = ((color >> 16) & (MASKS[level] & 0xFF)) == (MASKS[level] & 0xFF) ? 4 : 0;
                   i |= ((color >> 8) & (MASKS[level] & 0xFF)) == (MASKS[level] & 0xFF) ? 2 : 0;
                   i |= (color & (MASKS[level] & 0xFF)) == (MASKS[level] & 0xFF) ? 1 : 0;
                    final ListNode child = children[i];
                    if (child != null) {
                        result = child.find(color, level + 1);
                    }
                }

                return result;
            }
        }
    }
}
