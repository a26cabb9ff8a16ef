/*
 * Gathers font source groups and answers font lookups through one FontResolver built from all of
 * their font data. getResolver creates the resolver on first use under the instance lock and
 * reuses it afterwards, so groups added after that point do not reach it. findFont, getFontNames
 * and clearCache all go through getResolver.
 */
package com.belvovio.editor.internal.c.a.i.internal.fonts2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.lib.shared.runtime.internal.resources.FontSourceGroup;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class FontSourceProvider extends FontProviderBase {
    private final Object lock = new Object();
    private FontResolver resolver;
    private final List<FontSourceGroup> sources = new List<>();

    public final FontSourceProvider addSource(FontSourceGroup group) {
        synchronized (lock) {
            sources.addItem(group);
        }
        // Returns this so that calls can be chained.
        return this;
    }

    private FontResolver buildResolver() {
        final List<BinaryData> items = new List<BinaryData>();
        for (FontSourceGroup arg : sources) {
            for (ByteReader value : arg.getFontData()) {
                items.addItem(value);
            }
        }

        // Font data from every group is flattened into one array, group by group in insertion
        // order.
        return new FontResolver(items.toArray(new BinaryData[0]));
    }

    @Override
    public FontDescriptor findFont(String fontName, int fontStyles) {
        return this.getResolver().getFont(fontName, fontStyles, false);
    }

    @Override
    public FontDescriptor findFontByStyle(int fontStyles) {
        throw new NotImplementedException();
    }

    @Override
    public FontDescriptor findAnyFont() {
        throw new NotImplementedException();
    }

    public final List<String> getFontNames() {
        FontResolver resolver = getResolver();
        return resolver.getFontNames();
    }

    public final void clearCache() {
        synchronized (lock) {
            // getResolver locks the same object again; Java monitors are reentrant, so this does
            // not block. A resolver may be built here only to be cleared.
            getResolver().clearCache();
        }
    }

    private FontResolver getResolver() {
        synchronized (lock) {
            if (this.resolver == null) {
                this.resolver = this.buildResolver();
            }
            return this.resolver;
        }
    }
}
