/*
 * Clamps a rectangle's width and height to its own maximum width and height, changing the passed
 * rectangle in place and returning that same instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;

public class BoundsNormalizer extends BoundsCalculator {
    
    @Override
    protected Rectangle2 transform(Rectangle2 rect) {
        // Each axis is checked separately, so a rectangle may be clamped in width, height, both or
        // neither; a value equal to its maximum is left unchanged.
        if (rect.getWidth() > rect.getMaxWidth()) {
            rect.setWidth(rect.getMaxWidth());
            rect.setExtraWidth(rect.getWidth() - rect.getMaxWidth());
        }

        if (rect.getHeight() > rect.getMaxHeight()) {
            rect.setHeight(rect.getMaxHeight());
            rect.setExtraHeight(rect.getHeight() - rect.getMaxHeight());
        }
        
        return rect;
    }
    
}
