/*
 * Tree of labelled nodes grown by addChild. Each node holds NodeValue entries and children one
 * level deeper than itself. findAtLevel walks down from a node, in sortedChildren order, to gather
 * the nodes at a requested depth. sumValues totals the weights of a node's items that aren't
 * excluded.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

class SymbolTreeNode {

    int level = 0;
    boolean leaf;
    String label;
    ArrayList values = new ArrayList();
    ArrayList children = new ArrayList();

    boolean hasChildren() {
        return (children != null) && (children.size() > 0);
    }

    /**
     * Returns this node alone when the level matches, and the sorted children directly when the
     * target is one level down. A target above this node, or a node without children, gives an
     * empty list.
     */
    ArrayList findAtLevel(int level1) {
        ArrayList ret = new ArrayList();
        if (level == level1) {
            ListUtil.add(ret, this);
        } else {
            if (hasChildren()) {
                if (level + 1 == level1) {
                    return sortedChildren();
                }
                Iterator enumerator = sortedChildren().iterator();
                while (enumerator.hasNext()) {
                    SymbolTreeNode node = (SymbolTreeNode) enumerator.next();
                    ListUtil.add(ret, (node.findAtLevel(level1)));
                }
            }
        }
        return ret;
    }

    /**
     * Items that ItemChecks marks as excluded add nothing, and a node without values sums to 0.0.
     */
    double sumValues() {
        double sum = 0.0;
        for (int i = 0; i < values.size(); i++) {
            CategoryItem cd = ((NodeValue) values.get(i)).item;
            if (!ItemChecks.isExcluded((ItemBase) cd)) {
                sum += cd.getWeight();
            }
        }
        return sum;
    }

    SymbolTreeNode addChild(CategoryItem cd, DataPoint pi, boolean mergeSimilar) {
        String label1 = HexParser.asString(pi.getName());
        SymbolTreeNode stn = null;
        SymbolTreeNode lastChild = (children.size() > 0) ? (SymbolTreeNode) children.get(children.size() - 1) : null;
        // Consecutive points with the same label share one child node
        if (mergeSimilar && lastChild != null && StringHelper.areEqual(label1, lastChild.label)) {
            stn = lastChild;
        } else {
            stn = new SymbolTreeNode();
            stn.leaf = pi.isLeaf();
            stn.label = label1;
            // A new node sits one level below its parent, so a root at level 0 gets children at
            // level 1.
            stn.level = level + 1;
            ListUtil.add(children, stn);
        }
        NodeValue svd = new NodeValue(cd, pi);
        ListUtil.add(stn.values, svd);
        return stn;
    }

    ArrayList sortedValues() {
        ArrayList al = new ArrayList(values);
        Collections.sort(al, new EntryComparator());
        return al;
    }

    ArrayList sortedChildren() {
        // Reversing before the stable sort makes children that ValueComparator ranks equal come
        // out in reverse insertion order.
        ArrayList al = new ArrayList(children);
        Collections.reverse(al);
        Collections.sort(al, new ValueComparator());
        return al;
    }

}
