package com.belvovio.editor.internal.core.shared.platform.internal.fontsource;

import com.belvovio.editor.internal.c.a.e.internal.fontregistry.FolderFontProvider;
import com.belvovio.editor.internal.fonts.FontCache;
import com.belvovio.editor.internal.fonts.FontCatalog;
import com.belvovio.editor.internal.fonts.FontFamilyHelper;

/**
 * The default font source: the families the local graphics environment reports, with the font
 * folder provider for face and family data.
 */
public final class DefaultFontSource extends FontSource2 {
    public DefaultFontSource() {
        this.registry = new FontCatalog(FontCache.getFonts());
        this.registry.initialize(FontFamilyHelper.toFontFamilies(this.registry.getFontsByName(), this),
                FolderFontProvider.getInstance());
    }
}
