package com.belvovio.editor.internal.layout4.internal;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Parses a URI reference (java.net.URI syntax) to give its normalized form, with the "." and ".."
 * segments removed. The kind follows UriKind: 0 either, 1 absolute only, 2 relative only.
 */
public final class UriParser {
    private final URI uri;
    private final int kind;

    /**
     * @throws URISyntaxException when the text is not a URI reference (for example, it holds a space).
     */
    public UriParser(String uri, int kind) throws URISyntaxException {
        this.uri = new URI(uri);
        this.kind = kind;
    }

    /** True when the reference is of the kind asked for and hierarchical, so its segments can be normalized. */
    public boolean isValid() {
        return !this.uri.isOpaque() && (this.kind == 0 || (this.kind == 1) == this.uri.isAbsolute());
    }

    public String getNormalized() {
        return this.uri.normalize().toString();
    }

    /** Normalizes the reference whatever its kind; an opaque URI ("mailto:...") stays as it is. */
    public static String normalizeFallback(String uri) throws URISyntaxException {
        return new URI(uri).normalize().toString();
    }
}
