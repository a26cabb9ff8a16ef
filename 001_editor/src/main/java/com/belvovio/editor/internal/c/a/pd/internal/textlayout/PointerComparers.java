/*
 * Maps integer sort codes to Comparator objects that order NodeCursor values by one measurement of
 * the LayoutElement each cursor holds. The measurements are position, a bounds edge, height,
 * width, area, aspect ratio, center-point Y, anchor X or Y, or index. createComparer covers codes
 * 0 to 12, and createReverseComparer covers codes 2, 4 and 8 to 12 with larger-first counterparts;
 * any other code throws InvalidOperationException2. Every comparer follows one pattern: two
 * non-null cursors are required or ArgumentException2 is thrown, a DeletedTextGrouping on either
 * side yields 0, values that ElementRelations.isEqual reports equal yield 0, and otherwise a
 * strict less-than picks -1 or 1. Each raw compare(Object, Object) casts both arguments and
 * delegates to compareItems.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textlayout;

import com.belvovio.editor.internal.c.a.pd.internal.utils.ElementRelations;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

import java.util.Comparator;

/**
 * Holds no state, and none of the comparers it creates declares a field, so one comparer instance
 * can be reused for any number of sorts.
 */
public class PointerComparers {


    /**
     * Returns a new comparer on every call. Codes 0 to 10 and 12 sort the smaller value first: 0
     * position X then Y, 1 bounds left, 2 bounds top, 3 bounds right, 4 bounds bottom, 5
     * center-point Y, 6 anchor Y, 7 anchor X, 8 height, 9 width, 10 area, 12 index. Code 11
     * returns the comparer that puts the larger width-to-height ratio first.
     */
    public static Comparator<NodeCursor> createComparer(int order) {
        switch (order) {
            // Any code outside 0 to 12, such as -1 or 13, falls through to this branch and throws
            // rather than returning null. Because every case returns, the order of the case labels
            // has no effect.
            default:
                throw new InvalidOperationException2("Please report exception. Comparer not implemented.");
            case 0:
                return new PositionComparer();
            case 1:
                return new LeftComparer();
            case 3:
                return new BoxComparer();
            case 2:
                return new YComparer();
            case 5:
                return new AltYComparer();
            case 4:
                return new DepthComparer();
            case 6:
                return new ExtentYComparer();
            case 7:
                return new ExtentHeightComparer();
            case 8:
                return new HeightComparer();
            case 9:
                return new WidthComparer();
            case 10:
                return new AreaComparer();
            case 11:
                return new AspectRatioDescComparer();
            case 12:
                return new IndexComparer();
        }
    }


    /**
     * Uses the same numbering as createComparer for the codes it supports and returns the
     * larger-first counterpart: 2 top, 4 bottom, 8 height, 9 width, 10 area, 12 index. Code 11
     * returns the comparer that puts the smaller aspect ratio first, which is the opposite of what
     * createComparer returns for 11.
     */
    public static Comparator<NodeCursor> createReverseComparer(int reverseOrder) {
        switch (reverseOrder) {
            // Codes 0, 1, 3, 5, 6 and 7 have no reverse comparer here and, like any unknown code,
            // throw InvalidOperationException2.
            default:
                throw new InvalidOperationException2("Please report exception. Reverse order comparer not implemented.");
            case 4:
                return new DepthDescComparer();
            case 2:
                return new YDescComparer();
            case 8:
                return new HeightDescComparer();
            case 9:
                return new WidthDescComparer();
            case 10:
                return new AreaDescComparer();
            case 11:
                return new AspectRatioComparer();
            case 12:
                return new ReverseIndexComparer();
        }
    }

    //
    // Type definitions
    //

    private static class PositionComparer implements Comparator {

        // Performs a sort by position.
        public int compareItems(NodeCursor pt1, NodeCursor pt2) {
            // Orders by getPosition X first and uses Y only when the X values are reported equal.
            // For example, position (5, 10) sorts after (5, 3) because their X values tie and 10 -
            // 3 is positive, but before (6, 0) because 5 - 6 is negative.
            int returnValue = 0;

            // A null cursor on either side is rejected with ArgumentException2 instead of being
            // sorted to one end of the list.
            if ((pt1 != null) && (pt2 != null)) {

                LayoutElement lc1 = pt1.getItem();
                LayoutElement lc2 = pt2.getItem();

                // A DeletedTextGrouping on either side compares equal to every other element, so
                // this comparer gives it no place of its own. The check runs before any
                // getPosition call.
                if ((lc1 instanceof DeletedTextGrouping) || (lc2 instanceof DeletedTextGrouping))
                {
                    returnValue = 0;
                }
                else if (ElementRelations.isEqual(lc1.getPosition().getX(), lc2.getPosition().getX()))
                {
                    // Reached only when the X values count as equal. An equal Y then makes the two
                    // positions tie completely.
                    if (ElementRelations.isEqual(lc1.getPosition().getY(), lc2.getPosition().getY()))
                    {
                        returnValue = 0;
                    }
                    else if ((lc1.getPosition().getY() - lc2.getPosition().getY()) < 0.0f)
                    {
                        returnValue = -1;
                    }
                    else
                    {
                        returnValue = 1;
                    }
                }
                else
                {
                    // Testing the sign of the difference is the same as a strict lc1 X < lc2 X
                    // test. This branch returns -1 or 1 and never 0, so a tie is reported only
                    // through the isEqual test above.
                    if ((lc1.getPosition().getX() - lc2.getPosition().getX()) < 0.0f)
                    {
                        returnValue = -1;
                    }
                    else
                    {
                        returnValue = 1;
                    }
                }
            } else {
                throw new ArgumentException2("Please report exception. Could not sort PlanePointerCollection.");
            }

            return returnValue;
        }

        @Override
        public int compare(Object x, Object y) {
            // Both casts run before compareItems, so an argument that is not a NodeCursor throws
            // ClassCastException rather than the ArgumentException2 used for nulls.
            return compareItems((NodeCursor) x, (NodeCursor) y);
        }
    }

    /**
     * Sorts by the right edge of each element's bounds, smallest first, and is returned for code
     * 3. Unlike PositionComparer it has no second key, so elements with equal right edges tie.
     */
    private static class BoxComparer implements Comparator {

        // Performs a sort by right.
        public int compareItems(NodeCursor p1, NodeCursor p2) {
            int returnValue = 0;

            if ((p1 != null) && (p2 != null)) {
                LayoutElement le1 = p1.getItem();
                LayoutElement le2 = p2.getItem();
                // As in every comparer here, a DeletedTextGrouping on either side ends the
                // comparison with 0 before getBounds is read.
                if ((le1 instanceof DeletedTextGrouping) || (le2 instanceof DeletedTextGrouping))
                {
                    returnValue = 0;
                }
                else if (ElementRelations.isEqual(le1.getBounds().getRight(), le2.getBounds().getRight()))
                {
                    // With no secondary key, two elements whose right edges tie keep whatever
                    // relative order the sorting routine gives equal elements.
                    returnValue = 0;
                }
                else if (le1.getBounds().getRight() < le2.getBounds().getRight())
                {
                    // Right edges of 40 and 55 give -1 here, so the element ending at 40 comes
                    // first.
                    returnValue = -1;
                }
                else
                {
                    returnValue = 1;
                }
            } else {
                throw new ArgumentException2("Please report exception. Could not sort PlanePointerCollection.");
            }

            return returnValue;
        }

        @Override
        public int compare(Object x, Object y) {
            return compareItems((NodeCursor)x,(NodeCursor) y);
        }
    }

    /**
     * Sorts by the top of each element's bounds, smallest first. For tops of 12 and 30 the element
     * at 12 comes first; this comparer is returned for code 2.
     */
    private static class YComparer implements Comparator {

        // Performs a sort by top.
        public int compareItems(NodeCursor p1, NodeCursor p2)
        {
            int returnValue = 0;

            if ((p1 != null) && (p2 != null))
            {
                LayoutElement le1 = p1.getItem();
                LayoutElement le2 = p2.getItem();

                if ((le1 instanceof DeletedTextGrouping) || (le2 instanceof DeletedTextGrouping))
                {
                    returnValue = 0;
                }
                else if (ElementRelations.isEqual(le1.getBounds().getTop(),le2.getBounds().getTop()))
                {
                    // Tops that ElementRelations.isEqual accepts as equal tie before the strict
                    // comparison runs.
                    returnValue = 0;
                }
                else if (le1.getBounds().getTop() < le2.getBounds().getTop())
                {
                    returnValue = -1;
                }
                else
                {
                    returnValue = 1;
                }
            }
            else
            {
                throw new ArgumentException2("Please report exception. Could not sort PlanePointerCollection.");
            }
            return returnValue;
        }

        @Override
        public int compare(Object x, Object y) {
            return compareItems((NodeCursor)x, (NodeCursor)y);
        }
    }

    /**
     * Runs the same tests as YComparer with the signs swapped, so the larger top comes first.
     * createReverseComparer returns it for code 2.
     */
    private static class YDescComparer implements Comparator{

        // Performs a sort by top in descending order.
        public int compareItems(NodeCursor p1, NodeCursor p2)
        {
            int returnValue = 0;

            if ((p1 != null) && (p2 != null))
            {
                LayoutElement le1 = p1.getItem();
                LayoutElement le2 = p2.getItem();

                if ((le1 instanceof DeletedTextGrouping) || (le2 instanceof DeletedTextGrouping))
                {
                    returnValue = 0;
                }
                else if (ElementRelations.isEqual(le1.getBounds().getTop(),le2.getBounds().getTop()))
                {
                    returnValue = 0;
                }
                else if (le1.getBounds().getTop() < le2.getBounds().getTop())
                {
                    // A smaller top yields 1, placing it after the larger one. Tops of 12 and 30
                    // give 1, so the element at 30 sorts first.
                    returnValue = 1;
                }
                else
                {
                    returnValue = -1;
                }
            }
            else
            {
                throw new ArgumentException2("Please report exception. Could not sort PlanePointerCollection.");
            }
            return returnValue;
        }

        @Override
        public int compare(Object x, Object y) {
            return compareItems((NodeCursor)x, (NodeCursor) y);
        }
    }

    /**
     * Sorts by the Y coordinate of each element's center point, smallest first, and is returned
     * for code 5. It has no descending counterpart among these classes.
     */
    private static class AltYComparer implements Comparator {

        // Performs a sort by center point Y.
        public int compareItems(NodeCursor p1, NodeCursor p2)
        {
            int returnValue = 0;

            if ((p1 != null) && (p2 != null))
            {
                LayoutElement le1 = p1.getItem();
                LayoutElement le2 = p2.getItem();

                if ((le1 instanceof DeletedTextGrouping) || (le2 instanceof DeletedTextGrouping))
                {
                    returnValue = 0;
                }
                else if (ElementRelations.isEqual(le1.getCenterPoint().getY(),le2.getCenterPoint().getY()))
                {
                    returnValue = 0;
                }
                else if (le1.getCenterPoint().getY() < le2.getCenterPoint().getY())
                {
                    returnValue = -1;
                }
                else
                {
                    returnValue = 1;
                }
            }
            else
            {
                throw new ArgumentException2("Please report exception. Could not sort PlanePointerCollection.");
            }
            return returnValue;
        }

        @Override
        public int compare(Object x, Object y) {
            return compareItems((NodeCursor)x, (NodeCursor)y);
        }
    }

    /**
     * Sorts by the Y coordinate of each element's anchor, smallest first, and is returned for code
     * 6.
     */
    private static class ExtentYComparer implements Comparator {

        // Performs a sort by Anchor Y.
        public int compareItems(NodeCursor p1, NodeCursor p2)
        {
            int returnValue = 0;

            if ((p1 != null) && (p2 != null))
            {
                LayoutElement le1 = p1.getItem();
                LayoutElement le2 = p2.getItem();

                if ((le1 instanceof DeletedTextGrouping) || (le2 instanceof DeletedTextGrouping))
                {
                    returnValue = 0;
                }
                else if (ElementRelations.isEqual(le1.getAnchor().getY(),le2.getAnchor().getY()))
                {
                    returnValue = 0;
                }
                else if (le1.getAnchor().getY() < le2.getAnchor().getY())
                {
                    returnValue = -1;
                }
                else
                {
                    returnValue = 1;
                }
            }
            else
            {
                throw new ArgumentException2("Please report exception. Could not sort PlanePointerCollection.");
            }

            return returnValue;
        }

        @Override
        public int compare(Object x, Object y) {
            return compareItems((NodeCursor) x, (NodeCursor) y);
        }
    }

    /**
     * Compares the X coordinate of each element's anchor, smallest first. createComparer returns
     * it for code 7.
     */
    private static class ExtentHeightComparer implements Comparator {

        // Performs a sort by Anchor X.
        public int compareItems(NodeCursor p1, NodeCursor p2)
        {
            int returnValue = 0;

            if ((p1 != null) && (p2 != null))
            {
                LayoutElement le1 = p1.getItem();
                LayoutElement le2 = p2.getItem();

                if ((le1 instanceof DeletedTextGrouping) || (le2 instanceof DeletedTextGrouping))
                {
                    returnValue = 0;
                }
                else if (ElementRelations.isEqual(le1.getAnchor().getX(),le2.getAnchor().getX()))
                {
                    returnValue = 0;
                }
                else if (le1.getAnchor().getX() < le2.getAnchor().getX())
                {
                    returnValue = -1;
                }
                else
                {
                    returnValue = 1;
                }
            }
            else
            {
                throw new ArgumentException2("Please report exception. Could not sort PlanePointerCollection.");
            }

            return returnValue;
        }

        @Override
        public int compare(Object x, Object y) {
            return compareItems((NodeCursor)x, (NodeCursor)y);
        }
    }

    /**
     * Sorts by the bottom edge of each element's bounds, smallest first. It is returned for code
     * 4, and DepthDescComparer is the reverse comparer for the same code.
     */
    private static class DepthComparer implements Comparator {

        // Performs a sort by Bottom.
        public int compareItems(NodeCursor pt1, NodeCursor pt2)
        {
            int returnValue = 0;

            if ((pt1 != null) && (pt2 != null))
            {
                LayoutElement lc1 = pt1.getItem();
                LayoutElement lc2 = pt2.getItem();

                if ((lc1 instanceof DeletedTextGrouping) || (lc2 instanceof DeletedTextGrouping))
                {
                    returnValue = 0;
                }
                else if (ElementRelations.isEqual(lc1.getBounds().getBottom(), lc2.getBounds().getBottom()))
                {
                    returnValue = 0;
                }
                else if (lc1.getBounds().getBottom() < lc2.getBounds().getBottom())
                {
                    // Bottoms of 90 and 120 give -1, so the element ending higher up the
                    // coordinate range sorts first.
                    returnValue = -1;
                }
                else
                {
                    returnValue = 1;
                }
            }
            else
            {
                throw new ArgumentException2("Please report exception. Could not sort PlanePointerCollection.");
            }

            return returnValue;

        }

        @Override
        public int compare(Object x, Object y) {
            return compareItems((NodeCursor)x, (NodeCursor)y);
        }
    }

    /**
     * Runs the same bottom-edge tests as DepthComparer with the signs swapped, so the larger
     * bottom comes first.
     */
    private static class DepthDescComparer implements Comparator {

        // Performs a sort by Bottom in reverse order.
        public int compareItems(NodeCursor pt1, NodeCursor pt2)
        {
            int returnValue = 0;

            if ((pt1 != null) && (pt2 != null))
            {
                LayoutElement lc1 = pt1.getItem();
                LayoutElement lc2 = pt2.getItem();

                if ((lc1 instanceof DeletedTextGrouping) || (lc2 instanceof DeletedTextGrouping))
                {
                    returnValue = 0;
                }
                else if (ElementRelations.isEqual(lc1.getBounds().getBottom(), lc2.getBounds().getBottom()))
                {
                    returnValue = 0;
                }
                else if (lc1.getBounds().getBottom() < lc2.getBounds().getBottom())
                {
                    // Bottoms of 90 and 120 give 1 here, so the element with bottom 120 sorts
                    // ahead.
                    returnValue = 1;
                }
                else
                {
                    returnValue = -1;
                }
            }
            else
            {
                throw new ArgumentException2("Please report exception. Could not sort PlanePointerCollection.");
            }

            return returnValue;

        }

        @Override
        public int compare(Object x, Object y) {
            return compareItems((NodeCursor) x, (NodeCursor) y);
        }
    }

    /**
     * Sorts by bounds height, smallest first, and is returned for code 8. Position plays no part,
     * so elements of equal height tie wherever they sit.
     */
    private static class HeightComparer implements Comparator {

        // Performs a sort by Height.
        public int compareItems(NodeCursor pt1, NodeCursor pt2)
        {
            int returnValue = 0;

            if ((pt1 != null) && (pt2 != null))
            {
                LayoutElement lc1 = pt1.getItem();
                LayoutElement lc2 = pt2.getItem();

                if ((lc1 instanceof DeletedTextGrouping) || (lc2 instanceof DeletedTextGrouping))
                {
                    returnValue = 0;
                }
                else if (ElementRelations.isEqual(lc1.getBounds().getHeight(), lc2.getBounds().getHeight()))
                {
                    returnValue = 0;
                }
                else if (lc1.getBounds().getHeight() < lc2.getBounds().getHeight())
                {
                    // Heights of 10 and 14 give -1, so the shorter element comes first.
                    returnValue = -1;
                }
                else
                {
                    returnValue = 1;
                }
            }
            else
            {
                throw new ArgumentException2("Please report exception. Could not sort PlanePointerCollection.");
            }

            return returnValue;
        }

        @Override
        public int compare(Object x, Object y) {
            return compareItems((NodeCursor)x, (NodeCursor)y);
        }
    }

    /**
     * Sorts by bounds height, largest first. It is the reverse comparer for code 8.
     */
    private static class HeightDescComparer implements Comparator {

        // Performs a sort by Height in reverse order.
        public int compareItems(NodeCursor pt1, NodeCursor pt2)
        {
            int returnValue = 0;

            if ((pt1 != null) && (pt2 != null))
            {
                LayoutElement lc1 = pt1.getItem();
                LayoutElement lc2 = pt2.getItem();

                if ((lc1 instanceof DeletedTextGrouping) || (lc2 instanceof DeletedTextGrouping))
                {
                    returnValue = 0;
                }
                else if (ElementRelations.isEqual(lc1.getBounds().getHeight(), lc2.getBounds().getHeight()))
                {
                    returnValue = 0;
                }
                else if (lc1.getBounds().getHeight() < lc2.getBounds().getHeight())
                {
                    // A smaller height returns 1: heights 10 and 14 give 1, so the taller element
                    // sorts first.
                    returnValue = 1;
                }
                else
                {
                    returnValue = -1;
                }
            }
            else
            {
                throw new ArgumentException2("Please report exception. Could not sort PlanePointerCollection.");
            }

            return returnValue;
        }

        @Override
        public int compare(Object x, Object y) {
            return compareItems((NodeCursor)x, (NodeCursor)y);
        }
    }

    /**
     * Sorts by bounds width, smallest first, and is returned for code 9.
     */
    private static class WidthComparer implements Comparator {

        // Performs a sort by Width.
        public int compareItems(NodeCursor pt1, NodeCursor pt2)
        {
            int returnValue = 0;

            if ((pt1 != null) && (pt2 != null))
            {
                LayoutElement lc1 = pt1.getItem();
                LayoutElement lc2 = pt2.getItem();

                if ((lc1 instanceof DeletedTextGrouping) || (lc2 instanceof DeletedTextGrouping))
                {
                    returnValue = 0;
                }
                else if (ElementRelations.isEqual(lc1.getBounds().getWidth(), lc2.getBounds().getWidth()))
                {
                    returnValue = 0;
                }
                else if (lc1.getBounds().getWidth() < lc2.getBounds().getWidth())
                {
                    // Widths of 30 and 45 give -1, so the narrower element comes first.
                    returnValue = -1;
                }
                else
                {
                    returnValue = 1;
                }
            }
            else
            {
                throw new ArgumentException2("Please report exception. Could not sort PlanePointerCollection.");
            }

            return returnValue;
        }

        @Override
        public int compare(Object x, Object y) {
            return compareItems((NodeCursor)x, (NodeCursor)y);
        }
    }

    /**
     * Sorts by bounds width, largest first, and is the reverse comparer for code 9.
     */
    private static class WidthDescComparer implements Comparator {

        // Performs a sort by Width in reverse order.
        public int compareItems(NodeCursor pt1, NodeCursor pt2)
        {
            int returnValue = 0;

            if ((pt1 != null) && (pt2 != null))
            {
                LayoutElement lc1 = pt1.getItem();
                LayoutElement lc2 = pt2.getItem();


                // A DeletedTextGrouping on either side still yields 0 here, so the descending
                // order applies only between other elements.
                if ((lc1 instanceof DeletedTextGrouping) || (lc2 instanceof DeletedTextGrouping))
                {
                    returnValue = 0;
                }
                else if (ElementRelations.isEqual(lc1.getBounds().getWidth(), lc2.getBounds().getWidth()))
                {
                    returnValue = 0;
                }
                else if (lc1.getBounds().getWidth() < lc2.getBounds().getWidth())
                {
                    // A smaller width returns 1: widths 30 and 45 give 1, so the wider element
                    // sorts first.
                    returnValue = 1;
                }
                else
                {
                    returnValue = -1;
                }
            }
            else
            {
                throw new ArgumentException2("Please report exception. Could not sort PlanePointerCollection.");
            }
            return returnValue;
        }

        @Override
        public int compare(Object x, Object y) {
            return compareItems((NodeCursor) x, (NodeCursor)y);
        }
    }

    /**
     * Sorts by bounds area, width times height, smallest first, and is returned for code 10.
     */
    private static class AreaComparer implements Comparator {

        // Performs a sort by Area.
        public int compareItems(NodeCursor pt1, NodeCursor pt2)
        {
            int returnValue = 0;

            if ((pt1 != null) && (pt2 != null))
            {
                LayoutElement lc1 = pt1.getItem();
                LayoutElement lc2 = pt2.getItem();

                if ((lc1 instanceof DeletedTextGrouping) || (lc2 instanceof DeletedTextGrouping))
                {
                    returnValue = 0;
                }
                else
                {
                    // Area is computed in float for each comparison. A 4 by 5 element (20) against
                    // a 3 by 6 element (18) gives 1, so the larger area sorts later. Shapes with
                    // the same product, such as 2 by 6 and 3 by 4, tie even though their sides
                    // differ.
                    float le1Area = lc1.getBounds().getWidth() * lc1.getBounds().getHeight();
                    float le2Area = lc2.getBounds().getWidth() * lc2.getBounds().getHeight();

                    if (ElementRelations.isEqual(le1Area, le2Area))
                    {
                        returnValue = 0;
                    }
                    else if (le1Area < le2Area)
                    {
                        returnValue = -1;
                    }
                    else
                    {
                        returnValue = 1;
                    }
                }
            }
            else
            {
                throw new ArgumentException2("Please report exception. Could not sort PlanePointerCollection.");
            }

            return returnValue;
        }

        @Override
        public int compare(Object x, Object y) {
            return compareItems((NodeCursor)x, (NodeCursor)y);
        }
    }

    /**
     * Sorts by bounds area, largest first, and is the reverse comparer for code 10.
     */
    private static class AreaDescComparer implements Comparator {

        // Performs a sort by Area in reverse order.
        public int compareItems(NodeCursor pt1, NodeCursor pt2)
        {
            int returnValue = 0;

            if ((pt1 != null) && (pt2 != null))
            {
                LayoutElement lc1 = pt1.getItem();
                LayoutElement lc2 = pt2.getItem();

                if ((lc1 instanceof DeletedTextGrouping) || (lc2 instanceof DeletedTextGrouping))
                {
                    returnValue = 0;
                }
                else
                {
                    // The same products as AreaComparer are compared with the result signs
                    // swapped.
                    float le1Area = lc1.getBounds().getWidth() * lc1.getBounds().getHeight();
                    float le2Area = lc2.getBounds().getWidth() * lc2.getBounds().getHeight();

                    if (ElementRelations.isEqual(le1Area, le2Area))
                    {
                        returnValue = 0;
                    }
                    else if (le1Area < le2Area)
                    {
                        // A smaller area returns 1: areas 18 and 20 give 1, so the 20 element
                        // sorts first.
                        returnValue = 1;
                    }
                    else
                    {
                        returnValue =  -1;
                    }
                }
            }
            else
            {
                throw new ArgumentException2("Please report exception. Could not sort PlanePointerCollection.");
            }

            return returnValue;
        }

        @Override
        public int compare(Object x, Object y) {
            return compareItems((NodeCursor)x, (NodeCursor)y);
        }
    }

    /**
     * createReverseComparer returns this comparer for code 11, and it sorts the smaller
     * width-to-height ratio first.
     */
    private static class AspectRatioComparer implements Comparator {

        // Performs a sort by aspect ratio.
        public int compareItems(NodeCursor pt1, NodeCursor pt2)
        {
            int returnValue = 0;

            if ((pt1 != null) && (pt2 != null))
            {
                LayoutElement lc1 = pt1.getItem();
                LayoutElement lc2 = pt2.getItem();

                // The DeletedTextGrouping test runs before the empty-bounds test, so a deleted
                // grouping yields 0 even if its bounds are empty.
                if ((lc1 instanceof DeletedTextGrouping) || (lc2 instanceof DeletedTextGrouping))
                {
                    returnValue = 0;
                }
                else
                {
                    // Both bounds must report non-empty before the ratios are computed. An empty
                    // box on either side throws ArgumentException2 instead of yielding a ratio.
                    if ((lc1.getBounds().isEmpty() == true) || (lc2.getBounds().isEmpty() == true))
                    {
                        throw new ArgumentException2("Please report exception. Empty bounding box found for PageElement instance.");
                    }

                    // The ratio is width divided by height. A 200 by 100 box gives 2.0 and a 100
                    // by 100 box gives 1.0, so comparing them in that order returns 1.
                    float le1Ratio = (lc1.getBounds().getWidth() / lc1.getBounds().getHeight()), le2Ratio = (lc2.getBounds().getWidth() / lc2.getBounds().getHeight());

                    if (ElementRelations.isEqual(le1Ratio, le2Ratio))
                    {
                        returnValue = 0;
                    }
                    else if (le1Ratio < le2Ratio)
                    {
                        returnValue = -1;
                    }
                    else
                    {
                        returnValue = 1;
                    }
                }
            }
            else
            {
                throw new ArgumentException2("Please report exception. Could not sort PlanePointerCollection.");
            }

            return returnValue;
        }

        @Override
        public int compare(Object x, Object y) {
            return compareItems((NodeCursor)x, (NodeCursor)y);
        }
    }

    /**
     * createComparer returns this comparer for code 11, and it sorts the larger width-to-height
     * ratio first.
     */
    private static class AspectRatioDescComparer implements Comparator {
        // Performs a sort by aspect ratio in reverse order.
        public int compareItems(NodeCursor pt1, NodeCursor pt2)
        {
            int returnValue = 0;

            if ((pt1 != null) && (pt2 != null))
            {
                LayoutElement lc1 = pt1.getItem();
                LayoutElement lc2 = pt2.getItem();


                if ((lc1 instanceof DeletedTextGrouping) || (lc2 instanceof DeletedTextGrouping))
                {
                    returnValue = 0;
                }
                else
                {
                    // The same empty-bounds test as AspectRatioComparer runs here, and it runs
                    // only after the DeletedTextGrouping test.
                    if ((lc1.getBounds().isEmpty() == true) || (lc2.getBounds().isEmpty() == true))
                    {
                        throw new ArgumentException2("Please report exception. Empty bounding box found for PageElement instance.");
                    }

                    float le1Ratio = (lc1.getBounds().getWidth() / lc1.getBounds().getHeight()), le2Ratio = (lc2.getBounds().getWidth() / lc2.getBounds().getHeight());

                    if (ElementRelations.isEqual(le1Ratio, le2Ratio))
                    {
                        returnValue = 0;
                    }
                    else if (le1Ratio < le2Ratio)
                    {
                        // A smaller ratio returns 1: ratios 1.0 and 2.0 give 1, so the wider 200
                        // by 100 box sorts ahead of the square.
                        returnValue = 1;
                    }
                    else
                    {
                        returnValue = -1;
                    }
                }
            }
            else
            {
                throw new ArgumentException2("Please report exception. Could not sort PlanePointerCollection.");
            }

            return returnValue;
        }

        @Override
        public int compare(Object x, Object y) {
            return compareItems((NodeCursor) x, (NodeCursor) y);
        }
    }

    /**
     * Sorts by getIndex, smallest first, and is returned for code 12. It passes the index values
     * through the same ElementRelations.isEqual test used for the float measurements.
     */
    private static class IndexComparer implements Comparator {

        // Performs a sort by index order.
        public int compareItems(NodeCursor pt1, NodeCursor pt2)
        {

            int returnValue = 0;

            if ((pt1 != null) && (pt2 != null))
            {
                LayoutElement lc1 = pt1.getItem();
                LayoutElement lc2 = pt2.getItem();

                if ((lc1 instanceof DeletedTextGrouping) || (lc2 instanceof DeletedTextGrouping))
                {
                    returnValue = 0;
                }
                else if (ElementRelations.isEqual(lc1.getIndex(), lc2.getIndex()))
                {
                    returnValue = 0;
                }
                else if (lc1.getIndex() < lc2.getIndex())
                {
                    // Indexes 2 and 7 give -1, so index 2 comes first.
                    returnValue = -1;
                }
                else
                {
                    returnValue = 1;
                }
            }
            else
            {
                throw new ArgumentException2("Please report exception. Could not sort PlanePointerCollection.");
            }
            return returnValue;
        }

        @Override
        public int compare(Object x, Object y) {
            return compareItems((NodeCursor)x, (NodeCursor)y);
        }
    }

    /**
     * Sorts by getIndex, largest first, and is the reverse comparer for code 12.
     */
    private static class ReverseIndexComparer implements Comparator {

        // Performs a sort by reverse index order.
        public int compareItems(NodeCursor pt1, NodeCursor pt2)
        {
            int returnValue = 0;

            if ((pt1 != null) && (pt2 != null))
            {
                LayoutElement lc1 = pt1.getItem();
                LayoutElement lc2 = pt2.getItem();

                if ((lc1 instanceof DeletedTextGrouping) || (lc2 instanceof DeletedTextGrouping))
                {
                    returnValue = 0;
                }
                else if (ElementRelations.isEqual(lc1.getIndex(), lc2.getIndex()))
                {
                    returnValue = 0;
                }
                else if (lc1.getIndex() < lc2.getIndex())
                {
                    // A smaller index returns 1: indexes 2 and 7 give 1, so index 7 sorts first.
                    returnValue = 1;
                }
                else
                {
                    returnValue = -1;
                }
            }
            else
            {
                throw new ArgumentException2("Please report exception. Could not sort PlanePointerCollection.");
            }
            return returnValue;
        }

        @Override
        public int compare(Object x, Object y) {
            return compareItems((NodeCursor) x, (NodeCursor) y);
        }
    }

    /**
     * Sorts by the left edge of each element's bounds, smallest first, and is returned for code 1.
     * It has no secondary key and no descending counterpart.
     */
    private static class LeftComparer implements Comparator {

        // Performs a sort by left.
        public int compareItems(NodeCursor pt1, NodeCursor pt2)
        {
            int returnValue = 0;

            if ((pt1 != null) && (pt2 != null))
            {
                LayoutElement lc1 = pt1.getItem();
                LayoutElement lc2 = pt2.getItem();

                if ((lc1 instanceof DeletedTextGrouping) || (lc2 instanceof DeletedTextGrouping))
                {
                    returnValue = 0;
                }
                else if (ElementRelations.isEqual(lc1.getBounds().getLeft(), lc2.getBounds().getLeft()))
                {
                    returnValue = 0;
                }
                else if (lc1.getBounds().getLeft() < lc2.getBounds().getLeft())
                {
                    // Left edges of 0 and 25 give -1, so the element starting at 0 comes first.
                    returnValue = -1;
                }
                else
                {
                    returnValue = 1;
                }
            }
            else
            {
                throw new ArgumentException2("Please report exception. Could not sort PlanePointerCollection.");
            }

            return returnValue;
        }

        @Override
        public int compare(Object x, Object y) {
            // As in every comparer here, both casts run first, so a non-NodeCursor argument throws
            // ClassCastException before any null check.
            return compareItems((NodeCursor) x, (NodeCursor) y);
        }
    }



}
