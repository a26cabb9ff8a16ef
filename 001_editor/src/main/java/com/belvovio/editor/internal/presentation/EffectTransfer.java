package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.AnimateBehavior;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.SetElement;

/**
 * Helpers that transfer the target value of a set effect to and from its markup element.
 */
class EffectTransfer {

    /**
     * Copies the element's value into the effect; when the element has no value, the effect's
     * target is left as it was.
     */
    public static void applyValue(ISetEffect setEffect, SetElement set) {
        if (set.getValue() != null)
        {
            setEffect.setTo(VariantValueConverter.getValue(set.getValue()));
        }
    }

    /**
     * behavior is an out parameter: slot 0 receives the behavior of a newly created set element,
     * so the array needs at least one slot.
     */
    public static void extractValues(ISetEffect setEffect, NamedObject.NamedObjectFactory namedObjectFactory, AnimateBehavior[] behavior) {
        // The cast relies on the factory returning a SetElement for the name "set".
        SetElement set = (SetElement)namedObjectFactory.create("set").getElement();
        behavior[0] = set.getBehavior();

        // With no target on the effect, no value element is created and the set stays without a
        // value.
        if (setEffect.getTo() != null)
        {
            // the target value element must exist before it is filled
            set.createValue();
            VariantValueConverter.setValue(setEffect.getTo(), set.getValue());
        }
    }
}
