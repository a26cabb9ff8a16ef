/*
 * Positions a text box from its X, Y, Width and Height attributes and renders its children inside
 * it, between writeTextBox and endTextBox; collectResources just forwards both arrays to each
 * child.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.foundation.rendering.DestinationValue;
import com.belvovio.editor.internal.c.a.pd.internal.listeners.RenderListener;

public class Frame extends LayoutNode {
    private Rectangle2 bounds = new Rectangle2();

    public Frame(AttributeMap attributes) {
        super(attributes);

        // The four values are cast to Float, so a value of another type throws ClassCastException.
        // The empty rectangle from the field initializer is replaced here.
        bounds = new Rectangle2((Float) attributes.getValue(AttributeKey.X),
                (Float) attributes
                        .getValue(AttributeKey.Y), (Float) attributes.getValue(AttributeKey.Width),
                (Float) attributes
                        .getValue(AttributeKey.Height));
    }

    public void offsetY(float value) {
        // The rectangle is rebuilt rather than changed, moving only the top edge: Y 100 with
        // offsetY(12.5) gives Y 112.5 and the same size.
        bounds = new Rectangle2(bounds.getX(),
                bounds.getY() + value, bounds.getWidth(), bounds.getHeight());
    }

    @Override
    public void render(RenderListener listener) {
        listener.writeTextBox(bounds.toRectangle());

        for (LayoutNode child : this) {
            child.render(listener);
        }

        listener.endTextBox();
    }

    @Override
    public void collectResources(
            DestinationValue[] destinationObject,
            AttributeMap[] parametersObject) {
        for (LayoutNode child : this) {
            child.collectResources(destinationObject, parametersObject);
        }
    }
}
