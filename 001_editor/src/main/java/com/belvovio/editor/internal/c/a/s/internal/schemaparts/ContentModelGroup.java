/*
 * Particle group that owns a replaceable children collection and counts as empty when it has no
 * children.
 */
package com.belvovio.editor.internal.c.a.s.internal.schemaparts;

public class ContentModelGroup extends ParticleBase {
    private AttributeCollection children = new AttributeCollection();

    @Override
    public AttributeCollection getChildren() {
        return children;
    }

    @Override
    public boolean isEmpty() {
        // Empty if the inherited check says so or the collection has size zero.
        return super.isEmpty() || children.size() == 0;
    }

    @Override
    public void setChildren(AttributeCollection value) {
        this.children = value;
    }
}
