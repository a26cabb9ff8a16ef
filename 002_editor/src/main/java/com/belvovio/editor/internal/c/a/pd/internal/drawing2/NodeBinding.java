/*
 * Binds a template element to matching children of a data context: bindMatches scans the context's
 * children, fetches a registry element for each name hit, parents it under the template, loads its
 * attributes from the child, then appends the latest one to the content node. The matched element
 * is the only state that binding changes, and it is the only part a deep clone copies; names and
 * template stay shared between clones.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.dom.Context;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

import java.util.Iterator;

class NodeBinding implements DeepCloneable, Cloneable {
    private String[] names;
    private SvgElement matched;
    private SvgElement template;

    public SvgElement getTemplate() {
        return template;
    }

    public void setTemplate(SvgElement value) {
        template = value;
    }

    SvgElement getMatched() {
        return matched;
    }

    void setMatched(SvgElement value) {
        matched = value;
    }

    NodeBinding(String[] names, SvgElement template) {
        this.names = names;
        this.template = template;
    }

    // Creates an element for each child of environment whose name is one of names;
    // the last one created is added to content.
    void bindMatches(DataSource dataSource, Context environment, DomNode content) {
        Iterator iterator = environment.getChildren().iterator();
        while (iterator.hasNext()) {
            Context child = (Context) iterator.next();
            boolean match = false;

            // The loop stops at the first name equal to the child's name, so duplicate entries in
            // names never fetch a second element for the same child.
            for (String name : this.names) {
                if (Strings.areEqual(child.getName(), name)) {
                    match = true;
                    this.matched = SvgElementRegistry.getInstance().getElement(name, 1);
                    break;
                }
            }

            if (match) {
                ((SomNode) getMatched()).setParent((DomNode) template);
                this.getMatched().loadAttributes(dataSource, child);
            }
        }

        // matched persists across calls, so a call where no child matches still appends the
        // element left from an earlier call; if nothing has ever matched, nothing is added.
        if (getMatched() != null)
            content.getChildren().add(getMatched());
    }

    @Override
    public Object deepClone() {
        // After the shallow copy, names and template are the same references as in this binding;
        // only matched is replaced below.
        final NodeBinding c = (NodeBinding) cloneShallow();
        if (c.getMatched() != null)
            c.setMatched((SvgElement) this.matched.copy());
        return c;
    }

    @Override
    public final Object clone() {
        // clone is final and goes through deepClone, so a subclass cannot hand out a copy that
        // shares matched.
        return deepClone();
    }

    protected Object cloneShallow() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // This is not expected, since the class implements Cloneable; it is wrapped because
            // callers of cloneShallow handle no checked exception.
            throw new IllegalStateException(e);
        }
    }
}
