/*
 * Keeps a bounded, ordered list of distinct values, each with the ids that supplied it, and
 * reports which ids are still held. Numbers, with null and the empty string counted as 0, stay in
 * ascending order ahead of all references; references are ordered by their ReferenceComparer hash.
 * After each insert, if the list exceeds capacity, one entry is dropped from the front or the
 * back, taking all of its ids with it.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;
import java.util.HashMap;

class ValueIndex {
    boolean trimFromFront;
    private ArrayList entries;
    /**
     * Limit on the number of distinct entries, not on the number of ids.
     */
    int capacity;

    ValueIndex(boolean trimFromFront, int capacity) {
        this.trimFromFront = trimFromFront;
        this.entries = new ArrayList();
        this.capacity = capacity;
    }

    /**
     * Values of any other type, such as non-empty strings, are ignored and their id is not
     * recorded.
     */
    void addValue(Object value, int id) {
        if (value == null) {
            this.insertNumber(0.0D, id);
        } else if (value instanceof Double) {
            this.insertNumber((Double)value, id);
        } else if (value instanceof Integer) {
            this.insertNumber((double)(Integer)value, id);
        } else if (value instanceof ReferenceKey) {
            this.insertReference((ReferenceKey)value, id);
        } else if (value instanceof String && ((String)value).length() == 0) {
            this.insertNumber(0.0D, id);
        }

    }

    private void insertNumber(double value, int id) {
        boolean added = false;

        Entry e;
        for(int i = 0; i < this.entries.size(); ++i) {
            e = (Entry)this.entries.get(i);
            if (e.value instanceof ReferenceKey) {
                e = new Entry();
                e.value = value;
                ListUtil.add(e.ids, id);
                this.entries.add(i, e);
                added = true;
                break;
            }

            // An equal number joins the existing entry, so duplicates add ids rather than entries.
            if ((Double)e.value == value) {
                ListUtil.add(e.ids, id);
                added = true;
                break;
            }

            // Inserting 2.0 into [1.0, 3.0] places it at index 1; with capacity 2 and
            // trimFromFront the list becomes [2.0, 3.0], keeping the largest values.
            if (value < (Double)e.value) {
                e = new Entry();
                e.value = value;
                ListUtil.add(e.ids, id);
                this.entries.add(i, e);
                added = true;
                break;
            }
        }

        if (!added) {
            e = new Entry();
            e.value = value;
            ListUtil.add(e.ids, id);
            ListUtil.add(this.entries, e);
        }

        if (this.entries.size() > this.capacity) {
            if (this.trimFromFront) {
                this.entries.remove(0);
            } else {
                this.entries.remove(this.entries.size() - 1);
            }
        }

    }

    private void insertReference(ReferenceKey value, int id) {
        boolean added = false;
        int newHash = ReferenceComparer.hashOf(value);

        for(int i = 0; i < this.entries.size(); ++i) {
            Entry e = (Entry)this.entries.get(i);
            if (e.value instanceof ReferenceKey) {
                int keyHash = ReferenceComparer.hashOf((ReferenceKey)e.value);
                // Equal hashes count as the same value, so two references with the same hash share
                // one entry and its ids.
                if (newHash == keyHash) {
                    ListUtil.add(e.ids, id);
                    added = true;
                    break;
                }

                if (newHash < keyHash) {
                    e = new Entry();
                    e.value = value;
                    ListUtil.add(e.ids, id);
                    this.entries.add(i, e);
                    added = true;
                    break;
                }
            }
        }

        if (!added) {
            Entry e = new Entry();
            e.value = value;
            ListUtil.add(e.ids, id);
            ListUtil.add(this.entries, e);
        }

        if (this.entries.size() > this.capacity) {
            if (this.trimFromFront) {
                this.entries.remove(0);
            } else {
                this.entries.remove(this.entries.size() - 1);
            }
        }

    }

    /**
     * Collects every id still held as a key mapped to true; an id added more than once appears
     * once.
     */
    HashMap getIndexMap() {
        HashMap indexMap = new HashMap();

        for(int i = 0; i < this.entries.size(); ++i) {
            Entry e = (Entry)this.entries.get(i);

            for(int j = 0; j < e.ids.size(); ++j) {
                indexMap.put(e.ids.get(j), true);
            }
        }

        return indexMap;
    }

    /**
     * Holds one Double or ReferenceKey value and every id added with it, duplicates included.
     */
    private class Entry {
        Object value;
        ArrayList ids = new ArrayList();
    }
}
