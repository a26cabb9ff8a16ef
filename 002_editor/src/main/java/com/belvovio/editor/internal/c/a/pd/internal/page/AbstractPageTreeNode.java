/*
 * Wraps a stored dictionary as a node in a tree of key/value entries: child objects are read from
 * its Kids array, and entries from a flat key/value array stored under a key the subclass chooses,
 * with a two-element Limits array holding the bounds. Readers rebuild node and entry objects from
 * these arrays on every call, so nothing is cached. Subclasses supply key order, child creation,
 * edge-node search and the array's key. addEntry calls putEntry, appends the pair, then rebuilds
 * the array in getKeys order and rewrites Limits. Several accessors serialize on one private lock.
 */
package com.belvovio.editor.internal.c.a.pd.internal.page;

import com.belvovio.editor.internal.c.a.pd.internal.factory.FontProgramFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.pd.internal.objects.CharMetric;
import com.belvovio.editor.internal.c.a.pd.internal.objects.CosHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDocument;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfImage;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfStream;

abstract class AbstractPageTreeNode extends PdfStream implements PageTreeNode {
    /**
     * Monitor shared by the locking accessors; Java monitors are reentrant, so addEntry can call
     * getEntries while already holding it.
     */
    private final Object lock = new Object();

    /**
     * Wraps an already stored object, reusing its object and generation numbers.
     */
    AbstractPageTreeNode(PdfImage image) {
        super(image, image.getObjectNumber(), image.getGenerationNumber());
    }

    /**
     * Creates a new node numbered after the document trailer's object number with generation 0,
     * and gives it a fresh dictionary from the factory.
     */
    AbstractPageTreeNode(PdfDocument document) {
        super(document, document.getTrailer().getObjectNumber(), 0);
        this.setDictionary(FontProgramFactory.createDictionary(document));
    }

    /**
     * Views the underlying object as a dictionary; getKids and getNodeArray treat a null result as
     * no data.
     */
    protected Dictionary2 getNodeDictionary() {
        return TypeHelper.cast(getObject(), Dictionary2.class);
    }

    @Override
    public PageTreeNode[] getKids() {
        if (Equality.referenceEquals((Object) null, getNodeDictionary())) {
            return null;
        } else {
            Matrix2 kidsArray = null;
            Dictionary2 dic = getNodeDictionary();
            if (dic != null && dic.containsKey("Kids")) {
                kidsArray = dic.get("Kids").asArray();
            }

            if (kidsArray == null) {
                return null;
            } else {
                PageTreeNode[] kids = new PageTreeNode[kidsArray.size()];

                for (int i = 0; i < kidsArray.size(); ++i) {
                    PdfImage image = kidsArray.get(i).asImage();
                    // One kid that does not convert to an image makes the whole result null rather
                    // than a partial array.
                    if (image == null) {
                        return null;
                    }

                    kids[i] = this.createChildNode(image);
                }

                return kids;
            }
        }
    }

    @Override
    public Matrix2 getLimits() {
        synchronized (this.lock) {
            // Null when the dictionary has no Limits key.
            return getNodeDictionary().containsKey("Limits") ? getNodeDictionary().get("Limits").asArray() : null;
        }
    }

    @Override
    public PageTreeEntry[] getEntries() {
        synchronized (this.lock) {
            Matrix2 entries = this.getNodeArray();
            if (entries == null) {
                return null;
            } else {
                // The array holds flat key/value pairs.
                PageTreeEntry[] result = (PageTreeEntry[]) ((PageTreeEntry[]) Arrays2.toArray(
                        Arrays2.newArray(TypeHelper.getType(PageTreeEntry.class), entries.size() / 2)));

                // Integer division drops a trailing unpaired element: a 5-element array yields 2
                // entries.
                for (int i = 0; i < entries.size() / 2; ++i) {
                    result[i] = new PageTreeEntry(entries.get(i * 2), entries.get(i * 2 + 1));
                }

                return result;
            }
        }
    }

    @Override
    public boolean hasNoLimits() {
        return this.getLimits() == null;
    }

    @Override
    public boolean isIntermediate() {
        // An intermediate node has Limits but no entry array; a leaf has both, and a node without
        // Limits is neither.
        return this.getEntries() == null && this.getLimits() != null;
    }

    @Override
    public boolean isLeaf() {
        return !this.hasNoLimits() && !this.isIntermediate();
    }

    @Override
    public PageTreeNode getFirstNode() {
        // Only non-leaf nodes are searched; the subclass hook walks from this node, with false
        // asking for the first edge.
        if (this.isLeaf()) {
            throw new ArgumentException2("Leaf can't have intermediate node.");
        } else {
            return this.findEdgeNode(this, false);
        }
    }

    @Override
    public PageTreeNode getLastNode() {
        synchronized (this.lock) {
            if (this.isLeaf()) {
                throw new ArgumentException2("Leaf can't have leaf node.");
            } else {
                // True asks the hook for the last edge.
                return this.findEdgeNode(this, true);
            }
        }
    }

    @Override
    public List2<PageTreeEntry> findEntries(CharMetric key) {
        synchronized (this.lock) {
            List2<PageTreeEntry> result = new List2<>();
            Matrix2 _array = this.getNodeArray();
            if (_array != null) {
                for (int i = 0; i < _array.size() / 2; ++i) {
                    // Every matching pair is collected, so duplicate keys yield several entries; a
                    // node without an entry array yields an empty list.
                    if (CosHelper.equal(_array.get(i * 2), key)) {
                        result.addItem(new PageTreeEntry(_array.get(i * 2), _array.get(i * 2 + 1)));
                    }
                }
            }

            return result;
        }
    }

    @Override
    public void removeEntries(CharMetric key) {
        synchronized (this.lock) {
            Matrix2 _array = this.getNodeArray();
            if (_array != null) {
                // Walking pairs from the end keeps the indices of pairs not yet visited valid
                // after a removal; with 6 elements i goes 2, 1, 0.
                for (int i = _array.size() / 2 - 1; i >= 0; --i) {
                    if (CosHelper.equal(_array.get(i * 2), key)) {
                        // Removing at the same index twice drops the key and then its value.
                        _array.remove(i * 2);
                        _array.remove(i * 2);
                    }
                }
            }

        }
    }

    private Matrix2 getNodeArray() {
        if (Equality.referenceEquals((Object) null, this.getNodeDictionary())) {
            return null;
        } else {
            Dictionary2 dic = this.getNodeDictionary();
            // Null when the dictionary is absent or lacks the subclass's entries key, which
            // addEntry and getEntries read as holding no entries.
            return dic != null && dic.containsKey(this.getEntriesKey())
                    ? dic.get(this.getEntriesKey()).asArray()
                    : null;
        }
    }

    @Override
    public void addEntry(CharMetric key, CharMetric value) {
        synchronized (this.lock) {
            // Only a node that already has an entry array accepts values; putEntry runs before the
            // pair is appended, and limits are refreshed last, once the pair is in the array.
            if (this.getEntries() == null) {
                throw new ArgumentException2("Value could be added only to leaf");
            } else {
                this.putEntry(key, value);
                getNodeDictionary().get(this.getEntriesKey()).asArray().addAll(new CharMetric[]{key, value});
                this.updateLimits();
            }
        }
    }

    // Rebuilds the entry array in key order and stores the first and last keys as Limits.
    private void updateLimits() {
        // getKeys fixes the order; it must return at least one key, since keys[0] below throws
        // otherwise.
        CharMetric[] keys = this.getKeys();
        Matrix2 entrieArray = FontProgramFactory.createArray((PdfDocument) this);
        PageTreeEntry[] entries = this.getEntries();

        for (CharMetric key : keys) {
            for (PageTreeEntry entry : entries) {
                // Matching is by reference, not equality, and only the first entry per key is
                // kept; entries whose key object is not among getKeys are left out of the rebuilt
                // array.
                if (key == entry.getKey()) {
                    entrieArray.addAll(new CharMetric[]{entry.getKey(), entry.getValue()});
                    break;
                }
            }
        }

        // Replaces the old array as a whole.
        getNodeDictionary().put(this.getEntriesKey(), entrieArray);
        Matrix2 boundaries = FontProgramFactory.createArray((PdfDocument) this);
        // Example: keys a, b, c give Limits [a, c]; a single key a gives [a, a].
        boundaries.add(keys[0]);
        if (keys.length == 1) {
            boundaries.add(keys[0]);
        } else {
            boundaries.add(keys[keys.length - 1]);
        }

        getNodeDictionary().put("Limits", boundaries);
    }

    /**
     * Keys in the order that the rebuilt array and Limits follow.
     */
    protected abstract CharMetric[] getKeys();

    /**
     * Hook run by addEntry before the pair is appended to the array.
     */
    protected abstract void putEntry(CharMetric key, CharMetric value);

    /**
     * Turns one Kids element into a node for getKids.
     */
    protected abstract PageTreeNode createChildNode(PdfImage image);

    protected abstract PageTreeNode findEdgeNode(PageTreeNode node, boolean last);

    /**
     * Dictionary key naming the flat key/value array.
     */
    protected abstract String getEntriesKey();
}
