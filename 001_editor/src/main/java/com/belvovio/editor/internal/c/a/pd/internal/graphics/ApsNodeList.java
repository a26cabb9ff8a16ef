/*
 * Holds ApsNode items in one ordered GenericList and exposes them through node-typed methods and
 * through the untyped PdfObjectList methods, which cast each argument to ApsNode and forward to
 * the node-typed ones. isReadOnly always returns false. sortNodes reorders, in place, only the
 * entries that cast to Layer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics;

import com.belvovio.editor.internal.c.a.pd.internal.layers.Layer;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ElementIterator;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.PdfObjectList;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;

import java.util.Comparator;

public class ApsNodeList implements PdfObjectList {
    private GenericList<ApsNode> nodes = new GenericList<ApsNode>();

    public Enumerator<ApsNode> iterator() {
        return nodes.iterator();
    }

    public ElementIterator getEnumerator() {
        return iterator();
    }

    public boolean removeNode(ApsNode item) {
        return nodes.removeItem(item);
    }

    public int size() {
        return nodes.size();
    }

    public boolean isReadOnly() {
        return false;
    }

    public void addNode(ApsNode item) {
        nodes.addItem(item);
    }

    public void clear() {
        nodes.clear();
    }

    public boolean containsNode(ApsNode item) {
        return nodes.containsItem(item);
    }

    public void copyToNodes(ApsNode[] array, int arrayIndex) {
        nodes.copyToTArray(array, arrayIndex);
    }

    public ApsNode getNode(int index) {
        return nodes.get_Item(index);
    }

    public void setNode(int index, ApsNode node) {
        nodes.set_Item(index, node);
    }

    public ApsNode[] toArray() {
        // The array is sized from the current count and filled from slot 0, so it matches the list
        // at the time of the call.
        ApsNode[] result = new ApsNode[nodes.size()];
        copyToNodes(result, 0);
        return result;
    }

    // Sorts the layered nodes by layer within the slots they occupy; other nodes keep their places.
    public void sortNodes() {
        // Two parallel lists are built: the positions of the Layer entries, and the entries
        // themselves with their original index, which the comparer uses to order layer-0 entries.
        // Example: [L2, X, L0, L1] gives positions 0, 2, 3, and the sorted entries L0, L1, L2 are
        // written back there, giving [L0, X, L1, L2].
        GenericList<SortEntry> result = new GenericList<SortEntry>();
        GenericList<Integer> indicies = new GenericList<Integer>();
        for (int i = 0; i < nodes.size(); i++) {
            Layer node = TypeHelper.<Layer>cast(nodes.get_Item(i), Layer.class);
            if (node != null) {
                indicies.addItem(i);
                result.addItem(new SortEntry(node, i));
            }
        }

        result.sort(new SortEntryComparer());
        for (int i = 0; i < result.size(); i++) {
            SortEntry value = result.get_Item(i);
            // The i-th sorted entry goes into the i-th recorded position, so the positions of
            // non-Layer nodes are never written.
            setNode(indicies.get_Item(i), (ApsNode) value.node);
        }
    }

    private static class SortEntry {
        public Layer node;
        public int index;

        public SortEntry(Layer node, int index) {
            this.node = node;
            this.index = index;
        }
    }

    private static class SortEntryComparer implements Comparator<SortEntry> {
        public int compare(SortEntry lhs, SortEntry rhs) {
            // Two layer-0 entries keep their original relative order by comparing stored indices.
            // Entries with equal non-zero layers compare as equal, and otherwise the lower layer
            // sorts first.
            if (lhs.node.getLayer() == 0 && rhs.node.getLayer() == 0) {
                return Int32Helper.compare(lhs.index, rhs.index);
            }

            if (lhs.node.getLayer() == rhs.node.getLayer()) {
                return 0;
            } else {
                return Int32Helper.compare(lhs.node.getLayer(), rhs.node.getLayer());
            }
        }
    }

    /**
     * Each untyped adapter casts to ApsNode, so an item of another type raises ClassCastException;
     * copyToTArray likewise needs an array whose runtime type is ApsNode[].
     */
    public boolean removeItem(Object item) {
        return removeNode((ApsNode) item);
    }

    public void copyToTArray(Object[] array, int arrayIndex) {
        copyToNodes((ApsNode[]) array, arrayIndex);
    }

    public boolean containsItem(Object item) {
        return containsNode((ApsNode) item);
    }

    public void addItem(Object item) {
        addNode((ApsNode) item);
    }
}
