package com.belvovio.editor.internal.c.a.pd.internal.markdown4;

/**
 * How the Markdown serializer writes the URLs of links, images and videos: as they stand, or mapped through a
 * resolver when one is set.
 */
public class LinkContext {
    private final UrlResolver resolver;

    LinkContext(UrlResolver resolver) {
        this.resolver = resolver;
    }

    /** Whether URLs go through the resolver. */
    public boolean isResolving() {
        return resolver != null;
    }

    public boolean isResolveUrls() {
        return isResolving();
    }

    public boolean isUrlMappingEnabled() {
        return isResolving();
    }

    public UrlResolver getResolver() {
        return resolver;
    }

    public UrlResolver getUrlResolver() {
        return resolver;
    }

    public UrlResolver getUrlMapper() {
        return resolver;
    }
}
