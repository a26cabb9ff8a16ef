/*
 * Copies the from-black flag between a transition model and its thru-blk block, reading in
 * applyFromBlack and writing in extractFromBlack.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ThruBlock;

class OptionalBlackTransitionMapper
{
    /**
     * Applies optional 'thru-blk' to IOptionalBlackTransition.
     */
    public static void applyFromBlack(IOptionalBlackTransition transitionData, ThruBlock slideWorkaroundBlock)
    {
        // A missing block leaves the model's current value in place.
        if (slideWorkaroundBlock == null)
            return;

        transitionData.setFromBlack(slideWorkaroundBlock.getThruBlock());
    }

    /**
     * Extracts optional 'thru-blk' from IOptionalBlackTransition.
     */
    public static void extractFromBlack(IOptionalBlackTransition transitionData, ThruBlock slideWorkaroundBlock)
    {
        // The block must be non-null here, since there is no guard.
        slideWorkaroundBlock.setThruBlock(transitionData.getFromBlack());
    }
}
