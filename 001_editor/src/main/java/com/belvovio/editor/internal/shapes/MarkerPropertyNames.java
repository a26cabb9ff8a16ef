package com.belvovio.editor.internal.shapes;

class MarkerPropertyNames extends SvgPresentationAttributes
{
    /**
     * Adds the three SVG marker property names to the inherited names list.
     */
    public MarkerPropertyNames() {
        names.add("marker-end");
        names.add("marker-mid");
        names.add("marker-start");
    }
}
