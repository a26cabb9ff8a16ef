/*
 * Stores document variables as name/value pairs in an ItemList that can be read and written by
 * name or by position, and iterated as map entries. Every write path in this class turns a null or
 * empty value into "", so stored values are never null.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ItemList;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.util.Iterator;
import java.util.Map;

public class VariableCollection implements Iterable<Map.Entry<String, String>> {
    private ItemList<String> items = new ItemList<String>(false);

    VariableCollection() {
    }

    public int getCount() {
        return items.getCount();
    }

    public String get(String index) {
        MapUtil.checkNotNullOrEmpty(index, "name");
        // A name with no variable yields "" rather than null.
        return items.getOrDefault(index, "");
    }

    public void set(String index, String value) {
        MapUtil.checkNotNullOrEmpty(index, "name");
        items.set(index, StringUtils.isNotEmpty(value) ? value : "");
    }

    public String get(int index) {
        return items.getAt(index);
    }

    public void set(int index, String value) {
        // The position is first resolved to its current key, so the value is written back under
        // that same name.
        String key = (String)items.getKeys().get(index);
        items.set(key, StringUtils.isNotEmpty(value) ? value : "");
    }

    @Override
    public Iterator<Map.Entry<String, String>> iterator() {
        return items.entrySet().iterator();
    }

    public void add(String key, String value) {
        // Unlike set(String, String), this path does not check the key before storing it.
        items.set(key, StringUtils.isNotEmpty(value) ? value : "");
    }

    public boolean contains(String key) {
        return items.containsKey(key);
    }

    public int indexOfKey(String key) {
        return items.indexOfKey(key);
    }

    public void remove(String key) {
        items.remove(key);
    }

    public void removeAt(int index) {
          items.removeAt(index);
    }

    public void clear() {
        items.clear();
    }

    final VariableCollection copy() {
        VariableCollection res = new VariableCollection();
        // Each entry goes back through add; its value passes unchanged because it was already
        // normalized when stored.
        for (Map.Entry<String, String> entry : this) {
            res.add(entry.getKey(), entry.getValue());
        }
        return res;
    }
}
