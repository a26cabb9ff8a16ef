/*
 * Pairs a slide's PresentationComponent data with the ItemGroup that holds its relationships part,
 * on top of BinaryPartRecord. Both fields are plain references that stay null until set and are
 * stored without checks.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ItemGroup;

class SlideBinding extends BinaryPartRecord {
    private PresentationComponent slideData;
    private ItemGroup relationshipsPart;

    public final PresentationComponent getSlideData() {
        return slideData;
    }

    public final void setSlideData(PresentationComponent value) {
        slideData = value;
    }

    public final ItemGroup getRelationshipsPart() {
        return relationshipsPart;
    }

    public final void setRelationshipsPart(ItemGroup value) {
        relationshipsPart = value;
    }
}
