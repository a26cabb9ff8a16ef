package com.belvovio.editor.internal.presentation;

import java.io.InputStream;

/**
 * Resolves the external references of imported HTML (images and other resources): makes a URI
 * absolute and opens the resource it names.
 */
public interface IHtmlExternalResolver {
    String resolveUri(String baseUri, String relativeUri);

    InputStream getEntity(String absoluteUri);
}
