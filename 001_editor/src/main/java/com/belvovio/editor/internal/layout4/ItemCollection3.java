/*
 * A map of ItemList3 entries keyed by their ids, which iterates over the stored values in HashMap
 * order. deepCopy clones the holder, gives the copy its own map filled with copies of each item,
 * and copies the extensions as well.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import java.util.HashMap;
import java.util.Iterator;

final class ItemCollection3 extends ExtensionHolder implements Cloneable, Iterable<ItemList3> {
    private HashMap<Integer, ItemList3> items = new HashMap();

    final ItemCollection3 deepCopy() {
        ItemCollection3 copy;
        (copy = (ItemCollection3)this.memberwiseClone()).items = new HashMap();
        Iterator iterator = this.items.values().iterator();

        while(iterator.hasNext()) {
            ItemList3 item = (ItemList3)iterator.next();
            copy.add(item.copy());
        }

        copy.setExtensions(this.copyExtensions());
        return copy;
    }

    @Override
    public final Iterator<ItemList3> iterator() {
        return this.items.values().iterator();
    }

    final void add(ItemList3 item) {
        MapUtil.put(this.items, item.getId(), item);
    }

    final void remove(int id) {
        MapUtil.removeKey(this.items, id);
    }

    final ItemList3 getById(int id) {
        return (ItemList3)MapUtil.get(this.items, id);
    }

    /**
     * Wraps clone(); the checked CloneNotSupportedException is rethrown unchecked.
     */
    private Object memberwiseClone() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
