/*
 * Maps XML prefixes to namespace URIs and invents a URI for any non-empty prefix that the base
 * namespace manager does not yet know. The generated URI combines the content type given to the
 * constructor with the prefix, so each prefix gets one URI per content type. getNamespace calls
 * registerPrefix only when the base lookup returns null. registerPrefix records the pair under
 * "prefix:contentType" and binds it in the base manager, and the second lookup then reads it back.
 */
package com.belvovio.editor.internal.imaging.util;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.NameTable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.NamespaceManager;

public class NamespaceResolver extends NamespaceManager {
    private final String contentType;

    private final Dictionary<String, String> namespaces = new Dictionary<String, String>();

    /**
     * A null or empty contentType throws ArgumentNullException, because every generated URI embeds
     * it.
     */
    public NamespaceResolver(NameTable nameTable, String contentType) {
        super(nameTable);

        if (StringHelper.isNullOrEmpty(contentType)) {
            throw new ArgumentNullException("contentType");
        }
        this.contentType = contentType;
    }

    private void registerPrefix(String prefix) {
        if (prefix == null) {
            throw new ArgumentNullException("prefix");
        }

        String key = StringHelper.format("{0}:{1}", new Object[]{prefix, contentType});
        String uri = StringHelper.format("http://namespace.example/2017/12/fake/namespace/for/prefix/{0}/{1}", new Object[]{contentType, prefix});

        // Throws InvalidOperationException when the base manager already binds some prefix to this
        // URI.
        if (getPrefix(uri) != null) {
            throw new InvalidOperationException(StringHelper.format("Uri already exists \"{0}\"", new Object[]{uri}));
        }

        if (!namespaces.containsKey(key)) {
            namespaces.addItem(key, uri);
        }

        addNamespace(prefix, uri);
    }

    @Override
    public String getNamespace(String input) {
        // Null or empty input, the default namespace, goes straight to the base manager and is
        // never given a generated URI.
        if (StringHelper.isNullOrEmpty(input)) {
            return super.getNamespace(input);
        }

        if (super.getNamespace(input) == null) {
            registerPrefix(input);
        }

        return super.getNamespace(input);
    }
}
