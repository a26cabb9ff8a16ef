package com.belvovio.editor.internal.c.a.pd.internal.nametree;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfString;
import com.belvovio.editor.internal.c.a.pd.internal.sync.ObjectMap;

/**
 * Name tree contains objects associated with string identifiers.
 */
public class NameTree
        extends NameTreeNode {
    /**
     * Initializes a new instance of the {@link NameTree} class.
     *
     * @param entryPoint
     *         The node object.
     */
    public NameTree(PdfObject entryPoint) {
        // Root constructor; a null entry point throws PdfException.
        super(entryPoint);
    }

    /**
     * Initializes a new instance of the {@link NameTree} class.
     *
     * @param entryPoint
     *         The reference to the node object.
     * @param parent
     *         The parent node.
     */
    NameTree(EngineImageRef entryPoint, NameTreeNode<String> parent) {
        super(entryPoint, parent);
    }

    /**
     * Extracts the key from a PDF object.
     *
     * @param item
     *         The object.
     */
    public String nameOf(PdfObject item) {
        // Keys are PDF strings, compared by their plain value.
        return item.toPdfString().getPlainValue();
    }

    /**
     * Converts the key to an object.
     *
     * @param key
     *         The key.
     */
    public PdfObject toObject(String key) {
        // New key objects are PdfStrings bound to this node's document context.
        return new PdfString(TypeHelper.castTo(node, DocumentContext.class),
                key);
    }

    /**
     * Creates the node.
     *
     * @param entryPoint
     *         The reference.
     * @param parent
     *         The parent.
     */
    @Override
    public NameTreeNode createNode(EngineImageRef entryPoint,
                                   NameTreeNode parent) {
        // Each call builds a new wrapper with this node as parent, so cached Kids, Limits and
        // count are not shared between calls for the same child.
        return new NameTree(entryPoint, parent);
    }

    @Override
    public String getKeyName() {
        // Leaf pairs live under Names, which is also the entry isEmptyNode looks for.
        return "Names";
    }

    @Override
    public PdfObject getValueAt(int key) {
        return super.getValueAt(key);
    }

    /**
     * Converts the tree and its children into a list of values.
     */
    @Override
    public GenericList toList() {
        return super.toList();
    }

    @Override
    public ObjectMap toMap() {
        return super.toMap();
    }

    /**
     * Gets the count of entries in the tree.
     */
    @Override
    public int count() {
        return super.count();
    }

    @Override
    public NameTreeLeaf getLeaf() {
        return super.getLeaf();
    }

    @Override
    public KeyRange getLimits() {
        return super.getLimits();
    }

    @Override
    public NodeChildren getKids() {
        return super.getKids();
    }

    @Override
    public PdfObject toObject(Comparable key) {
        // Bridge for the raw type: a key that is not a String fails this cast.
        return toObject((String) key);
    }

    @Override
    public Comparable fromObject(PdfObject item) {
        return nameOf(item);
    }
}
