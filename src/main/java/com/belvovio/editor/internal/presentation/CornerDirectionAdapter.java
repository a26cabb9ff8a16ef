/*
 * Copies a corner direction between a transition and a text direction element, one method for each
 * direction.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.TextDirection2;

class CornerDirectionAdapter {
    public static void applyDirection(ICornerDirectionTransition transition, TextDirection2 textDirection)
    {
        // A missing text direction leaves the transition's direction unchanged.
        if (textDirection == null)
            return;

        transition.setDirection(textDirection.getDir());
    }

    public static void readDirection(ICornerDirectionTransition transition, TextDirection2 textDirection)
    {
        textDirection.setDir(transition.getDirection());
    }
}
