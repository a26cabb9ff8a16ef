package com.belvovio.editor.internal.c.a.s.internal.fontsources;

import com.belvovio.editor.internal.fonts2.FontCatalog;
import com.belvovio.editor.internal.fonts2.FontFamilies;
import com.belvovio.editor.internal.fonts2.FontFamilyCache;
import com.belvovio.editor.internal.c.a.s.internal.fonttables.FontFinder;

/**
 * Represents the default font source.
 */
public final class DefaultFontSource extends FontSource2 {
    /**
     * Initializes a new instance of the {@link DefaultFontSource} class.
     */
    public DefaultFontSource() {
        this.catalog = new FontCatalog(FontFamilyCache.getFamilies());
        this.catalog.initialize(FontFamilies.createFontFamilies(this.catalog.getFamilies(), this),
                FontFinder.getInstance());
    }

    /**
     * Releases the unmanaged resources used by the font list and optionally releases
     * the managed resources.
     *
     * @param disposing <strong>true</strong> to release both managed and unmanaged resources;
     *                  <strong>false</strong> to release only unmanaged resources.
     */
    @Override
    protected void dispose(boolean disposing) {
        super.dispose(disposing);
    }
}
