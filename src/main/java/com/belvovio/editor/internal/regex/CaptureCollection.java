package com.belvovio.editor.internal.regex;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.collections2.ICollection2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Read-only view over captured spans. Only code in this package can replace items, and the item
 * count is fixed when the collection is constructed.
 */
public class CaptureCollection implements ICollection2<TextSpan> {

    // A list to hold the captured strings
    private List<TextSpan> items;

    CaptureCollection(int size) {
        items = new List<TextSpan>();

        // Pre-populate a placeholder for each capture
        for (int i = 0; i < size; i++) {
            // Placeholders give every index a slot, so setItem can later replace each one by
            // position.
            items.add(new TextSpan(""));
        }
    }

    /**
     * Size of the collection.
     */
    @Override
    public int size() {
        return items.size();
    }

    public int getCount() {
        return items.size();
    }

    /**
     * Boolean to say it is read only.
     */
    public boolean isReadOnly() {
        return true;
    }

    @Override
    public boolean isSynchronized() {
        return false;
    }

    /**
     * The item at a certain index.
     */
    public TextSpan getItem(int index) {

        // Out-of-range indexes throw here, unlike GroupCollection.getGroup, which returns the
        // empty group.
        if (index >= 0 && index < size()) {
            return items.get(index);
        } else {
            throw new ArgumentOutOfRangeException("Index is out of range");
        }
    }

    /**
     * Sets the item at a supplied index.
     */
    void setItem(TextSpan item, int index) {
        items.set_Item(index, item);
    }

    @Override
    public Object getSyncRoot() {
        // The backing list serves as the lock object, though no method here synchronizes on it.
        return items;
    }

    @Override
    public void copyTo(Array2 array, int index) {
        items.copyTo((TextSpan[]) Array2.getDataOf(array), index);
    }

    @Override
    public IEnumerator2 iterator() {
        return items.iterator();
    }
}
