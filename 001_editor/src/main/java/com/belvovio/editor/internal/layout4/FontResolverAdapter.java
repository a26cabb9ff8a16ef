/*
 * Adapts a StyleRegistry to ShapeBuilder: createShape looks up the registry part named by the
 * reference's name and returns that part's stream.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.StyleRegistry;

final class FontResolverAdapter implements ShapeBuilder {
    private StyleRegistry fontCollection;

    FontResolverAdapter(StyleRegistry fontCollection) {
        this.fontCollection = fontCollection;
    }

    @Override
    public final ByteStream2 createShape(XmlSignatureReference id) throws Exception {
        return fontCollection.getPart(id.getName()).getStream();
    }
}
