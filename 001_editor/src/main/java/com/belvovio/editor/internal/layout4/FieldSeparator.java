package com.belvovio.editor.internal.layout4;

public class FieldSeparator extends FieldChar {

    /**
     * Null when built by the three-argument constructor.
     */
    private OleEmbedding oleObject;

    @Override
    public int getNodeType() {
        return 23;
    }

    FieldSeparator(DocumentBase doc, RunProperties properties, int session) {
        super(doc, '\u0014', properties, session);
        this.oleObject = null;
    }

    FieldSeparator(DocumentBase doc, RunProperties properties, int session, OleEmbedding oleObject) {
        super(doc, '\u0014', properties, session);
        this.oleObject = oleObject;
    }

    final OleEmbedding getOleObject() {
        return oleObject;
    }

    /**
     * Dispatches to the visitor's separator callback.
     */
    @Override
    public boolean accept(DocumentVisitor visitor) throws Exception {
        return super.visitorActionToBool(visitor.visitFieldSeparator(this));
    }
}
