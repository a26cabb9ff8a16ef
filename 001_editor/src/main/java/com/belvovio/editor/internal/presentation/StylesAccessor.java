/*
 * Wraps a required style index and hands out its name-keyed maps of shapes and paragraphs by
 * delegation, returning whatever the index returns on each call.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

class StylesAccessor {
    public StylesAccessor(SlideStyleIndex stylesContext) {
        // A null index is rejected here, so the getters never dereference null.
        if (stylesContext == null) {
            throw new ArgumentNullException("stylesContext");
        }

        this.stylesContext = stylesContext;
    }

    private final SlideStyleIndex stylesContext;

    public final SlideStyleIndex getStylesContext() {
        return stylesContext;
    }

    public final Dictionary<String, Shape> getShapes() {
        return stylesContext.getShapesByName();
    }

    public final Dictionary<String, Paragraph> getParagraphs() {
        return stylesContext.getParagraphsByName();
    }
}
