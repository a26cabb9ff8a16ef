package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.regex.PatternMatcher;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.DictionaryEntry2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 * Service class for registering and using resources on the APS.
 */
public class ResourceRegistry
{

    /**
     * <p>
     * The <i>resourcesByCategory</i> field.
     * </p>
     * Registry of category resources.
     */
    private final Dictionary2<String, Dictionary2<String, Object>> resourcesByCategory = new Dictionary2<String, Dictionary2<String, Object>>();

    /**
     * Adds the specified resource to the category.
     * 
     * @param category The category to add resource to.
     * @param key The resource key.
     * @param resource The resource to add.
     */
    public final void setResource(String category, String key, Object resource)
    {
        if (StringUtils.isNullOrEmpty(category))
        {
            throw new ArgumentException("category");
        }

        if (StringUtils.isNullOrEmpty(key))
        {
            throw new ArgumentException("key");
        }

        if (resource == null)
        {
            throw new ArgumentNullException("resource");
        }

        // A category's inner dictionary is created on its first setResource and is never removed,
        // even after all of its keys are removed.
        Dictionary2<String, Object>[] categoryResources2 = new Dictionary2[1];
        boolean tryGetValue = resourcesByCategory.tryGetValue(category, categoryResources2);
        Dictionary2<String, Object> categoryResources = categoryResources2[0];
        if (!tryGetValue)
        {
            categoryResources = new Dictionary2<String, Object>();
            resourcesByCategory.addItem(category, categoryResources);
        }

        categoryResources.set_Item(key, resource);
    }

    /**
     * Checks whether the category contains the resource.
     * 
     * @param category The category.
     * @param key The resource key.
     * @return <b>true</b> if category contains the resource; otherwise <b>false</b>.
     */
    public final boolean containsResource(String category, String key)
    {
        if (StringUtils.isNullOrEmpty(category))
        {
            throw new ArgumentException("category");
        }

        if (StringUtils.isNullOrEmpty(key))
        {
            throw new ArgumentException("key");
        }

        // The single-element array only receives the result; its contents are thrown away.
        return tryGetResource(category, key, new Object[] { null });
    }

    /**
     * Tries to get resource from the category.
     * 
     * @param category The category.
     * @param key The resource key.
     * @param resource The resource.
     * @return <b>true</b> if resource has been received; otherwise <b>false</b>.
     */
    public final boolean tryGetResource(String category, String key, Object[] resource)
    {
        if (StringUtils.isNullOrEmpty(category))
        {
            throw new ArgumentException("category");
        }

        if (StringUtils.isNullOrEmpty(key))
        {
            throw new ArgumentException("key");
        }

        // Clearing the slot first means that an unknown category leaves null here rather than a
        // value from an earlier call. resource must be a non-null array with at least one element.
        resource[0] = null;
        Dictionary2<String, Object>[] categoryResources2 = new Dictionary2[1];
        // The && short-circuits, so the inner lookup runs only when the category exists.
        return (resourcesByCategory.tryGetValue(category, categoryResources2)
                && categoryResources2[0].tryGetValue(key, resource));
    }

    /**
     * Resolves resources from the category.
     * 
     * @param category The category.
     * @param keyTemplate The resource key template to resolve resources with. Use '*' symbol as wildcard.
     * @return The resolved resources.
     */
    public final ObjectList<DictionaryEntry2<String, Object>> getResources(String category, String keyTemplate)
    {
        if (StringUtils.isNullOrEmpty(category))
        {
            throw new ArgumentException("category");
        }

        if (StringUtils.isNullOrEmpty(keyTemplate))
        {
            throw new ArgumentException("keyTemplate");
        }

        Dictionary2<String, Object>[] categoryResources2 = new Dictionary2[1];
        // An unknown category gives an empty list, never null.
        return (resourcesByCategory.tryGetValue(category, categoryResources2))
                ? matchResources(categoryResources2[0], keyTemplate)
                : new ObjectList<DictionaryEntry2<String, Object>>();
    }

    /**
     * Removes resource by the specified key from the category.
     * 
     * @param category The category to remove the resource from.
     * @param key The resource key.
     */
    public final void removeResource(String category, String key)
    {
        if (StringUtils.isNullOrEmpty(category))
        {
            throw new ArgumentException("category");
        }

        if (StringUtils.isNullOrEmpty(key))
        {
            throw new ArgumentException("key");
        }

        Dictionary2<String, Object>[] categoryResources2 = new Dictionary2[1];
        boolean tryGetValue = resourcesByCategory.tryGetValue(category, categoryResources2);
        Dictionary2<String, Object> categoryResources = categoryResources2[0];
        // An unknown category is a no-op.
        if (tryGetValue)
        {
            categoryResources.removeItemByKey(key);
        }
    }

    /**
     * Turns a wildcard pattern into an anchored regex: '?' matches one character and '*' matches
     * any run of characters.
     */
    private static String wildcardToRegex(String wildcardPattern)
    {
        // Escaping first makes all other regex metacharacters literal, after which the escaped
        // "\?" and "\*" are turned back into wildcards. For example, "a?b*" becomes "^a.b.*$". The
        // anchors force a whole-key match.
        return StringUtils.join(new String[] { "^",
                StringUtils.replace(StringUtils.replace(PatternMatcher.escape(wildcardPattern), "\\?", "."), "\\*",
                        ".*"), "$" });
    }

    private static ObjectList<DictionaryEntry2<String, Object>> matchResources(
            Dictionary2<String, Object> categoryResources, String template)
    {
        ObjectList results = new ObjectList();
        // The pattern is compiled once and reused for every key in the category.
        final PatternMatcher matcher = new PatternMatcher(wildcardToRegex(template));
        Iterator iterator = categoryResources.iterator();
        // The finally block below releases the iterator even when a match throws.
        try
        {
            while (iterator.hasNext())
            {
                DictionaryEntry2 entry = (DictionaryEntry2) iterator.next();
                if (matcher.isMatch((String) entry.getKey()))
                {
                    // Entries are added in the category dictionary's iteration order.
                    results.addItem(entry.getValue());
                }
            }
        }
        finally
        {
            // Release the iterator if it holds resources
            if (TypeHelper.is(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }

        return results;
    }

}
