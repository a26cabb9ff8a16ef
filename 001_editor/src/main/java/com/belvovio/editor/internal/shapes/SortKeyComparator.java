/*
 * Orders GradientStop2 objects by ascending position, with equal positions comparing as 0; any
 * other type fails the cast.
 */
package com.belvovio.editor.internal.shapes;

import java.util.Comparator;

class SortKeyComparator implements Comparator
{
    @Override
    public int compare(Object o1, Object o2) {
        GradientStop2 x = (GradientStop2)o1;
        GradientStop2 y = (GradientStop2)o2;
        if (x.getPosition() < y.getPosition()) {
            return -1;
        } else if (x.getPosition() > y.getPosition()) {
            return 1;
        }
        return 0;
    }
}
