/*
 * Turns a tree of clip records into a single Region2. Each top-level row is converted by
 * convertNode and unioned into a fresh region. convertNode switches on the node's depth code,
 * building leaf regions from rectangles or paths and recursing through a helper for each combine
 * code. Each helper converts the left child and then folds the right child into it with one set
 * operation. The recursion goes as deep as the record tree, and the left child's region is the one
 * modified.
 */
package com.belvovio.editor.internal.emf.plus.converters;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Region2;
import com.belvovio.editor.internal.c.a.i.internal.conversion3.RectangleConverter;
import com.belvovio.editor.internal.layout.model.CombinedRegion;
import com.belvovio.editor.internal.layout.model.ContentRecord;
import com.belvovio.editor.internal.layout.model.Element2;
import com.belvovio.editor.internal.layout.model.Outline;
import com.belvovio.editor.internal.layout.model.TableRecord;

/**
 * Clip Path converter class
 */
public class ClipPathConverter {
    /**
     *  Convert Clip Path
     * @param clipPath TableRecord
     * @return  Region2 object
     */
    public static Region2 convertClipPath(TableRecord clipPath) {
        // Rows are unioned into this default-constructed region in array order; an empty row array
        // returns it unchanged.
        Region2 combinedRegion = new Region2();
        com.belvovio.editor.internal.layout.model.Region2[] paths = clipPath.getRows();

        for(com.belvovio.editor.internal.layout.model.Region2 path : paths) {
            combinedRegion.union(convertNode(path));
        }

        return combinedRegion;
    }

    /**
     * Convert a clip path node
     * @param clipPath RegionNode node
     * @return Region2
     */
    private static Region2 convertNode(com.belvovio.editor.internal.layout.model.Region2 clipPath) {
        // The depth value is a type code: 1 to 5 select a combine operation over two children, and
        // the 0x10000000 codes select a leaf. The child is cast to the type that the code implies,
        // so a mismatched child throws ClassCastException.
        int depth = clipPath.getDepth();
        Element2 value = clipPath.getChild();
        Region2 result;

        switch (depth) {
            case 0x01: // Combine
                result = convertFirstCombine((CombinedRegion) value);
                break;

            case 0x02:  // Combine
                result = convertSecondCombine((CombinedRegion) value);
                break;

            case 0x03:  // Combine
                result = convertThirdCombine((CombinedRegion) value);
                break;

            case 0x04:  // Combine
                result = convertFourthCombine((CombinedRegion) value);
                break;

            case 0x05:  // Combine
                result = convertFifthCombine((CombinedRegion) value);
                break;

            case 0x10000000: // Rectangle
                ContentRecord rect = (ContentRecord) value;
                // The rectangle leaf reads its coordinates from the record's children and converts
                // them to a float rectangle.
                result = new Region2(RectangleConverter.toRectangleF(rect.getChildren()));
                break;

            case 0x10000001: // Path
                Outline path = (Outline) value;
                // The path leaf converts the outline's fill record into a graphics path via
                // StringRecordConverter.
                result = new Region2(StringRecordConverter.convertStringRecord(path.getFill()));
                break;

            // makeEmpty is called explicitly after construction, while the default branch below
            // returns a default-constructed region without it.
            case 0x10000002: // Empty
                result = new Region2();
                result.makeEmpty();
                break;

            default:
                result = new Region2();
                break;
        }
        return result;
    }

    /**
     * Convert Combine First
     * @param combine CombinedRegion
     * @return Region2 object
     */
    private static Region2 convertFirstCombine(CombinedRegion combine) {
        com.belvovio.editor.internal.layout.model.Region2 leftNode = combine.getLeft();
        com.belvovio.editor.internal.layout.model.Region2 rightNode = combine.getRight();
        Region2 combinedRegion = convertNode(leftNode);
        // Both children are converted recursively before the intersection, so the whole subtree is
        // resolved first.
        combinedRegion.intersect(convertNode(rightNode));

        return combinedRegion;
    }

    /**
     * Convert Combine Second
     * @param combine CombinedRegion
     * @return Region2 object
     */
    private static Region2 convertSecondCombine(CombinedRegion combine) {
        com.belvovio.editor.internal.layout.model.Region2 leftNode = combine.getLeft();
        com.belvovio.editor.internal.layout.model.Region2 rightNode = combine.getRight();
        Region2 combinedRegion = convertNode(leftNode);
        combinedRegion.union(convertNode(rightNode));

        return combinedRegion;
    }

    /**
     * Convert Combine Third
     * @param combine CombinedRegion
     * @return Region2 object
     */
    private static Region2 convertThirdCombine(CombinedRegion combine) {
        com.belvovio.editor.internal.layout.model.Region2 leftNode = combine.getLeft();
        com.belvovio.editor.internal.layout.model.Region2 rightNode = combine.getRight();
        Region2 combinedRegion = convertNode(leftNode);
        combinedRegion.xor(convertNode(rightNode));

        return combinedRegion;
    }

    /**
     * Convert Combine Fourth
     * @param combine CombinedRegion
     * @return Region2 object
     */
    private static Region2 convertFourthCombine(CombinedRegion combine) {
        com.belvovio.editor.internal.layout.model.Region2 leftNode = combine.getLeft();
        com.belvovio.editor.internal.layout.model.Region2 rightNode = combine.getRight();
        // The right region is excluded from the left one, so swapping the children changes the
        // result, unlike intersect, union and xor.
        Region2 combinedRegion = convertNode(leftNode);
        combinedRegion.exclude(convertNode(rightNode));

        return combinedRegion;
    }

    /**
     * Convert Combine Fifth
     * @param combine CombinedRegion
     * @return Region2 object
     */
    private static Region2 convertFifthCombine(CombinedRegion combine) {
        com.belvovio.editor.internal.layout.model.Region2 leftNode = combine.getLeft();
        com.belvovio.editor.internal.layout.model.Region2 rightNode = combine.getRight();
        // Complement is called on the left region with the right one as argument; as with exclude,
        // child order matters.
        Region2 combinedRegion = convertNode(leftNode);
        combinedRegion.complement(convertNode(rightNode));

        return combinedRegion;
    }
}
