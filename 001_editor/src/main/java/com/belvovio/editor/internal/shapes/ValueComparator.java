/*
 * Orders SymbolTreeNode objects by ascending sumValues(), with equal sums giving 0; an argument of
 * any other type throws ClassCastException.
 */
package com.belvovio.editor.internal.shapes;

import java.util.Comparator;

class ValueComparator implements Comparator
{
    @Override
    public int compare(Object o1, Object o2)
    {
        SymbolTreeNode first = (SymbolTreeNode)o1;
        SymbolTreeNode second = (SymbolTreeNode)o2;
        if (first.sumValues() > second.sumValues())
        {
            return 1;
        }
        else if (first.sumValues() < second.sumValues())
        {
            return -1;
        }
        return 0;
    }
}
