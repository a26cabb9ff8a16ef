package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.CollectionBase2;
import com.belvovio.editor.internal.encoding.TextBuilder2;

/**
 * A typed list of {@link AiasEntry} items.
 */
public class AiasList
    extends CollectionBase2 {

    public AiasList() {
    }

    /**
     * Gets the item at the specified index.
     */
    public AiasEntry itemAt(int index) {
        return (AiasEntry) super.getItem(index);
    }

    public void set(int index, AiasEntry value) {
        super.setItem(index, value);
    }

    public int add(AiasEntry value) {
        return super.addItem(value);
    }

    public boolean contains(AiasEntry value) {
        return super.contains(value);
    }

    /**
     * Copy items to typed array.
     */
    public void copyTo(AiasEntry[] array, int index) {
        // Wraps the typed array so the base copyTo can fill it.
        super.copyTo(ArrayUtils.wrap((Object) array), index);
    }

    public int indexOf(AiasEntry value) {
        return super.indexOf(value);
    }

    public void insert(int index, AiasEntry value) {
        super.insertItem(index, value);
    }

    public void remove(AiasEntry value) {
        super.removeItem(value);
    }

    /**
     * Writes the list to the given builder; writes nothing when the list is empty.
     */
    void writeTo(TextBuilder2 sb) {
        // An empty list writes nothing, neither header nor closing '|'.
        if (this.size() == 0) {
            return;
        }
        // Output is the header, then each entry in list order, then a single '|' terminator.
        sb.appendText("XAIAS ");
        for (int i = 0; i < this.size(); i++) {
            EntryWriter.write(this.itemAt(i), sb);
        }
        sb.appendText('|');
    }

    @Override
    public Object getItem(int index) {
        // itemAt reads through super.getItem, so this does not recurse. An item that is not an
        // AiasEntry fails the cast.
        return itemAt(index);
    }
}
