/*
 * Number-keyed variant of NameTree whose leaf nodes keep their pairs under Nums. The public
 * constructors either wrap an existing reference or start a root with an empty Kids array. The
 * base class creates further nodes through createChild and createNode, and each new child adds
 * itself to its parent's Kids. Keys must be numbers and values references, and getEntries hands
 * back the keys sorted by numeric value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dictionary;

import java.io.Serializable;
import java.util.Comparator;

public class NumberNameTreeNode extends NameTree {
    public NumberNameTreeNode(com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef reference) {
        super(reference);
    }

    /**
     * A new root gets an empty Kids array and no Limits entry.
     */
    public NumberNameTreeNode(com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext parent) {
        super(parent);
        ((com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary) super.getObject()).put("Kids", com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory.createArray(parent));
    }

    /**
     * Reached only through createChild, and a leaf must have a parent. The new node appends itself
     * to the parent's Kids array, creating that array when needed. It then gets Nums and Limits if
     * it is a leaf, or Limits and Kids if it is an intermediate node. With no parent and isLeaf
     * false, neither is added.
     */
    private NumberNameTreeNode(NameTreeNode parent, boolean isLeaf) {
        super((com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext) parent);
        if (isLeaf && (parent == null)) {
            throw new com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2("parent", "parent shouldnt be null when isLeaf == true");
        }
        if (parent != null) {
            com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary dict = (com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary) parent.getObject();
            com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2 kids = null;
            if (dict.containsKey("Kids")) {
                kids = dict.getEntry("Kids").asArray();
            }
            // Covers a missing Kids key, and also the case where asArray yields null, so the
            // append below always has an array.
            if (kids == null) {
                kids = com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory.createArray((com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext) parent);
                dict.put("Kids", kids);
            }
            kids.addItem(this);
        }
        if (isLeaf) {
            getNodeDictionary().put("Nums", com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory.createArray((com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext) parent));
            getNodeDictionary().put("Limits", com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory.createArray((com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext) parent));
        } else {
            if (parent != null) {
                getNodeDictionary().put("Limits", com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory.createArray((com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext) parent));
                getNodeDictionary().put("Kids", com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory.createArray((com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext) parent));
            }
        }
    }

    @Override
    protected NameTreeNode createNode(com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef entry) {
        return com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory.createNumberTree(entry);
    }

    @Override
    protected NameTreeNode createChild(NameTreeNode parent, boolean isLeaf) {
        return new NumberNameTreeNode(parent, isLeaf);
    }

    @Override
    protected String getKeyName() {
        return "Nums";
    }

    /**
     * Returns only the keys of this node's entries, converted to numbers and sorted ascending; for
     * example keys 5, 1, 3 come back as 1, 3, 5. The values are not included.
     */
    @Override
    protected com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject[] getEntries() {
        NameTreeEntry[] entries = getNameEntries();

        com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty[] keys = new com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty[getNameEntries().length];
        for (int i = 0; i < entries.length; i++) {
            keys[i] = entries[i].getKey().asNumber();
        }

        com.belvovio.editor.internal.dotnet.System.Array2.sort(keys, new NumberKeyComparator());
        return keys;
    }

    @Override
    protected void validateEntry(com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject name, com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject value) {
        // Rejects a pair unless the key is a number and the value a reference, throwing
        // ArgumentException2.
        if (!name.isNumber() || !value.isReference()) {
            throw new com.belvovio.editor.internal.dotnet.System.ArgumentException2("Since it is NameTreeNode Key should be an IPdfNumber and value should be an IPdfObejct");
        }
    }

    /**
     * Orders keys by Double.compare on their values, so 2.0 sorts before 10.0 and -0.0 before 0.0.
     */
    private static class NumberKeyComparator implements Serializable, Comparator {
        public int compareNumbers(com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty a, com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty b) {
            return Double.compare(a.getValue(), b.getValue());
        }

        @Override
        public int compare(Object a, Object b) {
            return compareNumbers((com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty) a, (com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty) b);
        }
    }
}
