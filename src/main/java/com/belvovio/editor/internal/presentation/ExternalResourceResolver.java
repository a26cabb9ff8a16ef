package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri;
import com.belvovio.editor.internal.c.a.pd.internal.xml.XmlUrlResolver;
import java.io.InputStream;

/**
 Obtains access to an external resource item.
 
**/
public class ExternalResourceResolver implements IExternalResourceResolver {
    private final XmlUrlResolver m_xmlUrlResolver;

    /**
     Initializes a new instance of the ExternalResourceResolver class.
    **/
    public ExternalResourceResolver() {
        // One URL resolver is created per instance and reused for every call.
        m_xmlUrlResolver = new XmlUrlResolver();
    }

    /**
     Resolves a relative URI against a base URI.

     @param uriSelector The base URI.
     @param relativeUri The URI to resolve.
     @return The resolved URI as a string, or {@code null} if it cannot be resolved.
    **/
    @Override
    public String resolveUri(String uriSelector, String relativeUri) {
        try {
            Object resolvedUri = m_xmlUrlResolver.resolveUri(new Uri(uriSelector), relativeUri);
            return resolvedUri.toString();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     Obtains access to an external resource item.

     @param absoluteUri The URI to use to create an input stream to the resource.
     @return A stream opened to the resource.
    **/
    @Override
    public InputStream getEntity(String absoluteUri) {
        // This is null when the resolver throws UnsupportedOperationException.
        SeekableStream stream = getEntityInternal(absoluteUri);
        return stream.toInputStream();
    }

    /**
     * Returns null when the resolver throws UnsupportedOperationException; other exceptions
     * propagate to the caller.
     */
    SeekableStream getEntityInternal(String absoluteUri) {
        try {
            return TypeHelper.asType(m_xmlUrlResolver.getEntity(new Uri(absoluteUri), "", TypeHelper.typeOf(SeekableStream.class)), SeekableStream.class);
        } catch (UnsupportedOperationException e) {
            return null;
        }
    }
}
