/*
 * Load options for metafile images: the constructor calls the inherited a with false, and
 * useNewMetafileEngine stays false.
 */
package com.belvovio.editor.internal.c.a.i.imageloadoptions;

import com.belvovio.editor.internal.c.a.i.LoadOptions;

public class MetafileLoadOptions extends LoadOptions {

    private boolean useNewMetafileEngine = false;

    public MetafileLoadOptions() {
        a(false);
    }

    public boolean isUseNewMetafileEngine() {
        return useNewMetafileEngine;
    }
}
