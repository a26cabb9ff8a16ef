/*
 * Resolves URLs through the shared XhtmlDtds catalog first. URI resolution falls back to the base
 * UrlResolver when the catalog has no entry.
 */
package com.belvovio.editor.internal.xhtml.dtd;

import com.belvovio.editor.internal.c.a.pd.internal.convert.UrlResolver;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri;

public class ResourceResolver extends UrlResolver {
    @Override
    public Uri resolve(Uri uri1, String uri2) {
        String real = XhtmlDtds.catalog.lookupUrl(uri2);
        if (real != null)
            return new Uri(real);

        return super.resolve(uri1, uri2);
    }

    @Override
    public Object resolve(Uri absoluteUri, String role, RuntimeType ofObjectToReturn) {
        // Returns the catalog's stream or null; unlike URI resolution, this method has no fallback
        // to the base resolver.
        Stream s = XhtmlDtds.catalog.openResource(absoluteUri.toString());
        if (s != null)
            return s;

        return null;
    }
}
