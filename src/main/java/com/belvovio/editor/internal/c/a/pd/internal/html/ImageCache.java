package com.belvovio.editor.internal.c.a.pd.internal.html;

import java.util.HashMap;
import java.util.Map;

/**
 * The images a browsing context has already loaded, by the URL they came from, so that a second
 * element naming the same URL reuses the loaded content.
 */
public class ImageCache<T> {
    private final Class<T> itemType;
    private final Map<String, T> items = new HashMap<String, T>();

    public ImageCache(Class<T> itemType) {
        this.itemType = itemType;
    }

    public synchronized boolean containsKey(String url) {
        return items.containsKey(url);
    }

    public synchronized T get(String url) {
        return items.get(url);
    }

    public synchronized void put(String url, T item) {
        items.put(url, itemType.cast(item));
    }
}
