package com.belvovio.editor.internal.css.internal.values;

import com.belvovio.editor.internal.c.a.s.internal.imaging3.ImagePlacement2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;

/**
 * Combines access to a StyleSheets source with resolving an Element2 and an image URL into an
 * ImagePlacement2.
 */
public interface ExtendedResolver extends HasSource {
    ImagePlacement2 resolveElement(Element2 element2, String imageUrl);
}
