/*
 * Copies a morph type between a transition and an option element, in either direction.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.OptionElement;

class PresentationFooter {
    public static void applyMorphType(IMorphTransition tr, OptionElement sf) {
        // A null element leaves the transition unchanged, while readMorphType expects a non-null
        // element.
        if (sf == null) {
            return;
        }
        tr.setMorphType(sf.getValue());
    }

    public static void readMorphType(IMorphTransition tr, OptionElement sf) {
        sf.setValue(tr.getMorphType());
    }
}
