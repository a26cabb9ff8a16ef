/*
 * Registers the SVG namespace: a lazily built factory map creates SvgRenderer for "svg" and
 * SvgElement under the "<default>" key, and getElementName supplies the "svg" prefix that
 * StyledNode.applyAttributes uses when rewriting accepted attributes in this namespace.
 */
package com.belvovio.editor.internal.c.a.s.internal.markup;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

public class SvgNamespace extends ElementDefinition
{
    public SvgNamespace()
    {
        this.namespace = "http://www.w3.org/2000/svg";
    }

    @Override
    protected void initChildren()
    {
        // Built once; later calls leave the existing map untouched.
        if (this.children == null)
        {
            this.children = new Dictionary<>();
            this.children.addItem("svg", new SvgFactory());
            this.children.addItem("<default>", new DefaultFactory());
        }
    }

    @Override
    public String getElementName()
    {
        return "svg";
    }

    private static class SvgFactory extends ElementDefinition.ElementFactory
    {
        @Override
        public FoNode create(FoNode parent)
        {
            return new SvgRenderer(parent);
        }
    }

    private static class DefaultFactory extends ElementDefinition.ElementFactory
    {
        @Override
        public FoNode create(FoNode parent)
        {
            return new SvgElement(parent);
        }
    }

}
