/*
 * Sets up the record container that a background's effect data is written into. The constructor
 * keeps the background and its effect format. createTargetContainer then takes the container from
 * three nested getEffectFormat calls, sets addedToTimeline, expands the container and resets its
 * option child record to header version 1 and a fixed flag pattern.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.ppt.records.EscherContainer;
import com.belvovio.editor.internal.ppt.records.EscherShapeRecord;

class BackgroundFormatter extends AuthorNameField
{
    BackgroundFormatter(Background background, GroupShapeNode targetShape)
    {
        super(targetShape);
        
        this.background = background;
        this.effectFormat = background.getEffectFormat();
    }

    @Override
    void createTargetContainer()
    {
        this.targetContainer = getEffectFormat().getEffectFormat().getEffectFormat();
        this.addedToTimeline = true;
        this.targetContainer.setExpanded(true);
        // The container must be an EscherContainer; any other type makes this cast throw
        // ClassCastException.
        EscherShapeRecord op = ((EscherContainer) this.targetContainer).getOpChild();
        op.getHeader().setVersion((short) 1);
        op.setFlag1(false);
        op.setFlag2(false);
        op.setFlag3(false);
        op.setFlag4(false);
        op.setFlag5(false);
        op.setFlag6(false);
        op.setFlag7(false);
        op.setFlag8(false);
        op.setFlag9(false);
        op.setFlag10(false);
        op.setFlag11(true);
        op.setFlag12(true);
    }
}
