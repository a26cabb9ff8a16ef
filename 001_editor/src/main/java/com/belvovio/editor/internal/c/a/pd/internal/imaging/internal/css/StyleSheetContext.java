package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arcs.ExternalResourceLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.NamedSetting;

/**
 * The style setup of a parse: it holds the loader that fetches imported and linked style sheets,
 * and the default environment (default render settings, no vendor prefix).
 */
public class StyleSheetContext implements StyleRoot {
    private final ExternalResourceLoader loader;

    private final NamedSetting environment = NamedSetting.createDefault();

    public StyleSheetContext(ExternalResourceLoader loader) {
        this.loader = loader;
    }

    @Override
    public ExternalResourceLoader getLoader() {
        return loader;
    }

    @Override
    public NamedSetting getEnvironment() {
        return environment;
    }
}
