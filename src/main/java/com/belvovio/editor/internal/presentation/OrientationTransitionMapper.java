package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.TextDirectionElement;

/**
 * Copies a text direction between a transition and a markup element in either direction.
 * applyDirection ignores a null element, but captureDirection does not check for null.
 */
class OrientationTransitionMapper
{
    public static void applyDirection(IOrientationTransition orientationTransition, TextDirectionElement elementData)
    {
        if (elementData == null)
        {
            return;
        }

        orientationTransition.setDirection(elementData.getDirection());
    }

    public static void captureDirection(IOrientationTransition orientationTransition, TextDirectionElement elementData)
    {
        // Unlike applyDirection, a null element here throws NullPointerException.
        elementData.setDirection(orientationTransition.getDirection());
    }
}
