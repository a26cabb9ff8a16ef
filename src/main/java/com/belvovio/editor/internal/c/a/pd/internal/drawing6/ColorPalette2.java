/*
 * Maps any ARGB color to the index of the nearest palette entry, ignoring alpha. The constructor
 * gives each entry a luma of 30·R + 59·G + 11·B and inserts it into an array sorted by ascending
 * luma; entries sharing a luma are also linked into one circular ring. nearestIndex
 * binary-searches that array by the query's luma. On an exact hit it picks the ring member with
 * the smallest summed absolute RGB difference; otherwise it takes whichever neighbouring luma is
 * closer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing6;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

/**
 * Encapsulates a color palette.
 */
public class ColorPalette2
{
    /**
     * Index-color entry
     */
    private static class PaletteNode
    {
        /** Corresponding palette index */
        public int paletteIndex;
        /** Perceptual luminance */
        public short luma;
        /** Next node with the same luminance */
        public PaletteNode next;
    }

    /**
     * The caller's array itself, not a copy, so later changes to it alter the colors compared in
     * nearestIndex.
     */
    private final int[] palette;
    /**
     * Sorted by ascending luma; only the first zero-luma entry is present.
     */
    private final PaletteNode[] nodes;

    /**
     * Creates a palette from the given colors.
     *
     * @param entries
     *            The palette colors as ARGB values
     */
    public ColorPalette2(int[] entries)
    {
        if (entries == null)
        {
            throw new ArgumentNullException2("entries");
        }

        if (entries.length == 0)
        {
            throw new ArgumentOutOfRangeException2("entries", "At least one palette entry should be specified.");
        }

        // Turns true once a zero-luma entry has been inserted, so any later zero-luma entries are
        // dropped.
        boolean blackAdded = false;
        GenericList<PaletteNode> baseNodes = new GenericList<>();
        for (int i = 0; i < entries.length; i++)
        {
            PaletteNode node = new PaletteNode();
            // The largest value is 100 × 255 = 25500, which fits a short; pure red gives 30 × 255
            // = 7650.
            node.luma = (short)(30 * ((entries[i] >> 16) & 0xff) + 59 * ((entries[i] >> 8) & 0xff) + 11 * (entries[i] & 0xff));
            node.paletteIndex = i;
            blackAdded = insertNode(baseNodes, node, blackAdded);
        }

        this.nodes = baseNodes.toArray(new PaletteNode[0]);
        this.palette = entries;
    }

    /**
     * Finds the index of the palette entry closest to the given ARGB color.
     */
    public int nearestIndex(int c)
    {
        // Extract RGB
        int red = (c >> 16) & 0xff;
        int green = (c >> 8) & 0xff;
        int blue = c & 0xff;

        // Weighted luminance
        short luma = (short)(30 * red + 59 * green + 11 * blue);

        // Binary chop to nearest luma
        int index = -1;
        // Searches the half-open range [bottom, top); a greater luma moves bottom to the
        // rounded-up midpoint, which still shrinks the range on each step.
        int top = nodes.length, bottom = 0;
        while (top != bottom)
        {
            int mid = (top + bottom) / 2;
            PaletteNode t = nodes[mid];
            if (luma == t.luma)
            {
                // A node that points to itself has no luma twins and is returned directly.
                if (t.next != t)
                {
                    // Search the nodes sharing this luma for the nearest color
                    PaletteNode start = t;
                    int minerr = 255 + 255 + 255;
                    do
                    {
                        int entry = palette[t.paletteIndex];
                        int lerr = ((entry >> 16) & 0xff) - red;
                        int cerr = MathUtil.abs(lerr);
                        lerr = ((entry >> 8) & 0xff) - green;
                        cerr += MathUtil.abs(lerr);
                        lerr = (entry & 0xff) - blue;
                        cerr += MathUtil.abs(lerr);
                        // Strict < keeps the first ring member when two are equally close.
                        if (cerr < minerr)
                        {
                            minerr = cerr;
                            index = t.paletteIndex;
                        }

                        // The loop ends when t is back at start, so each ring member is compared
                        // once.
                        t = t.next;
                    }
                    while (t.next != start.next);
                }
                else
                {
                    index = t.paletteIndex;
                }

                break;
            }
            else if (luma > t.luma)
            {
                bottom = (int)((top + bottom) / 2.0 + 0.5f);
            }
            else
            {
                top = mid;
            }
        }

        if (index < 0)
        {
            // top is now the first slot with a higher luma, or nodes.length when the query is
            // brighter than every entry, in which case the last node is used.
            if (top == nodes.length)
            {
                top--;
            }
            else if (top > 0)
            {
                // The closer neighbour wins, ties going to the higher luma; with neighbours 1000
                // and 5000 and query 2500, 1500 < 2500 picks the 1000 entry.
                int diff = nodes[top].luma - luma;
                if ((luma - nodes[top - 1].luma) < diff)
                {
                    top--;
                }
            }

            // top is 0 here when the query is darker than every entry, giving the first node.
            index = nodes[top].paletteIndex;
        }

        return index;
    }

    private static boolean insertNode(GenericList<PaletteNode> nodes, PaletteNode node, boolean blackAdded)
    {
        // Add black only once
        if (!blackAdded || node.luma > 0)
        {
            int top = nodes.size(), bottom = 0;
            node.next = node;
            while (top != bottom)
            {
                int mid = (top + bottom) / 2;
                PaletteNode t = nodes.get_Item(mid);
                if (node.luma > t.luma)
                {
                    bottom = (int)((top + bottom) / 2.0 + 0.5f);
                }
                else if (node.luma < t.luma)
                {
                    top = mid;
                }
                else
                {
                    // The node joins t's ring just before t and is also inserted into the array at
                    // mid, so every same-luma entry has its own slot while all of them share one
                    // ring.
                    bottom = mid;
                    // Append the node to the circular list of nodes with the same luma
                    PaletteNode last = t;
                    while (last.next != t)
                        last = last.next;
                    last.next = node;
                    node.next = t;
                    break;
                }
            }

            nodes.insertItem(bottom, node);
        }

        return blackAdded || node.luma == 0;
    }
}
