package com.belvovio.editor.internal.c.a.e.internal.xml;

/**
 * Adapts a plain NodeIterator to Color32. Moving and current type are taken straight from the
 * inner iterator.
 */
class ParticleWrapper extends Color32 {
    private NodeIterator inner;

    public ParticleWrapper(NodeIterator particle, XmlNamespaceResolver resolver) {
        super(resolver);
        this.inner = particle;
    }

    private ParticleWrapper(ParticleWrapper val) {
        super(val);
        // Copies the inner iterator so that the copy advances independently.
        this.inner = val.inner.copy();
    }

    @Override
    public NodeIterator copy() {
        return new ParticleWrapper(this);
    }

    @Override
    public boolean reduce() {
        return this.inner.moveNext();
    }

    @Override
    public SourceInfo getType() {
        return this.inner.getType();
    }

    @Override
    public Object deepClone() {
        return this.copy();
    }
}
