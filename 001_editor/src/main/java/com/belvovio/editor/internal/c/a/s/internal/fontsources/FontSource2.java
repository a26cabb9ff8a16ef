package com.belvovio.editor.internal.c.a.s.internal.fontsources;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.fonts2.FontCatalog;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PlatformFontFamily;
import com.belvovio.editor.internal.dotnet.System2.GC2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

/**
 * Represents base class for font sources.
 */
public abstract class FontSource2 implements IDisposable {
    /**
     * Family catalog.
     */
    protected FontCatalog catalog;

    /**
     * Initializes a new instance of the {@link FontSource2} class.
     */
    public FontSource2() {
    }

    /**
     * Gets font families supplied with the font source.
     *
     * @return font families of the catalog.
     */
    public PlatformFontFamily[] getFontFamilies() {
        if (catalog == null) {
            throw new ArgumentException("Parameter is not valid");
        }
        synchronized (this.catalog) {
            return catalog.getFontFamilies();
        }
    }

    @Override
    public void dispose() {
        this.dispose(true);
        GC2.keepAlive(this);
    }

    /**
     * Releases all resources used by the font source object.
     *
     * @param disposing true to release both managed and unmanaged resources;
     *                  false to release only unmanaged resources.
     */
    protected void dispose(boolean disposing) {
    }

    public FontCatalog getCatalog() {
        return catalog;
    }
}
