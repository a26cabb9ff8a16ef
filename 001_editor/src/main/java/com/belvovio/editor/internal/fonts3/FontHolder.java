/*
 * Owns one FontStore, created with the holder, and passes each font query, directory, entry and
 * dispose call straight through to it.
 */
package com.belvovio.editor.internal.fonts3;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PlatformFontFamily;
import com.belvovio.editor.internal.c.a.s.internal.fontstore.FontStore;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

public class FontHolder implements IDisposable {
    private final FontStore store = new FontStore();

    public final PlatformFontFamily[] getFontFiles() {
        return store.getFontFiles();
    }

    public final void addFontDirectory(String directory) {
        store.addFontDirectory(directory);
    }

    public final void addFontEntry(Guid2 id, int setting) {
        store.addFontEntry(id, setting);
    }

    /**
     * Returns the wrapped store itself, so additions made through it appear in getFontFiles, and
     * dispose on the holder disposes this same store.
     */
    public FontStore getStore() {
        return store;
    }

    @Override
    public final void dispose() {
        store.dispose();
    }
}
