/*
 * Base for name-tree nodes backed by a PDF dictionary. A node keeps its entries either in a leaf
 * array under getKeyName() or in a Kids array of child nodes, and a Limits entry gives its
 * smallest and largest key. Subclasses supply key conversion and child construction. Lookups and
 * updates descend from the node called, and NodeChildren picks the child whose Limits cover the
 * key. The entry count is cached per node, and put, add and remove reset it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.nametree;

import com.belvovio.editor.internal.c.a.pd.exceptions.PdfException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.OperatorList;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.sync.ObjectMap;

/**
 * A node of a name tree; its entries are kept either in a leaf array or in child nodes.
 */
abstract class NameTreeNode<T extends Comparable> {
    /**
     * PDF dictionary of this node; its entries are stored under getKeyName() or under Kids.
     */
    protected PdfObject node;
    /**
     * Null for a root; set for nodes built through createNode.
     */
    protected NameTreeNode<T> parent = null;
    /**
     * This wrapper and the next two are created on first access and then cached for this node
     * object.
     */
    private NodeChildren<T>
            kids;
    private KeyRange<T> limits;
    private NameTreeLeaf<T> leaf;
    /**
     * A value of -1 means the count is not computed yet.
     */
    private int cachedCount = -1;

    /**
     * Compares with the second key boxed; a negative result means key1 sorts first.
     */
    int compareKeys(T key1, T key2) {
        return key1.compareTo(TypeHelper.box(key2));
    }

    /**
     * Converts the object to a node key.
     *
     * @param item The object.
     */
    public abstract T fromObject(PdfObject item);

    /**
     * Converts the key to an object.
     *
     * @param key The key.
     */
    public abstract PdfObject toObject(T key);

    /**
     * Builds the child node of the subclass's own kind for a Kids reference, with this node as its
     * parent.
     */
    public abstract NameTreeNode<T> createNode(EngineImageRef reference, NameTreeNode<T> parent);

    public abstract String getKeyName();

    /**
     * Initializes a new instance of the {@code NameTreeNode} class.
     *
     * @param entryPoint The node object.
     */
    public NameTreeNode(PdfObject entryPoint) {
        // Only the public constructor rejects a null object; the package constructor used for
        // children accepts one.
        if (entryPoint == null) {
            throw new PdfException("Object does not exist");
        }
        this.node = entryPoint;
    }


    NameTreeNode(PdfObject entryPoint, NameTreeNode<T> parent) {
        this.parent = parent;
        node = entryPoint;
    }

    /**
     * Searches the leaf when there is one, otherwise descends into the child whose Limits contain
     * the key; a key outside every child's range gives null.
     */
    public PdfObject findValue(T key) {
        if (getLeaf() != null) {
            return getLeaf().getValue(key);
        }

        if (getKids() != null) {
            NameTreeNode<T> child = getKids().findChild(key);
            if (child == null) {
                return null;
            }
            return child.findValue(key);
        }

        return null;
    }


    public NodeChildren<T> getKids() {
        // Built only when a Kids entry exists; otherwise null, which callers treat as a leaf or an
        // empty node.
        if (kids == null && node.asDictionary().containsKey("Kids")) {
            kids = new NodeChildren<T>(
                    this, node.asDictionary()
                    .get("Kids").asArray());
        }
        return kids;
    }

    /**
     * Gets the limits.
     */
    public KeyRange<T> getLimits() {
        // Empty nodes have no Limits, and neither does a node without a Limits entry.
        if (isEmptyNode()) {
            return null;
        }
        if (limits == null && node.asDictionary().containsKey("Limits")) {
            limits = new KeyRange<T>(this,
                    node.asDictionary().get("Limits").asArray());
        }
        return limits;
    }

    private boolean isEmptyNode() {
        // A node is empty when it has no dictionary, or when it has neither a Names nor a Kids
        // entry.
        return node == null ||
                node.asDictionary() == null ||
                (!node.asDictionary().containsKey("Names")
                        && !node.asDictionary().containsKey("Kids"));
    }


    public NameTreeLeaf<T> getLeaf() {
        if (isEmptyNode()) {
            return null;
        }
        // The leaf array is read from under the subclass's key name.
        if (leaf == null && node.asDictionary().containsKey(getKeyName())) {
            leaf = new NameTreeLeaf<T>(this, node.asDictionary().get(getKeyName()).asArray());
        }

        return leaf;
    }

    private void resetCount() {
        cachedCount = -1;
    }


    /**
     * Gets the count of entries in the tree.
     */
    public int count() {
        if (isEmptyNode()) {
            return 0;
        }
        // For kids the cache holds the sum of each child's recursive count, and for a leaf its
        // number of pairs. getChild builds new child objects on each access, so only this node
        // keeps a cached value.
        if (cachedCount == -1) {
            if (getKids() != null) {
                cachedCount = 0;
                for (int i = 0; i < getKids().size(); i++) {
                    cachedCount += getKids().getChild(i).count();
                }
            } else {
                cachedCount = getLeaf().size();
            }
        }
        return cachedCount;
    }

    /**
     * Depth-first walk that visits children in array order and adds each leaf pair.
     */
    void collectEntries(ObjectMap<T, PdfObject> result) {
        if (isEmptyNode()) {
            return;
        }
        if (getKids() != null) {
            for (int i = 0; i < getKids().size(); i++) {
                getKids().getChild(i).collectEntries(result);
            }
        } else if (getLeaf() != null) {
            for (int i = 0; i < getLeaf().size(); i++) {
                result.addItem(getLeaf().getKeyAt(i), getLeaf().getValueAt(i));
            }
        }
    }

    void collectValues(GenericList<PdfObject> result) {
        if (isEmptyNode()) {
            return;
        }
        if (getKids() != null) {
            for (int i = 0; i < getKids().size(); i++) {
                getKids().getChild(i).collectValues(result);
            }
        } else if (getLeaf() != null) {
            for (int i = 0; i < getLeaf().size(); i++) {
                result.addItem(getLeaf().getValueAt(i));
            }
        }
    }

    public ObjectMap<T, PdfObject> toMap() {
        ObjectMap<T, PdfObject> result =
                new ObjectMap<T, PdfObject>();
        if (isEmptyNode()) {
            return result;
        }
        collectEntries(result);
        return result;
    }

    /**
     * Converts the tree and its children into a list of values.
     */
    public GenericList<PdfObject> toList() {
        GenericList<PdfObject> result = new GenericList<PdfObject>();
        if (isEmptyNode()) {
            return result;
        }
        collectValues(result);
        return result;
    }

    /**
     * Gets the value for the specified key.
     *
     * @param key The key.
     */
    public PdfObject getValue(T key) {
        if (isEmptyNode()) {
            return null;
        }
        return findValue(key);
    }

    /**
     * Gets the value at the specified numeric offset.
     *
     * @param key The offset of the entry.
     */
    public PdfObject getValueAt(int key) {
        // Offsets count entries across the whole subtree, in child order.
        if (isEmptyNode()) {
            return null;
        }
        if (getLeaf() != null) {
            return getLeaf().getValueAt(key);
        }

        if (getKids() != null) {
            int offset = 0;
            for (int i = 0; i < getKids().size(); i++) {
                NameTreeNode<T> node = getKids().getChild(i);
                // Whole children are skipped by their counts. With child counts 3 and 5, offset 4
                // skips the first child and asks the second one for its offset 1.
                if (offset + node.count() > key) {
                    return node.getValueAt(key - offset);
                }
                offset += node.count();
            }
        }

        // In a node with kids, an offset at or beyond count() reaches this null.
        return null;
    }

    /**
     * Removes the entry with the specified key.
     *
     * @param key The key.
     */
    public boolean remove(T key) {
        // The count is cleared before the search, so it is recomputed even when nothing is
        // removed. Limits are left as they are after a removal.
        resetCount();
        if (isEmptyNode()) {
            return false;
        }
        if (getLeaf() != null) {
            return getLeaf().remove(key);
        }
        if (getKids() != null) {
            NameTreeNode<T> child = getKids().findChild(key);
            if (child != null) {
                return child.remove(key);
            }
        }
        return false;
    }

    /**
     * Creates an empty entry under the key name, which getLeaf then wraps so insert can fill it.
     */
    private void initDictionary() {
        node.asDictionary().put(
                getKeyName(),
                new OperatorList((DocumentContext) TypeHelper.castTo(node, DocumentContext.class)));
    }

    /**
     * Sets the value for the specified key, replacing an existing entry with that key.
     *
     * @param key   The key.
     * @param value The value.
     */
    public void put(T key, PdfObject value) {
        resetCount();
        // An empty node is made into a leaf before the insert.
        if (isEmptyNode()) {
            initDictionary();
        }

        if (getLeaf() != null) {
            getLeaf().insertOrReplace(key, value);

            // Only a node that already has Limits widens them; for example Limits [b, f] with key
            // a become [a, f].
            if (getLimits() != null) {
                if (compareKeys(key, getLimits().getMin()) < 0) {
                    getLimits().setMin(key);
                }
                if (compareKeys(key, getLimits().getMax()) > 0) {
                    getLimits().setMax(key);
                }
            }
        } else if (getKids() != null) {
            // With fixRanges true, a key below the first child's minimum goes to the first child
            // and a key above the last child's maximum goes to the last. A key that falls in a gap
            // between two children's ranges finds no child, and nothing is stored.
            NameTreeNode<T> child = getKids().findChildInRange(key, true);
            if (child != null) {
                child.put(key, value);
            }
        }
    }

    /**
     * Adds the specified key and value.
     *
     * @param key   The key.
     * @param value The value.
     */
    public void add(T key, PdfObject value) {
        // Follows the same path as put, but the leaf's insert keeps an existing equal key and adds
        // a second entry for it.
        resetCount();
        if (isEmptyNode()) {
            initDictionary();
        }

        if (getLeaf() != null) {
            getLeaf().insert(key, value);

            if (getLimits() != null) {
                if (compareKeys(key, getLimits().getMin()) < 0) {
                    getLimits().setMin(key);
                }
                if (compareKeys(key, getLimits().getMax()) > 0) {
                    getLimits().setMax(key);
                }
            }
        } else if (getKids() != null) {
            NameTreeNode<T> child = getKids().findChildInRange(key, true);
            if (child != null) {
                child.add(key, value);
            }
        }

    }

}
