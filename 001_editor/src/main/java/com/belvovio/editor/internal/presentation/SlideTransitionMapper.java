/*
 * Converts in both directions between a PrismElement's content and inverted flags plus direction
 * and a slide show transition's numeric type plus its side-direction value. applyToTransition sets
 * types 27 to 30 from the flags, and readFromTransition sets the flags back from those types, so a
 * round trip keeps all three values. Both methods cast the transition's value to
 * SideDirectionTransition to move the direction, so that value must be of that type or the cast
 * throws ClassCastException.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.markup.elements.PrismElement;

class SlideTransitionMapper {
	// Transition types 27..30 encode the four combinations of the two flags.
	public static void applyToTransition(ISlideShowTransition slideShowTransition, PrismElement cutEffect)
    {
        // A null effect returns at once, leaving the transition's type and direction untouched.
        if (cutEffect == null)
        {
            return;
        }

        // Example: content true and inverted false fails the first two tests and matches the
        // third, so the type becomes 29.
        if (!cutEffect.isContent() && !cutEffect.isInverted())
        {
            slideShowTransition.setType(27);
        }
        else if (!cutEffect.isContent() && cutEffect.isInverted())
        {
            slideShowTransition.setType(28);
        }
        else if (cutEffect.isContent() && !cutEffect.isInverted())
        {
            slideShowTransition.setType(29);
        }
        else if (cutEffect.isContent() && cutEffect.isInverted())
        {
            slideShowTransition.setType(30);
        }

        ((SideDirectionTransition)slideShowTransition.getValue())
                .setDirection(cutEffect.getDirection());
    }

    /**
     * Any type outside 27 to 30 throws ArgumentOutOfRangeException before cutEffect is changed, so
     * a failed call leaves the effect as it was.
     */
    public static void readFromTransition(ISlideShowTransition slideShowTransition, PrismElement cutEffect)
    {
        switch (slideShowTransition.getType())
        {
            case 27:
                cutEffect.setContent(false);
                cutEffect.setInverted(false);
                break;
            case 28:
                cutEffect.setContent(false);
                cutEffect.setInverted(true);
                break;
            case 29:
                cutEffect.setContent(true);
                cutEffect.setInverted(false);
                break;
            case 30:
                cutEffect.setContent(true);
                cutEffect.setInverted(true);
                break;

            default:
                throw new ArgumentOutOfRangeException();
        }

        // The direction is copied only after a matching type, taken from the transition's value
        // cast to SideDirectionTransition.
        cutEffect.setDirection(((SideDirectionTransition)slideShowTransition.getValue()).getDirection());
    }
}
