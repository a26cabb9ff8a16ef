package com.belvovio.editor.internal.rendering.core.imaging.internal.resources;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.regex.Regex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/**
 * The resource store.
 */
public class ResourceStore {
    /**
     * Two levels: category name to a map of key to resource. A category map is created by its
     * first put and stays even after remove empties it.
     */
    private final Dictionary<String, Dictionary<String, Object>> categories = new Dictionary<>();
    private final String categoryLabel = "category";
    private final String keyLabel = "key";


    /**
     * Puts the resource.
     *
     * @param category The category name.
     * @param key      The resource key.
     * @param resource The resource.
     */
    public final void put(String category, String key, Object resource) {
        // Every public member rejects null or empty category and key names in the same way.
        if (StringHelper.isNullOrEmpty(category)) {
            throw new ArgumentException(categoryLabel);
        }

        if (StringHelper.isNullOrEmpty(key)) {
            throw new ArgumentException(keyLabel);
        }

        // Null resources are refused, so a key found through this store always holds a non-null
        // value.
        if (resource == null) {
            throw new ArgumentNullException("resource");
        }

        // The one-element array is the out slot for tryGetValue.
        Dictionary[] dict = new Dictionary[1];
        boolean missing = !categories.tryGetValue(category, dict);
        Dictionary<String, Object> dictionary = (Dictionary<String, Object>) dict[0];
        // The first put for a category creates its map.
        if (missing) {
            dictionary = new Dictionary<>();
            categories.addItem(category, dictionary);
        }

        // Storing under an existing key replaces the previous resource instead of failing.
        dictionary.set_Item(key, resource);
    }

    /**
     * Determines whether resource exists.
     *
     * @param category The category name.
     * @param key      The resource key.
     * @return True if resource exists, otherwise False.
     */
    public final boolean hasResource(String category, String key) {
        if (StringHelper.isNullOrEmpty(category)) {
            throw new ArgumentException(categoryLabel);
        }

        if (StringHelper.isNullOrEmpty(key)) {
            throw new ArgumentException(keyLabel);
        }

        // A throwaway slot; only the returned flag matters.
        return tryGetResource(category, key, new Object[]{null});
    }

    /**
     * Tries to get resource.
     *
     * @param category   The category name.
     * @param key        The resource key.
     * @param result_out The result.
     * @return True if resource exists, otherwise False.
     */
    public final boolean tryGetResource(String category, String key, Object[] result_out) {
        if (StringHelper.isNullOrEmpty(category)) {
            throw new ArgumentException(categoryLabel);
        }

        if (StringHelper.isNullOrEmpty(key)) {
            throw new ArgumentException(keyLabel);
        }

        // The slot is cleared first, so every miss leaves null. result_out must be non-null with
        // at least one element.
        result_out[0] = null;
        Dictionary[] dict = new Dictionary[1];
        boolean found = categories.tryGetValue(category, dict);
        Dictionary<String, Object> dictionary = (Dictionary<String, Object>) dict[0];
        // Short-circuit evaluation means the inner map is only touched when the category exists.
        return found && dictionary.tryGetValue(key, result_out);
    }

    /**
     * Find resources by pattern.
     *
     * @param category           The category name.
     * @param keyWildcardPattern The key wildcard pattern.
     * @return The list of resources.
     */
    public final List<KeyValuePair<String, Object>> findByPattern(String category, String keyWildcardPattern) {
        if (StringHelper.isNullOrEmpty(category)) {
            throw new ArgumentException(categoryLabel);

        }

        // An empty pattern is rejected; the error names "keyTemplate".
        if (StringHelper.isNullOrEmpty(keyWildcardPattern)) {
            throw new ArgumentException("keyTemplate");
        }

        Dictionary[] dict = new Dictionary[1];
        boolean found = categories.tryGetValue(category, dict);
        Dictionary<String, Object> dictionary = (Dictionary<String, Object>) dict[0];
        // An unknown category yields a new empty list, never null.
        return found ? matchKeys(dictionary, keyWildcardPattern) : new List<KeyValuePair<String, Object>>();
    }

    /**
     * Removes the resource.
     *
     * @param category The category name.
     * @param key      The resource key.
     */
    public final void remove(String category, String key) {
        if (StringHelper.isNullOrEmpty(category)) {
            throw new ArgumentException(categoryLabel);
        }

        if (StringHelper.isNullOrEmpty(key)) {
            throw new ArgumentException(keyLabel);
        }

        Dictionary[] dict = new Dictionary[1];
        boolean found = categories.tryGetValue(category, dict);
        Dictionary<String, Object> dictionary = (Dictionary<String, Object>) dict[0];
        // An unknown category or key is a no-op, and the category map is kept even once it is
        // empty.
        if (found) {
            dictionary.removeItemByKey(key);
        }
    }

    /**
     * The wildcardToRegex.
     *
     * @param wildcard The wildcard pattern.
     * @return The regex pattern.
     */
    private static String wildcardToRegex(String wildcard) {
        // Escaping first makes every other regex character literal; then the escaped "?" becomes
        // "." and "*" becomes ".*", anchored at both ends. Example: "img*.?" becomes "^img.*\..$",
        // which matches "img01.a" but not "img01.ab".
        return StringHelper.concat(
                new String[]{
                        "^",
                        StringHelper.replace(StringHelper.replace(
                                Regex.escape(wildcard),
                                "\\?",
                                "."),
                                "\\*",
                                ".*"),
                        "$"});
    }

    /**
     * Matches keys by pattern.
     *
     * @param dictionary         The dictionary.
     * @param keyWildcardPattern The key wildcard pattern.
     * @return The list of matched keys.
     */
    private static List<KeyValuePair<String, Object>> matchKeys(
            Dictionary<String, Object> dictionary, String keyWildcardPattern) {
        List<KeyValuePair<String, Object>> result = new List<>();
        // The pattern is compiled once per call, not once per key.
        Regex regex = new Regex(wildcardToRegex(keyWildcardPattern));

        Iterator iterator = dictionary.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair<String, Object> kvp = (KeyValuePair<String, Object>) iterator.next();
                if (regex.isMatch(kvp.getKey())) {
                    result.addItem(kvp.Clone());
                }
            }
        } finally {
            // The iterator is disposed even if matching throws.
            if (TypeHelper.isAssignable(iterator, IDisposable.class)) {
                ((IDisposable) (iterator)).dispose();
            }
        }

        return result;
    }
}
