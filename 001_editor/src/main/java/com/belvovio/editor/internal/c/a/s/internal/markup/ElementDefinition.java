/*
 * Describes one markup namespace: its namespace string plus a table from element names to
 * factories. Subclasses build the table lazily, and ElementMappingTable registers and consults it
 * during lookup.
 */
package com.belvovio.editor.internal.c.a.s.internal.markup;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.elements.CssDeclaration;

public abstract class ElementDefinition {
    protected Dictionary<String, ElementFactory> children = null;
    protected String namespace = null;

    /**
     * Builds the table on the first call through initChildren; a subclass that leaves children
     * unset makes this return null.
     */
    public final Dictionary<String, ElementFactory> getChildren() {
        if (this.children == null) {
            this.initChildren();
        }

        return this.children;
    }

    protected abstract void initChildren();

    public final String getNamespace() {
        return this.namespace;
    }

    public String getElementName() {
        return null;
    }

    public boolean accepts(CssDeclaration name) {
        return false;
    }

    public static class ElementFactory {
        public FoNode create(FoNode parent) {
            return null;
        }
    }
}
