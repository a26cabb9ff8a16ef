package com.belvovio.editor.internal.c.a.pd.internal.xml;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

/**
 * Resolves the external resources of an XML document (DTDs, entities) named by a URI.
 */
public abstract class XmlResolver {

    /**
     * Gets the resource the absolute URI names.
     * @param absoluteUri The URI that resolveUri returned.
     * @param role Unused by the resolvers of this library.
     * @param ofObjectToReturn The type of the object to return (a stream).
     * @return The resource, or null when there is none.
     */
    public abstract Object getEntity(Uri absoluteUri, String role, RuntimeType ofObjectToReturn);

    /**
     * Resolves a relative URI against a base URI; without a base the relative URI is taken as it is.
     */
    public Uri resolveUri(Uri baseUri, String relativeUri) {
        if (baseUri == null) {
            return new Uri(relativeUri, 0);
        }
        return new Uri(baseUri, relativeUri);
    }
}
