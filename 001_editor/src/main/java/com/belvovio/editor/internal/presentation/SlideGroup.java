/*
 * Holds a named group of slides, with a fixed id and name. The slide list is created empty and is
 * returned directly, so callers fill it through getSlides.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class SlideGroup {
    private final long id;
    private final String name;
    private final List<IBaseSlide> slides = new List<>();

    public SlideGroup(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public final long getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final List<IBaseSlide> getSlides() {
        return this.slides;
    }
}
