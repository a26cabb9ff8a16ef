/*
 * Builds a ClipRegion from a tree of EMF+ region nodes. convertPath unions the region of each
 * top-level item into a region made by the default constructor. convertPathCommand maps each node
 * id either to a leaf region (rectangle, decoded path, or explicitly emptied) or to a combination
 * of two child nodes, and recurses into both children. Each combination converts the left child
 * first, applies one set operation with the right child's region to it, and returns that left
 * region. Unknown ids yield a region from the default constructor.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfplus;

import com.belvovio.editor.internal.graphics.internal.geometry.RectangleConverter;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.s.internal.layout3.ArrayItem;
import com.belvovio.editor.internal.c.a.s.internal.layout3.ArrayRecord;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Clip2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.FontMetrics2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.LayoutElement;
import com.belvovio.editor.internal.c.a.s.internal.layout3.PairNode;

public class GraphicsPathConverter
{
    /**
     * With no items, the result is just the ClipRegion made by the default constructor.
     */
    public static ClipRegion convertPath(ArrayRecord dl)
    {
        ClipRegion result = new ClipRegion();
        for (ArrayItem item : dl.getItems())
            result.union(convertPathCommand(item));

        return result;
    }

    /**
     * Converts a single EMF+ region node.
     */
    private static ClipRegion convertPathCommand(ArrayItem item)
    {
        // The count field selects the node kind, and the record is cast to the type that kind
        // needs, so a mismatched record throws ClassCastException.
        int nodeId = item.getCount();
        LayoutElement node = item.getRecord();
        switch (nodeId)
        {
            case 0x10000000:
                return new ClipRegion(RectangleConverter.toRectangle(((Clip2)node).getGraphicsState()));
            case 0x10000001:
                return new ClipRegion(ImageReader2.readImage(((FontMetrics2)node).getFont()));
            // makeEmpty is called explicitly, so this case does not depend on what the default
            // constructor produces.
            case 0x10000002:
                ClipRegion clip = new ClipRegion();
                clip.makeEmpty();
                return clip;

            // combinations of two child nodes
            case 1:
                // Ids 1 to 5 map, in order, to intersect, union, xor, exclude and complement on
                // the left region.
                return convertPairSet((PairNode)node);
            case 2:
                return convertPairAdd((PairNode)node);
            case 3:
                return convertPairMultiply((PairNode)node);
            case 4:
                return convertPairSubtract((PairNode)node);
            case 5:
                return convertPairDivide((PairNode)node);

            // Any other id, including 0, drops out of the switch to the default-constructed region
            // below.
            default:
                break;
        }

        return new ClipRegion();
    }

    /**
     * The left child's region is the receiver and the right child's region is the argument. The
     * depth of recursion follows the nesting of the node tree.
     */
    private static ClipRegion convertPairSet(PairNode node)
    {
        ArrayItem leftNode = node.getFirst();
        ArrayItem rightNode = node.getSecond();

        ClipRegion left = convertPathCommand(leftNode);

        left.intersect(convertPathCommand(rightNode));
        return left;
    }

    private static ClipRegion convertPairAdd(PairNode node)
    {
        ArrayItem leftNode = node.getFirst();
        ArrayItem rightNode = node.getSecond();

        ClipRegion left = convertPathCommand(leftNode);
        left.union(convertPathCommand(rightNode));
        return left;
    }

    private static ClipRegion convertPairMultiply(PairNode node)
    {
        ArrayItem leftNode = node.getFirst();
        ArrayItem rightNode = node.getSecond();

        ClipRegion left = convertPathCommand(leftNode);
        left.xor(convertPathCommand(rightNode));
        return left;
    }

    private static ClipRegion convertPairSubtract(PairNode node)
    {
        ArrayItem leftNode = node.getFirst();
        ArrayItem rightNode = node.getSecond();

        ClipRegion left = convertPathCommand(leftNode);
        left.exclude(convertPathCommand(rightNode));
        return left;
    }

    private static ClipRegion convertPairDivide(PairNode node)
    {
        ArrayItem leftNode = node.getFirst();
        ArrayItem rightNode = node.getSecond();

        ClipRegion left = convertPathCommand(leftNode);
        // complement is called on the left region with the right region as its argument. That left
        // region is the value returned.
        left.complement(convertPathCommand(rightNode));
        return left;
    }

}
