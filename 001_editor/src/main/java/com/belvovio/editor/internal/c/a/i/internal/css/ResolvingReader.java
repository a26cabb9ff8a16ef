package com.belvovio.editor.internal.c.a.i.internal.css;

import com.belvovio.editor.internal.c.a.i.internal.css3.PropertySet;
import com.belvovio.editor.internal.css.CssComponent;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.dom.Node2;

/**
 Represents special StyleReader that sets calculated property values
 */
public class ResolvingReader extends ItemStateCollection {
    private Node2 resolver;

    /**
     Initializes a new instance of the ResolvingReader class
     @param values - property values
     @param n - node to calculate properties for
     @param styleEngine - style engine
     */
    public ResolvingReader(PropertySet values, Node2 n, StyleResolver styleEngine) {
        super(values, styleEngine);
        resolver = n;
    }

    @Override
    public void setValueAt(int key, CssValue value, boolean isImportant) {
        // Each value set here is also copied into the node's own property set.
        super.setValueAt(key, value, isImportant);
        // If the node returns no property set, only this collection is updated.
        PropertySet readable = ((CssComponent) resolver).getProperties(null);

        if (readable != null) {
            readable.setValue(key, value);
            readable.setImportant(key, isImportant);
            // Clears bit 2 for this key after the value is stored.
            readable.setBit2(key, false);
        }
    }

    @Override
    protected DeclarationBlock parseBlock(String text) {
        // Text is parsed with the node as context.
        return (DeclarationBlock) getParser().resolveStyleFor(text, resolver);
    }
}
