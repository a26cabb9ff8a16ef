package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
  Represents collection of custom parts in OOXML document package.
*/
@SuppressWarnings("all")
public class CustomPartCollection implements Iterable<CustomPart> {
    /**
     * Created in the constructor and never replaced, so it is never null.
     */
    private ArrayList<CustomPart> parts;
    /**
      Returns the number of custom parts in the current collection.
    */
    public int getCount() {
        return parts.size();
    }

    /**
      Gets part with specified index.
    */
    public CustomPart get(int index) {
        // The index must be in 0..getCount()-1. Otherwise ArrayList throws
        // IndexOutOfBoundsException.
        return parts.get(index);
    }

    public void set(int index, CustomPart value) {
        parts.set(index, value);
    }

    /**
      Returns Enumerator that iterates through the collection.
    */
    @Override
    public Iterator<CustomPart> iterator() {
        // This is the list's own iterator, so changing the collection during iteration fails fast.
        return parts.iterator();
    }

    /**
      Appends given part to the end of the current collection.
    */
    public void add(CustomPart part) {
        ListUtil.addItem(parts, part);
    }

    /**
      Removes an element at the specified index.
    */
    public void removeAt(int index) {
        parts.remove(index);
    }

    /**
      Removes all parts from the current collection.
    */
    public void clear() {
        parts.clear();
    }

    /**
      Clones current collection of custom parts.
    */
    public CustomPartCollection deepClone() {
        CustomPartCollection result = new CustomPartCollection();
        for (CustomPart part : parts) {
            // Each part is cloned, so the new collection holds no part object shared with this
            // one.
            result.add(part.deepClone());
        }
        return result;
    }

    /**
      Initializes a new instance of the CustomPartCollection class.
    */
    public CustomPartCollection() {
        parts = new ArrayList<CustomPart>();
    }
}
