package com.belvovio.editor.internal.css.internal.values;

import com.belvovio.editor.internal.c.a.s.internal.imaging3.ImagePlacement2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;

/**
 * Maps an Element2 and an image URL to an ImagePlacement2. DelegatingResolver implements it by
 * forwarding to a container.
 */
public interface Resolver2 {
    ImagePlacement2 resolve(Element2 element2, String imageUrl);
}
