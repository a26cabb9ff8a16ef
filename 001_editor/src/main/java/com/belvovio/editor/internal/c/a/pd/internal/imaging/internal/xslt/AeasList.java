package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.CollectionBase2;
import com.belvovio.editor.internal.encoding.TextBuilder2;

/**
 * A typed list of {@link AeasEntry} items.
 */
public class AeasList
    extends CollectionBase2 {

    public AeasList() {
    }

    /**
     * Gets the item at the specified index.
     */
    public AeasEntry itemAt(int index) {
        return (AeasEntry) super.getItem(index);
    }

    public void set(int index, AeasEntry value) {
        super.setItem(index, value);
    }

    public int add(AeasEntry value) {
        return super.addItem(value);
    }

    public boolean contains(AeasEntry value) {
        return super.contains(value);
    }

    public int indexOf(AeasEntry value) {
        return super.indexOf(value);
    }

    public void insert(int index, AeasEntry value) {
        super.insertItem(index, value);
    }

    public void remove(AeasEntry value) {
        super.removeItem(value);
    }

    /**
     * Copy items to typed array.
     */
    public void copyTo(AeasEntry[] array, int index) {
        // Wraps the typed array so the base copyTo can fill it.
        super.copyTo(ArrayUtils.wrap((Object) array), index);
    }

    /**
     * Writes the list to the given builder; writes nothing when the list is empty.
     */
    void writeTo(TextBuilder2 sb) {
        // An empty list writes nothing at all, not even the header or the closing '|'.
        if (this.size() == 0) {
            return;
        }
        // Output is the header, then each entry in list order, then a single '|' terminator.
        sb.appendText("XAEAS ");
        for (int i = 0; i < this.size(); i++) {
            EntryWriter.write(this.itemAt(i), sb);
        }
        sb.appendText('|');
    }

    /**
     * Gets a first valid index, or -1.
     */
    int firstValidIndex() {
        // Returns the first non-negative entry index in iteration order, not the position in the
        // list. Entries with a negative index are skipped.
        for (AeasEntry i : (Iterable<AeasEntry>) this) {
            if (i.getIndex() >= 0) {
                return i.getIndex();
            }
        }
        return -1;
    }

    @Override
    public Object getItem(int index) {
        // itemAt reads through super.getItem, so this override does not recurse. An item that is
        // not an AeasEntry fails the cast.
        return itemAt(index);
    }
}
