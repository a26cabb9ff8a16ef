package com.belvovio.editor.internal.core.shared.platform.internal.fontsource;

import com.belvovio.editor.internal.fonts.FontCatalog;

/**
 * Base class for font sources: a source supplies the catalog FontFamily looks its fonts and
 * metrics up in.
 */
public abstract class FontSource2 {
    /**
     * Family catalog, set by the subclass.
     */
    protected FontCatalog registry;

    public FontCatalog getRegistry() {
        return registry;
    }
}
