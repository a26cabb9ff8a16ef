package com.belvovio.editor.internal.c.a.i.internal.maps;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The numeric values of a CDR style list (font sizes, indents) by record id, in the order they
 * were added. put adds a new id (an id already there is an error); replace changes the value of
 * an id.
 */
public class CdrFloatMap implements Iterable<CdrFloatMap.Entry> {

    /** One id and its value. */
    public static final class Entry {
        private final int key;
        private final double value;

        Entry(int key, double value) {
            this.key = key;
            this.value = value;
        }

        public int getKey() {
            return key;
        }

        public double getValue() {
            return value;
        }
    }

    private final Map<Integer, Double> values = new LinkedHashMap<Integer, Double>();

    public void put(int key, double value) {
        if (values.containsKey(key)) {
            throw new ArgumentException("An item with the same key has already been added.");
        }
        values.put(key, value);
    }

    public void replace(int key, double value) {
        values.put(key, value);
    }

    public boolean containsKey(int key) {
        return values.containsKey(key);
    }

    /** The value of the id; a missing id is an error. */
    public double get(int key) {
        Double value = values.get(key);
        if (value == null) {
            throw new ArgumentException("The given key was not present in the map.");
        }
        return value;
    }

    public int size() {
        return values.size();
    }

    @Override
    public Iterator<Entry> iterator() {
        List<Entry> entries = new ArrayList<Entry>(values.size());
        for (Map.Entry<Integer, Double> e : values.entrySet()) {
            entries.add(new Entry(e.getKey(), e.getValue()));
        }
        return entries.iterator();
    }
}
