package com.belvovio.editor.internal.presentation;

import java.io.InputStream;

/**
 * Resolves the external resources that imported HTML refers to: makes a URI absolute and opens
 * the resource it names.
 */
public interface IExternalResourceResolver {
    String resolveUri(String baseUri, String relativeUri);

    InputStream getEntity(String absoluteUri);
}
