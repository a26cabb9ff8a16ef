/*
 * Sorts layout elements in place by their location's y or x coordinate, with Collections.sort and
 * a small comparator for each axis. Each comparator returns the sign of the float difference.
 * Collections.sort is stable, so elements with equal coordinates keep their input order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.blocks;

import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.LayoutElement;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TextSorter {
    public static void sortByY(List<LayoutElement> list) {
        sortByYRange(list, 0, list.size());
    }

    // The index and count are ignored; the whole list is sorted.
    public static void sortByYRange(List<LayoutElement> list, int index, int count) {
        Collections.sort(list, new ByYComparator());
    }

    public static void sortByX(List<LayoutElement> list) {
        Collections.sort(list, new ByXComparator());
    }

    @SuppressWarnings("rawtypes")
    private static class ByYComparator implements Comparator {

        /**
         * For example, y values of 10 and 12.5 give a delta of -2.5, so the result is -1. A NaN
         * delta fails both tests and yields 0. A null on either side throws ArgumentException2 and
         * aborts the sort.
         */
        public int compareY(LayoutElement x, LayoutElement y) {
            LayoutElement left = (x);
            LayoutElement right = (y);
            if (left != null && right != null) {
                float delta = left.getLocation().getY() - right.getLocation().getY();
                return (delta < 0)
                        ? -1 : ((delta > 0) ? 1 : 0);
            }
            throw new ArgumentException2("Please report exception. " + "Error in sorting of page text.");
        }

        @Override
        public int compare(Object x, Object y) {
            return compareY((LayoutElement) x, (LayoutElement) y);
        }

    }

    @SuppressWarnings("rawtypes")
    private static class ByXComparator implements Comparator {

        /**
         * Mirrors compareY on the x coordinate, with the same null and NaN behaviour.
         */
        public int compareX(LayoutElement x, LayoutElement y) {
            LayoutElement left = (x);
            LayoutElement right = (y);
            if (left != null && right != null) {
                float delta = left.getLocation().getX() - right.getLocation().getX();
                return (delta < 0)
                        ? -1 : ((delta > 0) ? 1 : 0);
            }
            throw new ArgumentException2("Please report exception. " + "Error in sorting of page text.");
        }

        @Override
        public int compare(Object x, Object y) {
            return compareX((LayoutElement) x, (LayoutElement) y);
        }

    }

}
