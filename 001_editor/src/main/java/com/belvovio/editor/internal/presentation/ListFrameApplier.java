/*
 * Applies a list element to a text frame by passing each of its list items, in order, to
 * ListItemProcessor with the same fonts, style, outline level, slide and diagram data.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

class ListFrameApplier {
    /**
     * textFrame and listElement must not be null; the other arguments are passed on without
     * checks.
     */
    public static void applyListElements(TextFrame textFrame, FontTypefaces fontTypefaces, com.belvovio.editor.internal.markup.elements.ListStyle3 listElement, com.belvovio.editor.internal.markup.elements.ListStyle2 listStyle, int outlineLevel, SlideStyleIndex slide, NamedIndex diagramData) {
        if (textFrame == null) {
            throw new ArgumentNullException("textFrame");
        }

        if (listElement == null) {
            throw new ArgumentNullException("listElementData");
        }

        for (com.belvovio.editor.internal.markup.elements.OdfList odfList : listElement.getListItems())
        {
            ListItemProcessor.processListItem(textFrame, fontTypefaces, odfList, listStyle, outlineLevel, slide, diagramData);
        }
    }
}
