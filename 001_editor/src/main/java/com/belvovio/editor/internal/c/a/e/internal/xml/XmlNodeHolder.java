package com.belvovio.editor.internal.c.a.e.internal.xml;

class XmlNodeHolder {
    private MessageNode node;

    public XmlNodeHolder(MessageNode val) {
        this.node = val;
    }

    public MessageNode getNode() {
        return this.node;
    }

    /**
     * Each call returns a new DelegatingCursor over this holder.
     */
    public SourceInfo toParticle() {
        return new DelegatingCursor(this);
    }
}
