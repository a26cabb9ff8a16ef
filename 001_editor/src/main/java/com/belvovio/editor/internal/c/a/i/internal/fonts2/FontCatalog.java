/*
 * Keeps one shared catalog of font source providers and answers name listings and font lookups by
 * asking the providers in the order they were added. getInstance creates the catalog lazily with
 * double-checked locking on classLock. Removing the last provider through removeProvider clears
 * the shared reference, so the next getInstance call builds a new, empty catalog. Adding, removing
 * and listing names all hold listLock. findFont takes that lock only when activeSearches is zero
 * at the moment of the call, and otherwise walks the providers without it.
 */
package com.belvovio.editor.internal.c.a.i.internal.fonts2;

import com.belvovio.editor.internal.c.a.i.internal.core.FieldAnnotation;
import java.util.concurrent.atomic.AtomicReference;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.concurrent.atomic.AtomicInteger;

public class FontCatalog {
    private static final Object classLock = new Object();
    private final Object listLock = new Object();
    /**
     * Search order follows insertion order, and the first provider that returns a font wins.
     */
    private final List<FontSourceProvider> providers = new List<FontSourceProvider>();
    /**
     * Holds the current catalog; null means none exists yet or the last provider was removed
     * through removeProvider.
     */
    @FieldAnnotation
    private static final AtomicReference<FontCatalog> instance = new AtomicReference<FontCatalog>(null);
    private final AtomicInteger activeSearches = new AtomicInteger(0);

    private FontCatalog() {
    }

    public final void addProvider(FontSourceProvider provider) {
        synchronized (listLock) {
            providers.addItem(provider);
        }
    }

    public final void removeProvider(FontSourceProvider provider) {
        synchronized (listLock) {
            // Clear the provider's cache once it is no longer in use
            provider.clearCache();
            providers.removeItem(provider);
            // Check if catalog no longer has any providers
            // In that case the catalog is completely unused and we should
            // get rid of it
            if (providers.size() == 0) {
                instance.set(null);
            }
        }
    }

    public final void removeAllProviders() {
        synchronized (listLock) {
            // Copies the list to an array first so that removing items does not disturb the
            // iteration. Unlike removeProvider, this neither clears provider caches nor resets the
            // instance.
            FontSourceProvider[] allProviders = providers.toArray(new FontSourceProvider[0]);
            for (FontSourceProvider provider : allProviders) {
                providers.removeItem(provider);
            }
        }
    }

    public static FontCatalog getInstance() {
        if (instance.get() == null) {
            synchronized (classLock) {
                // Checked again under classLock so that two threads that both saw null create only
                // one catalog.
                if (instance.get() == null) {
                    instance.set(new FontCatalog());
                }
            }
        }
        return instance.get();
    }

    public static boolean isDisposed() {
        return instance.get() == null;
    }

    public final String[] getFontNames() {
        List<String> result = new List<String>();
        synchronized (listLock) {
            for (FontSourceProvider provider : providers) {
                List<String> providerFonts = provider.getFontNames();
                // Names are appended as they come, so a name offered by two providers appears
                // twice.
                result.addRange(providerFonts);
            }

        }

        return result.toArray(new String[0]);
    }

    public final FontDescriptor findFont(String fontName, int styles) {
        if (activeSearches.compareAndSet(0, 1)) {
            return findFontGuarded(fontName, styles);
        }
        else {
            return searchProviders(fontName, styles);
        }
    }

    private FontDescriptor findFontGuarded(String fontName, int styles) {
        synchronized (listLock) {
            activeSearches.incrementAndGet();
            try {
                return searchProviders(fontName, styles);
            }
            finally {
                activeSearches.decrementAndGet();
            }
        }
    }

    /**
     * Returns null when there are no providers or none of them knows the name and styles.
     */
    private FontDescriptor searchProviders(String fontName, int styles) {
        for (FontSourceProvider provider : providers) {
            FontDescriptor font = provider.findFont(fontName, styles);
            if (font != null) {
                return font;
            }
        }

        return null;
    }
}
