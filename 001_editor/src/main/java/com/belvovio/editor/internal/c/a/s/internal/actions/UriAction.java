package com.belvovio.editor.internal.c.a.s.internal.actions;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Represents an action, the behavior of which shall be to resolve a uniform resource identifier.
 */

public class UriAction extends Action {
    private String base;
    private String uri;
    private boolean relative;

    /**
     * Initializes a new instance of the UriAction class.
     *
     * @param uri      The URI specifying the resource to be accessed.
     * @param relative Indicates whether the URI is relative to the base URI of the document.
     */
    public UriAction(String uri, boolean relative) {
        if (uri == null) {
            throw new NullReferenceException("uri must not be null");
        }

        this.uri = uri;
        this.relative = relative;
    }

    /**
     * Gets the document base URI.
     *
     * @return The document base URI.
     */
    public final String getBase() {
        return this.base;
    }

    /**
     * Gets the URI of the resource
     *
     * @return The URI of the resource
     */
    public final String getUri() {
        return uri;
    }

    /**
     * Gets a value indicating whether the URI is relative to the base URI of the document.
     * <p>
     * true if the URI is relative to the base URI of the document; otherwise, false.
     *
     * @return true if the URI is relative to the base URI of the document; otherwise, false.
     */
    public final boolean isRelative() {
        return relative;
    }

    @Override
    public boolean isSameAs(Action other) {
        if (other == null) {
            throw new NullReferenceException("other must not be null");
        }

        if (!TypeHelper.isInstance2(other, UriAction.class)) {
            return false;
        }

        UriAction otherUri = (UriAction) other;

        if (!StringHelper.equals(this.getBase(), otherUri.getBase())) {
            return false;
        }

        if (!StringHelper.equals(this.getUri(), otherUri.getUri())) {
            return false;
        }

        if (this.isRelative() != otherUri.isRelative()) {
            return false;
        }

        return true;
    }

    @Override
    public String getKey() {
        return StringHelper.concat(new String[]{"aps-", ActionKeys.URI.getValue()});
    }

}
