package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.util.Iterator;

/**
 * Maps colours to palette indexes through an eight-level tree over the RGB bits. Alpha is ignored.
 */
class PaletteMatcher
{
    // Quantize color points with 3-bit branches
    private final ColorTree colorTree;

    /**
     * Initializes a new instance of the <see cref="PaletteMatcher"/> class.
     *
     * @param entries Palette entries
     */
    public PaletteMatcher(int[] entries)
    {
        if (entries== null)
            throw new ArgumentNullException("entries");
        // Rejecting an empty palette guarantees the root holds at least one entry.
        if (entries.length == 0)
            throw new ArgumentOutOfRangeException("entries", "At least one palette entry should be specified.");

        this.colorTree = new ColorTree();
        this.colorTree.insertEntries(entries);
    }

    /**
     * Finds the closest color entry index by palette snapshot.
     *
     * @param pixel Color to match
     *
     * @return Closest color index in the palette
     */
    public final int findClosestIndex(int pixel)
    {
        return this.colorTree.findNearest(pixel);
    }

    /**
     * Represents a color tree structure
     */
    private static class ColorTree
    {
        private final ColorTreeNode root;

        public ColorTree()
        {
            this.root = new ColorTreeNode();
        }

        /**
         * Inserts a list of entries to the tree
         *
         * @param entries Palette entries
         */
        public final void insertEntries(int[] entries)
        {
            for (int i = 0; i < entries.length; i++)
            {
                // The array position is the key, so duplicate colours keep separate indexes.
                this.root.insert(entries[i], i, 0);
            }
        }

        /**
         * Finds the nearest color by given pixel
         *
         * @param pixel Color to match with palette
         *
         * @return Closest color index
         */
        public final int findNearest(int pixel)
        {
            // Stays -1 only if the bucket is empty. Since each created node holds at least its own
            // entry, a non-empty palette never leaves it there.
            int symbol = -1;
            int r = (pixel >> 16) & 255;
            int g = (pixel >> 8) & 255;
            int b = pixel & 255;
            // The search covers only the deepest node along this pixel's path: the entries sharing
            // the most leading bits in all three channels. Entries elsewhere in the palette are
            // not compared.
            Dictionary<Integer, Integer> bucket = this.root.bucketFor(pixel, 0);

            // 1024 exceeds the largest possible distance, 3 × 255 = 765, so the first candidate
            // always wins its comparison.
            int delta = 1024; // maximum

            Iterator iterator = bucket.iterator();
            try
            {
                while (iterator.hasNext())
                {
                    KeyValuePair<Integer, Integer> entry = (KeyValuePair<Integer, Integer>) iterator.next();
                    int dr = MathHelper.abs(r - ((entry.getValue() >> 16) & 255));
                    int dg = MathHelper.abs(g - ((entry.getValue() >> 8) & 255));
                    int db = MathHelper.abs(b - (entry.getValue() & 255));
                    int dd = dr + dg + db;
                    // Strict less-than keeps the first entry met among ties, in dictionary
                    // iteration order.
                    if (dd < delta)
                    {
                        delta = dd;
                        symbol = entry.getKey();
                    }
                }
            }
            finally
            {
                if (TypeHelper.isInstance(iterator, IDisposable.class))
                {
                    ((IDisposable) iterator).dispose();
                }
            }

            return symbol;
        }

        /**
         * Represents color tree node container
         */
        private static class ColorTreeNode
        {
            /**
             * One mask per level, from the top bit down; eight levels cover all 8 bits of a
             * channel.
             */
            private static final byte[] bitMasks = new byte[] { (byte)0x80, 0x40, 0x20, 0x10, 0x08, 0x04, 0x02, 0x01 };
            private final Dictionary<Integer, Integer> entries;
            private final ColorTreeNode[] children;

            public ColorTreeNode()
            {
                this.children = new ColorTreeNode[8];
                this.entries = new Dictionary<Integer, Integer>();
            }

            /**
             * Inserts the current entry to the tree branch
             *
             * @param pixel Pixel color
             * @param index Original entry index
             * @param level Current tree level
             */
            public final void insert(int pixel, int index, int level)
            {
                // Every node on the path stores the entry, so the root holds the whole palette and
                // level-8 nodes hold exact colour matches.
                this.entries.addItem(index, pixel);
                if (level < 8)
                {
                    // get children branch
                    int child = childIndex(pixel, level);

                    // allocate container if necessary
                    if (this.children[child] == null)
                    {
                        this.children[child] = new ColorTreeNode();
                    }

                    // insert into children branch
                    this.children[child].insert(pixel, index, level + 1);
                }
            }

            /**
             * Returns current bucket for given pixel
             *
             * @param pixel Pixel color
             * @param level Current tree level
             *
             * @return Current bucket collection of palette entries
             */
            public final Dictionary<Integer, Integer> bucketFor(int pixel, int level)
            {
                Dictionary<Integer, Integer> bucket = this.entries;
                if (level < 8)
                {
                    // choose children if node is already created
                    int child = childIndex(pixel, level);
                    // Descent stops where no branch exists, and this node's entries become the
                    // candidates.
                    if (this.children[child] != null)
                    {
                        bucket = this.children[child].bucketFor(pixel, level + 1);
                    }
                }

                return bucket;
            }

            /**
             * Returns children container for current pixel and current level.
             *
             * @param pixel Pixel color
             * @param level Current tree level
             * @return Array index for children container
             */
            private static int childIndex(int pixel, int level)
            {
                // Child index bits: 4 = red, 2 = green, 1 = blue, each set when that channel has
                // this level's bit. For example, level 0 with 0xFF8000 gives 6. "& 0xff" turns the
                // signed byte 0x80 into 128.
                return (((pixel >> 16) & (bitMasks[level] & 0xff)) == (bitMasks[level] & 0xff) ? 4 : 0) |
                        (((pixel >> 8) & (bitMasks[level] & 0xff)) == (bitMasks[level] & 0xff) ? 2 : 0) |
                        ((pixel & (bitMasks[level] & 0xff)) == (bitMasks[level] & 0xff) ? 1 : 0);
            }
        }
    }
}
