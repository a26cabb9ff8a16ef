/*
 * Groups Segment children into one row for the render listener: render emits the segments' output
 * between beginRow, given this column's spacing and attributes, and endRow. collectResources
 * passes both output arrays down to each segment in order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout2;

import com.belvovio.editor.internal.foundation.rendering.DestinationValue;
import com.belvovio.editor.internal.c.a.pd.internal.listeners.RenderListener;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;

public class Column extends LayoutNode {
    private final float spacing;

    public Column(float spacing) {
        this.spacing = spacing;
    }

    @Override
    public void addChild(LayoutNode child) {
        // Only Segment children are accepted, so every child rendered inside the row emits a cell;
        // anything else throws ArgumentException2 before it is stored.
        if (!(child instanceof Segment)) {
            throw new ArgumentException2("Please report exception. ");
        }

        super.addChild(child);
    }

    @Override
    public void render(RenderListener listener) {
        listener.beginRow(spacing, getAttributes());

        for (LayoutNode child : this) {
            child.render(listener);
        }

        listener.endRow();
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
