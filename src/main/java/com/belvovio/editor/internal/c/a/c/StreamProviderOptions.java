package com.belvovio.editor.internal.c.a.c;

import java.io.InputStream;

/**
 * Options handed to an IStreamProvider: the path the workbook asks for (defaultPath), and what the provider answers:
 * the stream it supplies and how the resource is to be loaded (resourceLoadingType, e.g. 1 = the loader's own
 * default loading, 2 = the stream given by the provider).
 */
public class StreamProviderOptions {
    String defaultPath;
    InputStream inputStream;
    int resourceLoadingType;

    /**
     * Gets the default path of the requested resource.
     */
    public String getDefaultPath() {
        return this.defaultPath;
    }

    /**
     * Sets the stream the provider supplies for the resource.
     */
    public void setInputStream(InputStream value) {
        this.inputStream = value;
    }

    /**
     * Sets how the resource is loaded.
     */
    public void setResourceLoadingType(int value) {
        this.resourceLoadingType = value;
    }
}
