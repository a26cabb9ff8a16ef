package com.belvovio.editor.internal.c.a.s.internal.gif3;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.awt.Color;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;

/**
 * Use an octtree pixelQuantizer to scale the colors of an image into an arbitrary size palette
 */
public class OctreeQuantizer {

    protected RenderedImage source;
    protected ColorModel colorModel;
    protected Raster raster;
    protected int maxColors;
    protected OctreeNode root;
    protected int nodeCount;
    protected int maxNodeCount;
    protected int paletteIndex;
    protected int leafCount;
    protected OctreeNode[] reducibleNodes;
    protected OctreeNode[] leafNodes;
    protected int transparency;
    protected OctreeNode transparentNode;

    /*
     * Uses at most 256 colors, fewer if the image has fewer pixels.
     * @param input     Incoming image
     */
    protected OctreeQuantizer(
            RenderedImage input) {

        // Palette size is capped by the pixel count; for example, a 10x10 image allows at most 100
        // colours.
        this(input, Math.min(256, input.getHeight() * input.getWidth()));
    }

    /*
     * Protected class constructor; permits configuration of maximum colors
     * allowed.
     * @param input     Incoming image
     * @param maxColors Maximum number of colors to be used in final palette
     */
    protected OctreeQuantizer(
            RenderedImage input,
            int maxColors) {

        source = input;
        colorModel = input.getColorModel();
        raster = input.getData();
        transparency = colorModel.getTransparency();

        // Images that are not opaque reserve one palette slot for transparency; for example, 256
        // becomes 255.
        if (transparency != Transparency.OPAQUE) {
            this.maxColors = maxColors - 1;
            transparentNode = new OctreeNode();
            transparentNode.leaf = true;
        } else {
            this.maxColors = maxColors;
        }
    }

    private Color getColor(int x, int y) {
        int argb = colorModel.getRGB(raster.getDataElements(x, y, null));

        // Alpha is kept only for non-opaque images; otherwise the colour is treated as fully
        // opaque.
        return new Color(argb, transparency != Transparency.OPAQUE);
    }

    // index the colors
    protected int findIndex(OctreeNode node, Color pixel) {
        // In non-opaque images, every pixel that is not fully opaque maps to index 0.
        if ((transparency != Transparency.OPAQUE) && (pixel.getAlpha() != 255)) {
            return 0;
        }

        // Reduced nodes are marked as leaves, so the descent stops at the merged node.
        if (node.leaf) {
            return node.paletteIndex;
        } else {
            int octant = octantIndex(pixel, node.level);

            return findIndex(node.children[octant], pixel);
        }
    }

    /**
     * Recurse through the input and aggregate the colors
     */
    protected void buildTree() {
        // One reducible-node list per level, for levels 0 to 8.
        reducibleNodes = new OctreeNode[9];

        for (int index = 0; index < reducibleNodes.length; index++) {
            reducibleNodes[index] = null;
        }

        nodeCount = 0;
        maxNodeCount = 0;
        root = null;
        leafCount = 0;
        paletteIndex = 8;

        boolean init_transparent_node = false;

        int columns = source.getWidth();
        int rows = source.getHeight();

        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < columns; x++) {
                // Pixels are visited from bottom-right to top-left, which decides the order in
                // which nodes become reducible.
                Color pixel = getColor(columns - x - 1, rows - y - 1);

                // Add the node to the octtree.
                if ((transparency != Transparency.OPAQUE) && (pixel.getAlpha() != 255)) {
                    // The first non-opaque pixel is also inserted once into the main tree, so root
                    // is non-null even when every pixel is transparent.
                    if (!init_transparent_node) {
                        root = insertColor(root, pixel, 0);
                        init_transparent_node = true;
                    }

                    transparentNode = insertColor(transparentNode, pixel, 0);
                } else {
                    root = insertColor(root, pixel, 0);
                }

                // After each pixel, nodes are merged until the leaf count fits maxColors again.
                if (leafCount > maxColors) {
                    reduceTree();
                }
            }
        }
    }

    /**
     * Add a pixel at a depth under the root
     * @param node The root node
     * @param pixel The pixel to insert
     * @param level The level to insert at
     * @return The top of this level
     */

    protected OctreeNode insertColor(
            OctreeNode node,
            Color pixel,
            int level) {
        if (node == null) {
            node = new OctreeNode();
            nodeCount++;

            if (nodeCount > maxNodeCount) {
                maxNodeCount = nodeCount;
            }

            node.level = level;
            // Only level 9 nodes are created as leaves, after octantIndex has branched on levels 0
            // to 8.
            node.leaf = (level > 8);

            if (node.leaf) {
                leafCount++;
            }
        }

        // Update color information
        node.pixelCount++;
        // Sums accumulate at every node on the path, so a merged node already holds the totals of
        // all its pixels.
        node.redSum += pixel.getRed();
        node.greenSum += pixel.getGreen();
        node.blueSum += pixel.getBlue();

        // Recurse a level deeper if the node is not a leaf
        if (!node.leaf) {
            int index = octantIndex(pixel, level);

            // Create a new child
            if (node.children[index] == null) {
                node.childCount++;

                // A node becomes reducible when it gains its second child, and is pushed onto the
                // head of its level's list.
                if (node.childCount == 2) {
                    node.nextReducible = reducibleNodes[level];
                    reducibleNodes[level] = node;
                }

                node.children[index] = insertColor(node.children[index], pixel, level + 1);
            } else {
                // add the color to the existing child
                node.children[index] = insertColor(node.children[index], pixel, level + 1);
            }
        }

        return node;
    }

    /**
     * Create a color model to represent the collected data
     */
    protected IndexColorModel createColorModel() {
        // This holds an entry count, not bits: the leaves, plus one reserved slot for BITMASK
        // transparency.
        int bits = leafCount;

        if (transparency == Transparency.BITMASK) {
            bits++;
        }

        byte[] reds = new byte[bits];
        byte[] grns = new byte[bits];
        byte[] blus = new byte[bits];

        int index = 0;

        leafNodes = new OctreeNode[bits];

        if (transparency == Transparency.BITMASK) {
            index++;
        }

        index = fillPalette(root, index, reds, grns, blus);

        IndexColorModel colorModel = null;

        if (transparency == Transparency.BITMASK) {
            // Slot 0 is the transparent entry and keeps the arrays' zero default, so it is black.
            colorModel = new IndexColorModel(8, bits, reds, grns, blus, 0);
        } else {
            colorModel = new IndexColorModel(8, leafCount, reds, grns, blus);
        }

        return colorModel;
    }

    /**
     * Fill the palette with the collected data
     */
    protected int fillPalette(
            OctreeNode node,
            int index,
            byte[] red,
            byte[] grn,
            byte[] blu) {
        if (node.leaf) {
            // A leaf's colour is the average of its pixels; for example, a redSum of 300 over 2
            // pixels gives 150. Indices are assigned depth-first in child order 0 to 7.
            red[index] = (byte) (node.redSum / node.pixelCount);
            grn[index] = (byte) (node.greenSum / node.pixelCount);
            blu[index] = (byte) (node.blueSum / node.pixelCount);

            node.paletteIndex = index;
            leafNodes[index] = node;
            index++;
        } else {
            for (int child = 0; child < 8; child++) {
                if (node.children[child] != null) {
                    index = fillPalette(node.children[child], index, red, grn, blu);
                }
            }
        }

        return index;
    }

    /**
     * Get the correct quandrant index for the given pixel at the given level 
     * @param pixel The pixel to test.
     * @param level The current depth level 
     * @return The correct quandrant
     */
    protected int octantIndex(
            Color pixel,
            int level) {
        if ((level > 8) || (level < 0)) {
            throw new IllegalArgumentException("Invalid octree node depth: " + level);
        }

        // Level 8 tests bit 0 and level 1 tests bit 7. The octant packs the red, green and blue
        // bits, so r=1, g=0, b=1 gives 5.
        int bit = 8 - level;

        int red = ((0xFF & pixel.getRed()) >> bit) & 1;
        int grn = ((0xFF & pixel.getGreen()) >> bit) & 1;
        int blu = ((0xFF & pixel.getBlue()) >> bit) & 1;

        return red << 2 | (grn << 1) | blu;
    }

    /**
     * Reduce the width of the tree
     */
    protected void reduceTree() {
        int level;

        // Find the deepes Octree node that's not a leaf
        for (level = reducibleNodes.length - 1; (reducibleNodes[level] == null) && (level >= 0); level--) {
            ;
        }

        OctreeNode node = reducibleNodes[level];

        if (node == null) {
            return;
        }

        // Find the node with the fewest pixels
        OctreeNode previous = node;
        OctreeNode tail = node;
        int pixels = node.pixelCount;
        int totalPixels = 1;

        while (tail.nextReducible != null) {
            if (pixels > tail.nextReducible.pixelCount) {
                previous = tail;
                pixels = tail.pixelCount;
            }

            tail = tail.nextReducible;
            totalPixels++;
        }

        // Remove the node from the reducible list
        if (previous == reducibleNodes[level]) {
            reducibleNodes[level] = previous.nextReducible;
        } else {
            node = previous.nextReducible;
            previous.nextReducible = node.nextReducible;
        }

        // Prune its children
        if (node.leaf) {
            return;
        }

        int childs = node.countLeaves();

        node.leaf = true;
        // The node replaces its leaves with one leaf; for example, 3 child leaves reduce leafCount
        // by 2.
        leafCount -= (childs - 1);

        level = node.level;

        // Child subtrees are dropped and nodeCount is decremented per node; the merged node keeps
        // the summed colours.
        for (int index = 0; index < 8; index++) {
            node.children[index] = pruneNode(node.children[index]);
        }

        node.childCount = 0;
    }

    /**
     * Compress a level of the tree into a single node
     * @param node The node to prune
     * @return      The super node
     */

    protected OctreeNode pruneNode(OctreeNode node) {
        if (node == null) {
            return null;
        }

        for (int index = 0; index < 8; index++) {
            node.children[index] = pruneNode(node.children[index]);
        }

        nodeCount--;

        return null;
    }

    /**
     * An octree node
     */
    protected class OctreeNode {
        public boolean leaf = false;
        public int childCount;
        OctreeNode[] children;
        public int pixelCount;
        public long redSum;
        public long blueSum;
        public long greenSum;
        public int paletteIndex;
        public int level = 0;
        OctreeNode nextReducible;

        public OctreeNode() {
            childCount = 0;
            children = new OctreeNode[8];

            for (int index = 0; index < 8; index++) {
                children[index] = null;
            }

            pixelCount = 0;
            blueSum = 0;
            greenSum = 0;
            redSum = 0;
            paletteIndex = 0;
        }

        // Count the leaves
        public int countLeaves() {
            // A leaf counts as zero leaves of its own.
            if (leaf) {
                return 0;
            }

            int count = 0;

            for (int index = 0; index < children.length; index++) {
                if (children[index] != null) {
                    if (children[index].leaf) {
                        count += 1;
                    } else {
                        count += children[index].countLeaves();
                    }
                }
            }

            return count;
        }
    }


    /**
     * Indexes the image directly when it has fewer than 256 pixels, otherwise quantizes it with an octree.
     * @param src          The image to index.
     * @return             The input image, indexed
     */
    public static RenderedImage toIndexedImage(RenderedImage src) {
        int maxSize = src.getWidth() * src.getHeight();
        // Fewer than 256 pixels means at most 255 distinct colours, so no quantizing is needed.
        if (maxSize < 256) {
            int transparentColor = -1;

            List<Color> colorTable = new List<Color>();
            int[] index = new int[maxSize];
            for (int y = 0; y < src.getHeight(); y++) {
                for (int x = 0; x < src.getWidth(); x++) {
                    int z = ((BufferedImage) src).getRGB(x, y);
                    Color color = new Color(z, true);
                    int i = x + y * src.getWidth();
                    // The linear lookup is acceptable here because there are fewer than 256
                    // pixels.
                    if (!colorTable.contains(color)) {
                        // If several distinct colours have alpha 0, the last one found becomes the
                        // transparent index.
                        if (color.getAlpha() == 0) {
                            transparentColor = colorTable.size();
                        }
                        index[i] = colorTable.size();
                        colorTable.addItem(color);
                    } else {
                        index[i] = colorTable.indexOf(color);
                    }
                }
            }

            byte[] reds = new byte[colorTable.size()];
            byte[] greens = new byte[colorTable.size()];
            byte[] blues = new byte[colorTable.size()];

            for (int i = 0; i < reds.length; i++) {
                reds[i] = (byte) colorTable.get_Item(i).getRed();
                greens[i] = (byte) colorTable.get_Item(i).getGreen();
                blues[i] = (byte) colorTable.get_Item(i).getBlue();
            }

            // The palette carries no alpha; only the transparentColor entry, if any (it is -1 when
            // none), is transparent.
            IndexColorModel colorModel = new IndexColorModel(8, colorTable.size(),
                    reds, greens, blues, transparentColor);
            BufferedImage indexedImage = new BufferedImage(src.getWidth(), src.getHeight(),
                    BufferedImage.TYPE_BYTE_INDEXED, colorModel);
            for (int y = 0; y < src.getHeight(); y++) {
                for (int x = 0; x < src.getWidth(); x++) {
                    int i = x + y * src.getWidth();
                    indexedImage.setRGB(x, y, ((BufferedImage) src).getRGB(x, y));
                }
            }

            return indexedImage;

        } else {
            // The quantizer here is limited to min(256, pixel count) colours.
            OctreeQuantizer quantizer = new OctreeQuantizer(src);

            quantizer.buildTree();

            return quantizer.test();
        }
    }

    /**
     * Builds the indexed image from the finished tree, looking up each pixel's index with
     * findIndex.
     */
    protected RenderedImage test() {
        java.awt.image.IndexColorModel model = createColorModel();
        BufferedImage dest = new BufferedImage(source.getWidth(), source.getHeight(),
                java.awt.image.BufferedImage.TYPE_BYTE_INDEXED, model);

        WritableRaster raster = dest.getRaster();

        for (int y = 0; y < dest.getHeight(); y++) {
            for (int x = 0; x < dest.getWidth(); x++) {
                Color pixel = getColor(x, y);

                int index = findIndex(root, pixel);
                raster.setSample(x, y, 0, index);
            }
        }

        return dest;
    }
}
