/*
 * Adapts a PropertyContainer to the Resolver2 interface. Each resolve call is forwarded, with the
 * same element and image URL, to the container given at construction.
 */
package com.belvovio.editor.internal.css.internal.values;

import com.belvovio.editor.internal.c.a.s.internal.imaging3.ImagePlacement2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;

public class DelegatingResolver implements Resolver2 {
    private PropertyContainer delegate;

    public DelegatingResolver(PropertyContainer container) {
        delegate = container;
    }

    @Override
    public final ImagePlacement2 resolve(Element2 element2, String imageUrl) {
        return delegate.resolve(element2, imageUrl);
    }
}
