/*
 * Finds TagProvider services through ServiceLocator while it is being constructed. Each provider
 * is filed under its tag, or under "*" when its tag is null. Several providers can share a key;
 * they are kept in one list in the order they were registered.
 */
package com.belvovio.editor.internal.c.a.s.internal.rendering4;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.text.util.ServiceLocator;

import java.util.Iterator;

@SuppressWarnings({"unchecked", "rawtypes"})
public class HandlerRegistry {
    // Maps each tag to its providers; the "*" key holds the providers whose tag is null.
    private Dictionary<String, List<TagProvider>> handlersByTag =
            new Dictionary<String, List<TagProvider>>();

    public HandlerRegistry() {
        loadHandlers();
    }

    private void registerWildcard(TagProvider provider) {
        registerKeyed("*", provider);
    }

    public final void register(TagProvider provider) {
        // Store handlers by qualified element name or by wildcard
        String key = provider.getTag();
        if (key == null) {
            registerWildcard(provider);
        } else {
            registerKeyed(key, provider);
        }
    }

    private void registerKeyed(String key, TagProvider provider) {
        List entry = TypeHelper.asType(handlersByTag.get_Item(key), List.class);
        // A list is created and stored on first use of a key, so later providers with the same tag
        // are appended to that same list.
        if (entry == null) {
            handlersByTag.addItem(key, (entry = new List<TagProvider>()));
        }

        entry.addItem(provider);
    }

    private void loadHandlers() {
        Iterator<Object> provider_iterator = ServiceLocator.load(TagProvider.class);

        // A null iterator leaves the registry empty.
        if (provider_iterator != null) {
            while (provider_iterator.hasNext()) {
                TagProvider provider = (TagProvider) provider_iterator.next();

                try {
                    register(provider);
                } catch (IllegalArgumentException ex) {
                    // An IllegalArgumentException from register is rethrown wrapped in a
                    // RuntimeException, which aborts construction.
                    throw new RuntimeException(ex);
                }
            }
        }
    }
}
