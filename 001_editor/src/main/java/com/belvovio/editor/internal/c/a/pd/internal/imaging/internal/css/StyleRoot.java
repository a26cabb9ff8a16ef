package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arcs.ExternalResourceLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.NamedSetting;

/**
 * The setup a style resolver is made with: where the resources that style sheets name
 * (@import and linked sheets) are loaded from, and the environment whose render settings the
 * media lists of @import and @media rules are matched against.
 */
public interface StyleRoot {
    /**
     * Gets the loader of the resources that style sheets name.
     *
     * @return the resource loader
     */
    ExternalResourceLoader getLoader();

    /**
     * Gets the environment; its render settings are the medium that media lists match.
     *
     * @return the environment
     */
    NamedSetting getEnvironment();
}
