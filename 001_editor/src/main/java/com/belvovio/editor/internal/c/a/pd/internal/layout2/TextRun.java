/*
 * Draws one image from a PlaceholderElement. render passes the source's top-left corner, size and
 * image to writeImage, along with the justify, keep-together and selectable flags and the
 * parameter map. Children are never rendered, but collectResources still visits them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.foundation.rendering.DestinationValue;
import com.belvovio.editor.internal.c.a.pd.internal.listeners.RenderListener;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.PlaceholderElement;

public class TextRun extends LayoutNode {
    private final boolean selectable;
    private PlaceholderElement source;
    private final boolean justified;
    private final boolean keepTogether;
    private AttributeMap parameters2;

    public TextRun(PlaceholderElement source, boolean justify, boolean keepTogether,
                   boolean selectable, AttributeMap parameters) {
        this.source = source;
        justified = justify;
        this.keepTogether = keepTogether;
        parameters2 = parameters;
        // The passed map is stored by reference, so the caller's map also receives the source's id
        // under ZId.
        parameters2.setValue(AttributeKey.ZId, this.source.getId());
        this.selectable = selectable;
    }

    @Override
    public void collectResources(
            DestinationValue[] destinationObject,
            AttributeMap[] parametersObject) {
        for (LayoutNode child : this) {
            child.collectResources(destinationObject, parametersObject);
        }
    }

    @Override
    public void render(RenderListener listener) {
        listener.writeImage(
                new PointF2(source.getBounds().getLeft(), source.getBounds().getTop()), source.getBounds().getSize().toSize(), source.getImage(),
                justified, keepTogether, selectable, parameters2);
    }

    @Override
    void dispose() {
        // Disposes the parameter map and then the source, if one is set, before the base class
        // disposes the children and attributes.
        parameters2.dispose();
        parameters2 = null;

        if (source != null) {
            source.dispose();
        }
        source = null;

        super.dispose();
    }
}
