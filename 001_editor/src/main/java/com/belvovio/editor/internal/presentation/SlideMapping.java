/*
 * Holds a presentation view-properties template and a map from slides to boolean flags, with no
 * logic beyond getting and setting them.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.markup.elements.PresentationViewProperties;

class SlideMapping extends MetricsBase {
    private PresentationViewProperties template;
    /**
     * Starts null and is stored as given, since the setter keeps the caller's map.
     */
    private Dictionary<IBaseSlide, Boolean> visibleSlides;

    public PresentationViewProperties getTemplate() {
        return this.template;
    }

    public void setTemplate(PresentationViewProperties template) {
        this.template = template;
    }

    public Dictionary<IBaseSlide, Boolean> getVisibleSlides() {
        return this.visibleSlides;
    }

    public void setVisibleSlides(Dictionary<IBaseSlide, Boolean> visibleSlides) {
        this.visibleSlides = visibleSlides;
    }
}
