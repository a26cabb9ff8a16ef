package com.belvovio.editor.internal.shapes;

class MarkerPropertyNames extends SvgPresentationAttributes
{
    /**
     * Adds the three SVG marker property names to the inherited attribute names.
     */
    public MarkerPropertyNames() {
        attributes.add("marker-end");
        attributes.add("marker-mid");
        attributes.add("marker-start");
    }
}
