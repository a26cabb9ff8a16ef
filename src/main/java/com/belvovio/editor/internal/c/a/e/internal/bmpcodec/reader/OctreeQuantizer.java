/*
 * Reduces a rendered image to an 8-bit indexed BufferedImage. Images with fewer than 256 pixels
 * are indexed directly from their distinct colors. Larger images are fed pixel by pixel into an
 * octree, where each level picks a child from one bit of red, green and blue. Whenever the leaf
 * count passes the color limit, a node from the deepest reducible level is collapsed into a leaf.
 * createPalette then numbers the leaves depth-first with their average colors, and createImage
 * walks the tree for every pixel to find its index; for non-opaque images, pixels that are not
 * fully opaque map to index 0.
 */
package com.belvovio.editor.internal.c.a.e.internal.bmpcodec.reader;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.awt.Color;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;

public class OctreeQuantizer
{

    protected RenderedImage image;
    protected ColorModel colorModel;
    protected Raster raster;
    /**
     * maxColors is the leaf limit that buildTree keeps the tree under; for non-opaque images it is
     * one less than the requested count.
     */
    protected int maxColors;
    protected OctreeNode root;
    protected int nodeCount;
    protected int maxNodeCount;
    protected int maxDepth;
    protected int leafCount;
    /**
     * For each depth from 0 to 8, holds a list of nodes with at least two children, linked through
     * nextReducible with the newest first.
     */
    protected OctreeNode[] reducibleLists;
    protected OctreeNode[] leafNodes;
    /**
     * transparency holds the color model's Transparency constant. transparentNode is a separate
     * leaf that collects non-opaque pixels outside the main tree.
     */
    protected int transparency;
    protected OctreeNode transparentNode;

    public static RenderedImage quantize(RenderedImage image)
    {
        // Fewer than 256 pixels can hold at most 255 distinct colors, so these images are indexed
        // exactly, with colors listed in first-seen scan order. The last distinct fully
        // transparent color found becomes the model's transparent pixel, or -1 when there is none.
        // Only red, green and blue go into the model. Pixels are copied with setRGB so the model
        // picks each entry. This path casts the image to BufferedImage.
        if (image.getWidth() * image.getHeight() < 256)
        {
            int indexTransparentColor = -1;
            List<Color> colorsList = new List<Color>();
            int[] colorsIndex = new int[image.getWidth() * image.getHeight()];
            for (int y = 0; y < image.getHeight(); y++)
            {
                for (int x = 0; x < image.getWidth(); x++)
                {
                    int rgb = ((BufferedImage) image).getRGB(x, y);
                    Color color = new Color(rgb, true);
                    int index = x + y * image.getWidth();


                    if (!colorsList.contains(color))
                    {
                        if (color.getAlpha() == 0)
                        {
                            indexTransparentColor = colorsList.size();
                        }
                        colorsIndex[index] = colorsList.size();
                        colorsList.addItem(color);
                    }
                    else
                    {
                        colorsIndex[index] = colorsList.indexOf(color);
                    }

                }

            }

            byte[] r = new byte[colorsList.size()];
            byte[] g = new byte[r.length];
            byte[] b = new byte[r.length];

            for (int i = 0; i < r.length; i++)
            {
                r[i] = (byte) colorsList.get_Item(i).getRed();
                g[i] = (byte) colorsList.get_Item(i).getGreen();
                b[i] = (byte) colorsList.get_Item(i).getBlue();
            }

            IndexColorModel icm = new IndexColorModel(8, colorsList.size(), r, g, b, indexTransparentColor);
            BufferedImage quantizedImage = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_BYTE_INDEXED, icm);

            for (int y = 0; y < image.getHeight(); y++)
            {
                for (int x = 0; x < image.getWidth(); x++)
                {
                    int index = x + y * image.getWidth();

                    quantizedImage.setRGB(x, y, ((BufferedImage) image).getRGB(x, y));
                }
            }
            return quantizedImage;
        }

        // Larger images build the octree and then map every pixel through it.
        OctreeQuantizer q = new OctreeQuantizer(image);
        q.buildTree();
        return q.createImage();
    }

    /**
     * Builds the palette first so that every leaf has its paletteIndex, then stores each pixel's
     * index as the single band sample.
     */
    protected RenderedImage createImage()
    {
        IndexColorModel icm = createPalette();
        BufferedImage quantizedImage = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_BYTE_INDEXED, icm);
        WritableRaster qRaster = quantizedImage.getRaster();
        for (int y = 0; y < quantizedImage.getHeight(); y++)
        {
            for (int x = 0; x < quantizedImage.getWidth(); x++)
            {
                Color color = getColorAt(x, y);
                qRaster.setSample(x, y, 0,
                        getPaletteIndex(root, color));
            }
        }
        return quantizedImage;
    }

    protected OctreeQuantizer(RenderedImage image)
    {

        // Limits the leaves to 256 or the pixel count, whichever is smaller; e.g. a 10x20 image
        // allows 200.
        this(image, Math.min(256, image.getHeight() * image.getWidth()));
    }

    protected OctreeQuantizer(RenderedImage image, int maxColor)
    {

        this.image = image;
        colorModel = image.getColorModel();
        raster = image.getData();
        transparency = colorModel.getTransparency();
        // Non-opaque images reserve one palette slot, so a limit of 256 leaves 255 for the tree.
        // The transparent node starts as a leaf, so insertColor only adds sums to it.
        if (transparency != Transparency.OPAQUE)
        {
            maxColors = maxColor - 1;
            transparentNode = new OctreeNode();
            transparentNode.leaf = true;
        }
        else
        {
            maxColors = maxColor;
        }
    }

    /**
     * Converts the raw data elements through the color model. Alpha is kept only for non-opaque
     * images; otherwise Color treats the pixel as fully opaque.
     */
    private Color getColorAt(int x, int y)
    {
        Object pixel = raster.getDataElements(x, y, null);
        int rgb = colorModel.getRGB(pixel);
        return new Color(rgb, transparency != Transparency.OPAQUE);
    }

    /**
     * In a non-opaque image, any pixel that is not fully opaque maps to index 0. Other pixels
     * follow the octant of their color at each depth until they reach a leaf, whose paletteIndex
     * was set by fillPalette, using the same octant rule as insertion.
     */
    protected int getPaletteIndex(OctreeNode node, Color color)
    {
        if (transparency != Transparency.OPAQUE
                && color.getAlpha() != 255)
        {
            return 0;
        }
        else if (node.leaf)
        {
            return node.paletteIndex;
        }
        else
        {
            int index = octantIndex(color, node.depth);
            return getPaletteIndex(node.children[index], color);
        }
    }

    /**
     * Resets the counters and lists, then inserts every pixel, visiting them from the bottom-right
     * corner backwards. reduceTree is called once after any insertion that leaves the leaf count
     * above maxColors.
     */
    protected void buildTree()
    {

        // There is one list for each depth from 0 to 8, the depths at which a node can have
        // children.
        reducibleLists = new OctreeNode[9];
        for (int i = 0; i < reducibleLists.length; ++i)
        {
            reducibleLists[i] = null;
        }
        nodeCount = 0;
        maxNodeCount = 0;
        root = null;
        leafCount = 0;
        maxDepth = 8;

        boolean transparencySet = false;
        int w = image.getWidth();
        int h = image.getHeight();
        for (int y = 0; y < h; ++y)
        {
            for (int x = 0; x < w; ++x)
            {
                Color color = getColorAt(w - x - 1, h - y - 1);
                // Every non-opaque pixel accumulates in transparentNode, which fillPalette never
                // visits.
                if (transparency != Transparency.OPAQUE
                        && color.getAlpha() != 255)
                {
                    // The first non-opaque color is also added to the main tree
                    if (!transparencySet)
                    {
                        root = insertColor(root, color, 0);
                        transparencySet = true;
                    }
                    transparentNode = insertColor(transparentNode, color, 0);
                }
                else
                {
                    root
                            = insertColor(root, color, 0);
                }
                if (leafCount > maxColors)
                {

                    reduceTree();
                }
            }
        }
    }

    /**
     * Adds one pixel along its path, creating missing nodes, and returns the node so the caller
     * can store it in the parent slot or in root. Nodes are leaves only at depth 9, so an
     * unreduced path runs from the root at depth 0 to a leaf at depth 9. Every node on the path
     * adds the pixel to its count and channel sums. nodeCount and maxNodeCount track the live and
     * peak node totals.
     */
    protected OctreeNode insertColor(
            OctreeNode node,
            Color color,
            int depth)
    {

        if (node == null)
        {

            node = new OctreeNode();
            nodeCount++;

            if (nodeCount > maxNodeCount)
            {

                maxNodeCount = nodeCount;
            }
            node.depth = depth;
            node.leaf = (depth > 8) ? true : false;
            if (node.leaf)
            {

                leafCount++;
            }
        }

        // Accumulate color information in this node
        node.pixelCount++;
        node.redSum += color.getRed();
        node.greenSum += color.getGreen();
        node.blueSum += color.getBlue();

        // Recurse a node down the tree if it is not a leaf
        if (!node.leaf)
        {
            int index = octantIndex(color, depth);
            if (node.children[index] == null)
            {
                // Keep track of the number of children in this node
                node.childCount++;
                // A node joins its depth's reducible list only when its second child appears, and
                // it is pushed at the head.
                if (node.childCount == 2)
                {
                    // If there are two children, add this node to the
                    // reducible list
                    node.nextReducible = reducibleLists[depth];
                    reducibleLists[depth] = node;
                }
            }
            node.children[index] = insertColor(node.children[index],
                    color, depth + 1);
        }

        return node;
    }

    /**
     * In BITMASK mode, entry 0 keeps the array default of black and is marked transparent, and
     * leaves are numbered from 1; otherwise the model has leafCount entries. Example: 5 leaves in
     * BITMASK mode give 6 entries, with the leaves at 1 through 5.
     */
    protected IndexColorModel createPalette()
    {

        int colorCount = leafCount;
        if (transparency == Transparency.BITMASK)
        {
            colorCount++;
        }
        byte[] reds = new byte[colorCount];
        byte[] greens = new byte[colorCount];
        byte[] blues = new byte[colorCount];
        int i = 0;
        leafNodes = new OctreeNode[colorCount];
        if (transparency == Transparency.BITMASK)
        {
            i++;
        }
        i = fillPalette(root, i, reds, greens, blues);

        IndexColorModel icm = null;

        // Create the index color model and return it
        if (transparency == Transparency.BITMASK)
        {
            icm = new IndexColorModel(8, colorCount, reds, greens, blues, 0);
        }
        else
        {
            icm = new IndexColorModel(8, leafCount, reds, greens, blues);
        }
        return icm;
    }

    /**
     * Numbers leaves depth-first in child order 0 to 7 and returns the next free index.
     */
    protected int fillPalette(
            OctreeNode node,
            int index,
            byte[] reds,
            byte[] greens,
            byte[] blues)
    {

        if (node.leaf)
        {

            //fill this leaf into the palette
            reds[index] = (byte) (node.redSum / node.pixelCount);
            // Each channel is the leaf's sum divided by its pixel count using integer division.
            // For example, a red sum of 510 over 2 pixels gives 255, which is stored as byte -1
            // and read back as 255 by IndexColorModel.
            greens[index] = (byte) (node.greenSum / node.pixelCount);
            blues[index] = (byte) (node.blueSum / node.pixelCount);
            node.paletteIndex = index;
            leafNodes[index] = node;
            index++;
        }
        else
        {
            for (int i = 0; i < 8; ++i)
            {
                if (node.children[i] != null)
                {

                    index = fillPalette(node.children[i],
                            index, reds, greens, blues);
                }
            }
        }
        return index;
    }

    /**
     * Takes bit (8 - depth) of each channel and packs the three bits as red<<2 | green<<1 | blue,
     * giving a value from 0 to 7. Example at depth 1 (bit 7): red 200, green 100 and blue 255 give
     * bits 1, 0 and 1, so the index is 5. Depths outside 0 to 8 throw.
     */
    protected int octantIndex(Color color, int depth)
    {

        int maxdepth = 8;
        if (depth > maxdepth || depth < 0)
        {

            throw new IllegalArgumentException(
                    "Invalid octree node depth: "
                            + depth);
        }
        return ((1 & (0xff & color.getRed()) >> (maxdepth - depth)) << 2)
                | ((1 & (0xff & color.getGreen()) >> (maxdepth - depth)) << 1)
                | ((1 & (0xff & color.getBlue()) >> (maxdepth - depth)));
    }

    /**
     * Collapses one node from the deepest non-empty reducible list into a leaf. The list is
     * scanned comparing pixel counts. If the head remains the chosen node, it is unlinked from the
     * list; otherwise the node after the chosen one is unlinked and becomes the node reduced.
     */
    protected void reduceTree()
    {

        // Find the deepest level containing at least one reducible node
        int i = reducibleLists.length - 1;
        while ((reducibleLists[i] == null) && (i >= 0))
        {

            i--;
        }

        // Reduce the node most recently added to the list at level i
        OctreeNode node = reducibleLists[i];
        if (node == null)
        {
            return;
        }

        // Find the node with the fewest pixels.
        // fewest pixels is the least significant.
        OctreeNode min = node;
        int minPixels = node.pixelCount;
        int depth = 1;
        while (node.nextReducible != null)
        {

            if (minPixels > node.nextReducible.pixelCount)
            {

                min = node;
                minPixels = node.pixelCount;
            }
            node = node.nextReducible;
            depth++;
        }
        if (min == reducibleLists[i])
        {

            reducibleLists[i] = min.nextReducible;
        }
        else
        {

            OctreeNode prev = min.nextReducible;
            min.nextReducible = prev.nextReducible;
            min = prev;
        }

        // Reduce the node minimum.
        // Since it is reducible, it will be a non-leaf.
        if (!min.leaf)
        {

            // Turning a node with n leaves below it into a single leaf lowers leafCount by n - 1;
            // e.g. 3 leaves below lower it by 2. The node's sums already include every pixel of
            // its subtree, so the new leaf's average covers them all.
            int leafPixels = min.getLeafCount();
            min.leaf = true;
            leafCount -= (leafPixels - 1);
            i = min.depth;
            for (int j = 0; j < 8; j++)
            {
                min.children[j] = pruneNode(min.children[j]);
            }
            min.childCount = 0;
        }
    }

    /**
     * Frees a subtree bottom-up, decrementing nodeCount once per node, and always returns null so
     * the caller clears its child slot.
     */
    protected OctreeNode pruneNode(OctreeNode node)
    {

        if (node == null)
        {

            return null;
        }

        for (int i = 0; i < 8; i++)
        {

            node.children[i] = pruneNode(node.children[i]);
        }

        // Count this node as removed
        nodeCount--;
        return null;
    }

    /**
     * The channel sums and pixelCount of a node cover every pixel inserted through it. Long sums
     * hold totals over many pixels. nextReducible links nodes of the same depth in reducibleLists.
     */
    protected class OctreeNode
    {

        public boolean leaf;
        public int childCount;
        OctreeNode children[];
        public int pixelCount;
        public long redSum;
        public long blueSum;
        public long greenSum;
        public int paletteIndex;
        public int depth = 0;
        OctreeNode nextReducible;

        public OctreeNode()
        {

            leaf = false;
            childCount = 0;
            children = new OctreeNode[8];
            for (int i = 0; i < 8; i++)
            {
                children[i] = null;
            }
            pixelCount = 0;
            redSum = blueSum = greenSum = 0;
            paletteIndex = 0;
        }

        // Recursively figures out how many leaves exist under this node
        public int getLeafCount()
        {

            // Returns 0 for a leaf itself and otherwise counts the leaf descendants, which tells
            // reduceTree how many leaves a collapse removes.
            if (leaf)
            {

                return 0;
            }
            int leafCount = 0;
            for (int i = 0; i < children.length; i++)
            {

                if (children[i] != null)
                {

                    if (children[i].leaf)
                    {
                        leafCount++;
                    }
                    else
                    {
                        leafCount += children[i].getLeafCount();
                    }
                }
            }
            return leafCount;
        }
    }
}
