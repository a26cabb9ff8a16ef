package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.e.system.EventArgs;
import com.belvovio.editor.internal.c.a.pd.internal.resources.ResourceUri;

/**
 * Contains resource loading event arguments.
 *
 */
public class ResourceLoadingEventArgs extends EventArgs {

    private ResourceUri uri;

    /**
     * Gets an URI of the resource to load.
     *
     */
    public String getUri() {
        return uri.getValue();
    }

    /**
     * Only the string value is reused; a new ResourceUri is built from it.
     */
    static ResourceLoadingEventArgs fromUri(ResourceUri uri) {
        return new ResourceLoadingEventArgs(uri.getValue());
    }

    /**
     * Initializes a new instance of the {@link ResourceLoadingEventArgs} class.
     *
     * @param uri
     *            An URI of the resource to load.
     */
    public ResourceLoadingEventArgs(String uri) {
        this.uri = new ResourceUri(uri);
    }

}
