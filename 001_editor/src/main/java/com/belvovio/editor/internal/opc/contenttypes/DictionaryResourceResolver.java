/*
 * Resolves schema references by looking up a URI string in an in-memory map of byte arrays and
 * returning a stream over the bytes it finds.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.SortedDictionary;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ImageSourceResolver;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlResourceResolver;

class DictionaryResourceResolver extends XmlResourceResolver {
    /**
     * Replaced in the constructor by a dictionary built from the sorted resources.
     */
    private Dictionary<String, byte[]> entries = new Dictionary<>();

    public DictionaryResourceResolver(SortedDictionary<String, byte[]> resources) {
        this.entries = new Dictionary<String, byte[]>(resources);
    }

    @Override
    public Object getEntity(ImageSourceResolver absoluteUri, String role, RuntimeType ofObjectToReturn) {
        byte[][] res = new byte[][]{null};
        // A null URI or a key not in the map yields null; the role and the requested return type
        // are never consulted.
        boolean result = (absoluteUri != null) && entries.tryGetValue(absoluteUri.getUri(), res);
        byte[] data = res[0];
        if (result) {
            try {
                return new MemoryStream2(data, false);
            } catch (RuntimeException ex) {
                MiscUtils.ignoreException(ex);
                return null;
            }
        }
        return null;
    }
}
