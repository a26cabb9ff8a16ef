/*
 * Fills the inherited attributes collection with seven presentation attribute names, clip-path
 * through opacity, as soon as an instance is constructed.
 */
package com.belvovio.editor.internal.shapes;

class PresentationAttributeList extends AttributeList
{
    public PresentationAttributeList()
    {
        attributes.add("clip-path");
        attributes.add("color-interpolation");
        attributes.add("color-rendering");
        attributes.add("cursor");
        attributes.add("filter");
        attributes.add("mask");
        attributes.add("opacity");
    }
}
