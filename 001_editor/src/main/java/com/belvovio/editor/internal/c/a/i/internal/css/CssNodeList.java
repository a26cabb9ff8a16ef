/*
 * Ordered, growable list of CSS nodes backed by a generic List. Nodes can be added, inserted, or
 * removed by index or by value, and all node texts render as one comma-separated string. The style
 * context passed to the constructor is not stored.
 */
package com.belvovio.editor.internal.c.a.i.internal.css;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.cssdom.ICssNode;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.cssdom.ICssNodeList;
import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.text.TextBuilder;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class CssNodeList implements ICssNodeList {
    private final List<ICssNode> nodes = new List<ICssNode>();
    public CssNodeList(CssStyleContext context) {
    }
    @Override
    public long getCount() {
        return nodes.size();
    }
    @Override
    public ICssNode getNode(int index) {
        // Out-of-range indexes return null instead of throwing: with three nodes, both getNode(3)
        // and getNode(-1) give null.
        if (index < 0 || index > nodes.size() - 1) {
            return null;
        }

        return nodes.get_Item(index);
    }
    @Override
    public IGenericEnumerator<ICssNode> iterator() {
        return nodes.iterator();
    }
    public IEnumerator2 getEnumerator() {
        return iterator();
    }
    public void addNode(ICssNode node) {
        nodes.addItem(node);
    }
    public void insertNode(int index, ICssNode node) {
        nodes.insertItem(index, node);
    }
    public void removeAt(int index) {
        nodes.removeAt(index);
    }
    public void removeNode(ICssNode node) {
        nodes.removeItem(TypeHelper.safeCast(node, CssNode.class));
    }
    @Override
    public String toString() {
        // An empty list returns the empty string without building anything.
        if (0 == getCount()) {
            return StringHelper.EMPTY;
        }

        // The first text is written without a separator and each later one is prefixed with ", ",
        // so the texts a, b and c give "a, b, c".
        TextBuilder builder = new TextBuilder();
        builder.append(getNode(0).getText());
        long nodesCount = getCount();
        for (int i = 1; i < nodesCount; i++) {
            builder.append(", ");
            builder.append(getNode(i).getText());
        }

        return builder.toString();
    }
}
